/*
 * Intro screen that pages through image views and then moves on to MainActivity. onCreate builds
 * one ImageView per drawable and hands the list to IntroPagerAdapter. It then wires page, gesture
 * and click listeners, each given this activity. enterMain is the shared exit: it starts
 * MainActivity, finishes this screen and applies a custom transition. Every touch also goes to the
 * gesture detector before normal dispatch, and the back key is held back.
 */
package com.obronia.cp.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.activity.MainActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppIntroduceActivity extends ObroniaActivityBase {

    ViewPager pager;

    GestureDetector gestureDetector;

    List pageViews = new ArrayList();

    boolean hasScrolled = false;

    /**
     * Static and package-visible so the listener classes can call it with their activity
     * reference. The transition is requested after finish(), and a failure in the reflective call
     * only prints a stack trace, so the switch to MainActivity still goes ahead.
     */
    static void enterMain(AppIntroduceActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        try {
            // overridePendingTransition is looked up at runtime
            Method method = activity.getClass().getMethod("overridePendingTransition", int.class, int.class);
            if (method != null) {
                method.invoke(activity, R.anim.intro_enter, R.anim.intro_exit);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press is consumed by returning true; key-up, repeats
        // and all other keys reach the normal handler.
        return (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event
                .getRepeatCount() == 0) ? true : super
                .dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector's return value is ignored, so the view hierarchy still receives every
        // touch.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_introduce_activity);

        pager = (ViewPager) findViewById(R.id.pager);

        gestureDetector = new GestureDetector(new AppIntroduceGestureListener(this));

        pageViews.clear();

        int[] images = new int[]{R.drawable.bg_app_intro_last_loading};

        for (int i = 0; i < images.length; i++) {
            ImageView image = new ImageView(this);
            image.setBackgroundResource(images[i]);
            pageViews.add(image);
        }

        pager.setAdapter(new IntroPagerAdapter(this, pageViews));
        pager.setOnPageChangeListener(new AppIntroducePageListener(this));

        // The click listener goes only on the last page, which with the single image here is also
        // the first.
        View lastView = (View) pageViews.get(pageViews.size() - 1);
        lastView.setOnClickListener(new AppIntroduceNextListener(this));

    }

}
