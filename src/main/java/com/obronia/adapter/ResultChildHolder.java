package com.obronia.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 彩票开奖结果子项视图持有者类
 *
 */
final class ResultChildHolder {


    /**
     * The Scores text.
     */
    TextView titleText, timeText, resultText, statusText, oddsText, scoreText;

    /**
     * The Button layout.
     */
    LinearLayout buttonLayout;
}
