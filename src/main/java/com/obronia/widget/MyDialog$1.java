/*
 * Runs one step of a number animation. While luckIndex is below numbers.length, it splits the
 * current numbers entry into qq and hq using a length from the game's last hasTicket() entry. It
 * writes those parts across the btnList buttons, advances luckIndex and posts luckyRun again after
 * 80 ms. Once luckIndex reaches numbers.length, run() does nothing and posts nothing.
 */
package com.obronia.widget;

import android.widget.Button;

import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;

class MyDialog$1 implements Runnable {
    final MyDialog this$0;

    MyDialog$1(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void run() {
        if (this.this$0.luckIndex < this.this$0.numbers.length) {
            BetSelection bs = LotteryHall.getInstance(this.this$0.activity).findGame(this.this$0.cpId);
            // The split length is the length of the last element of hasTicket(), so that list must
            // not be empty here.
            int length = bs.hasTicket().get(bs.hasTicket().size() - 1).length();
            int i = 0;
            while (i < this.this$0.btnList.size()) {
                this.this$0.qq = LotteryUtils.splitSpec(this.this$0.numbers[this.this$0.luckIndex], length);
                this.this$0.hq = LotteryUtils.splitAfterPlus(this.this$0.numbers[this.this$0.luckIndex], length);
                // Buttons below qq.length take qq entries and the rest take hq entries shifted by
                // qq.length. For example, with 5 qq entries and 7 buttons, buttons 5 and 6 show
                // hq[0] and hq[1]; a null or empty hq leaves those buttons unchanged.
                if (i < this.this$0.qq.length) {
                    this.this$0.btnList.get(i).setText(this.this$0.qq[i]);
                } else {
                    if (this.this$0.hq != null && this.this$0.hq.length > 0) {
                        this.this$0.btnList.get(i).setText(this.this$0.hq[i - this.this$0.qq.length]);
                    }
                }
                ++i;
            }
            // luckIndex must advance before the repost, otherwise the same entry would be shown
            // again on every tick.
            ++this.this$0.luckIndex;
            this.this$0.handler.postDelayed(this.this$0.luckyRun, (long) 80);
        }
    }
}
