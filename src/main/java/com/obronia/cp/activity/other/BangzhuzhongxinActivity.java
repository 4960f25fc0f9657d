/*
 * Help screen with two tab buttons above a single WebView. onCreate reads the start tab from the
 * "index" extra and performs a click on that button. This makes the first page load through the
 * same listener a user tap would use.
 */
package com.obronia.cp.activity.other;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.obronia.base.AppConfig;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;

public class BangzhuzhongxinActivity extends ObroniaActivityBase {

    WebView helpWebView;

    Button[] tabButtons = new Button[2];

    int selectedTab = 0;

    /**
     * Highlights the chosen button in black and sets the other buttons to the indicator colour. It
     * then loads the first help page for index 0, or the second help page for any other index,
     * both relative to AppConfig.baseUrl.
     */
    public final void selectTab(int index) {
        for (int i = 0; i < tabButtons.length; i++) {
            if (i == index) {
                tabButtons[i].setSelected(true);
                tabButtons[i].setTextColor(Color.BLACK);
            } else {
                tabButtons[i].setSelected(false);
                tabButtons[i].setTextColor(getResources().getColor(R.color.travel_indicator_text));
            }
        }

        String url = null;
        if (index == 0) {
            url = AppConfig.baseUrl + "help/help.html";
        } else {
            url = AppConfig.baseUrl + "help/chongzhihelp.html";
        }

        helpWebView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bangzhuzhongxin_activity);

        getTitleBar().setTitle("帮助中心");

        helpWebView = (WebView) findViewById(R.id.webview);

        tabButtons[0] = (Button) findViewById(R.id.cp);
        tabButtons[1] = (Button) findViewById(R.id.zh);

        selectedTab = getIntent().getIntExtra("index", 0);

        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setOnClickListener(new HelpCenterTabClickListener(this));
        }

        // The "index" extra must be 0 or 1, because it indexes the two-element tabButtons array.
        tabButtons[selectedTab].performClick();

    }

}
