package com.obronia.cp.util;

/**
 * The bet-slip screens' name for LotteryUtils: every helper of LotteryUtils is reachable through
 * this class as well.
 */
public final class AppUtils extends LotteryUtils {

    public static boolean isHighFrequency(int lotteryId) {
        return isSpecialLotteryType(lotteryId);
    }
}
