/*
 * Applies one CalcThread result on the handler's thread: the formatted bonus range, the bet count
 * playType, and the cost playType × multiple × 2, so 6 bets at multiple 3 show 36.
 */
package com.obronia.cp.jingcaizuqiu;

final class ResultUpdater implements Runnable {
    private final String resultText;
    final CalcThread thread;

    public final void run() {
        thread.activity.maxBonusText.setText(resultText);
        thread.activity.bottomValueText.setText("" + thread.activity.playType);
        thread.activity.bonusText.setText("" + thread.activity.playType * thread.activity.multiple * 2);
    }

    ResultUpdater(CalcThread calcthread, String s) {
        thread = calcthread;
        resultText = s;
    }
}
