/*
 * Maps a lottery id to the chart fragment subclass that draws it. The isSpecialLotteryC check runs
 * first, so it wins over every explicit id below. An id matching no branch returns null.
 * getInstance lazily creates a single factory object, though getChartFragment is static and needs
 * none.
 */
package com.obronia.cp.lotterychart.fragment;

import com.obronia.cp.util.LotteryUtils;

public class ChartFragmentFactory {
    // 单例模式
    private static ChartFragmentFactory instance;

    private ChartFragmentFactory() {

    }

    /**
     * Callers must handle null, which is returned for ids that match no branch.
     */
    public static ChartFragment getChartFragment(int lotteryId) {
        ChartFragment fragment = null;
        if (LotteryUtils.isSpecialLotteryC(lotteryId)) {
            fragment = new Y11Xuan5Fragment();
        } else {
            if (lotteryId == 10025) {
                fragment = new Fucai3DFragment();
            } else if (lotteryId == 10032) {
                fragment = new ShuangseqiuFragment();
            } else if (LotteryUtils.isTypeMatch10067(lotteryId)) {
                fragment = new Kuai3Fragment();
            } else if (lotteryId == 10038) {
                fragment = new ShishicaiFragment();
            } else if (lotteryId == 10066) {
                fragment = new KuaileshifenFragment();
            } else if (lotteryId == 10026) {
                fragment = new DaletouFragment();
            } else if (lotteryId == 10033) {
                fragment = new QilecaiFragment();
            } else if (lotteryId == 10030) {
                fragment = new QixingcaiFragment();
            } else if (lotteryId == 10024) {
                fragment = new Pailie3Fragment();
            } else if (lotteryId == 100240) {
                fragment = new Pailie5Fragment();
            }
        }

        return fragment;
    }

    public static ChartFragmentFactory getInstance() {
        // The instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new ChartFragmentFactory();
        }
        return instance;
    }
}
