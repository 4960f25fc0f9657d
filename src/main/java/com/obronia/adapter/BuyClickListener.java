/*
 * Turns a click on a joint-purchase row into a subscription dialog. The listener keeps the adapter
 * and a row position. On a click it reads that row's JointScheme from the adapter's list and fills
 * a new BetSlip from it. It then clears the application-wide scheme detail and hands the slip to
 * MyDialog's joint-purchase input dialog, together with the scheme's amounts and safeguard
 * progress.
 */
package com.obronia.adapter;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.data.JointScheme;
import com.obronia.cp.data.SchemeDetail;
import com.obronia.widget.MyDialog;

final class BuyClickListener implements View.OnClickListener {
    private final int position;
    final JointMemberAdapter adapter;

    BuyClickListener(JointMemberAdapter jointMemberAdapter, int position) {
        this.adapter = jointMemberAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MyDialog dialog = new MyDialog(adapter.activity);
        // The row is looked up when the click happens, so it is whatever the adapter's list holds
        // at this position at that moment.
        JointScheme jointScheme = (JointScheme)adapter.items.get(position);
        BetSlip betSlip = new BetSlip();
        betSlip.setBonus(jointScheme.getSchemeId());
        betSlip.setMultiplier(-1);
        betSlip.confirm();
        betSlip.setFollowing(false);
        betSlip.setLotteryId(jointScheme.getLotteryId());
        betSlip.setTotalCount(4);
        // Clears the application-wide scheme detail before the dialog opens, so anything reading
        // it afterwards sees null.
        CaipiaoApplication.getInstance().setSchemeDetail((SchemeDetail) null);
        // Only a ChooseNumberActivity host gets the slip marked as submitted; other hosts pass it
        // on unmarked.
        if (adapter.activity instanceof ChooseNumberActivity) {
            betSlip.markSubmitted();
        }
        // The remaining and total scheme amounts are narrowed to int by cast. The title puts the
        // scheme's user name between a fixed prefix and a fixed suffix.
        dialog.showHemaiInputDialog(adapter.activity, "我要认购" + jointScheme.getUserName() + "的方案", (int)jointScheme.getRemainAmount(), (int)jointScheme.getSchemeAmount(), jointScheme.getSafeguardProgress(), jointScheme.getMinParticipant(), true, betSlip);
    }
}
