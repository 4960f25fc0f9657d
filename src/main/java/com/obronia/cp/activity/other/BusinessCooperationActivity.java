/*
 * Shows an image downloaded from AppConfig.baseUrl on a background thread. onCreate records the
 * display size, shows the loading state and creates BusinessCooperationImageHandler before
 * starting BusinessCooperationImageLoader. Both the handler and the loader receive this activity.
 * The image view, the bitmaps and the handler are package-visible fields they can reach.
 */
package com.obronia.cp.activity.other;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obronia.base.AppConfig;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;

import java.net.URL;

public class BusinessCooperationActivity extends ObroniaActivityBase {

    ImageView imageView;
    private LinearLayout contentLayout;

    Bitmap aboutBitmap;

    Bitmap aboutBitmapScaled;
    static int screenWidth = 0;
    private static int screenHeight = 0;
    DisplayMetrics displayMetrics = new DisplayMetrics();

    Handler handler9 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_cooperation_activity);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        imageView = (ImageView) findViewById(R.id.image_view);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        getTitleBar().setTitle("商务合作");
        contentLayout.setOnClickListener(new BusinessCooperationClickListener(this));

        showLoading();
        // The handler is created before the thread starts, so the field is already set by the time
        // the loader runs.
        handler9 = new BusinessCooperationImageHandler(this);
        try {
            URL url = new URL(AppConfig.baseUrl + "help/game/about3.png");
            Thread thread9 = new BusinessCooperationImageLoader(this, url);
            thread9.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
