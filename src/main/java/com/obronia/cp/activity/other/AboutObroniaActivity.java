/*
 * Pager screen with two fixed tabs, each backed by a fragment class given an empty Bundle, which
 * it supplies to BasePagerActivity through createAdapter. onCreate chooses the starting tab from
 * the "index" extra, which defaults to 0. It also records the display size in public static
 * fields, which other code can read without holding this activity.
 */
package com.obronia.cp.activity.other;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.obronia.adapter.ViewPagerAdapter;
import com.obronia.cp.activity.BasePagerActivity;
import com.obronia.cp.fragment.BanbenyanyiFragment;
import com.obronia.cp.fragment.CaimaotdFragment;

public class AboutObroniaActivity extends BasePagerActivity {

    public static int screenWidth = 0;

    public static int screenHeight = 0;

    DisplayMetrics displayMetrics = new DisplayMetrics();

    int initialIndex = 0;

    public AboutObroniaActivity() {
    }

    @Override
    public final ViewPagerAdapter createAdapter() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle args = new Bundle();

        adapter.addTab("版本演绎", BanbenyanyiFragment.class, new Bundle());
        adapter.addTab("版本特点", CaimaotdFragment.class, new Bundle());

        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialIndex = getIntent().getIntExtra("index", 0);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Because these fields are static, the values outlive this activity and are overwritten by
        // every new instance.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        setCurrentTab(initialIndex);

        getMyActionBar().setTitle("彩猫简介");

        viewPager.setPadding(0, 0, 0, 0);

    }

}
