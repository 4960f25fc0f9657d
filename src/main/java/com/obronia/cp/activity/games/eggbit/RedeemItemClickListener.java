/*
 * Decides what tapping a redeem row does. Outside the shared 600 ms click window, it checks in
 * turn that a user is logged in, that the balance reaches the row's flag, that the amount text is
 * not "不确定", and that the user's owned count for the row's type reaches its amount. Passing all
 * four starts EggBitActivity with the points and egg id; each failed check shows its own dialog or
 * toast instead.
 */
package com.obronia.cp.activity.games.eggbit;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.LotteryResult;
import com.obronia.cp.util.LotteryUtils;

final class RedeemItemClickListener implements View.OnClickListener {

    final RedeemAdapter adapter;
    private final int position;

    RedeemItemClickListener(RedeemAdapter adapter2, final int position) {
        adapter = adapter2;
        this.position = position;
    }

    public final void onClick(View v) {
        // ignore clicks arriving within 600 ms of the previous one
        if (adapter.lastClickTime <= 0
                || System.currentTimeMillis() - adapter.lastClickTime >= 600L) {
            // The time is recorded before the login check, so even a click that only opens the
            // login dialog starts a new window.
            adapter.lastClickTime = System.currentTimeMillis();
            Intent intent = new Intent();
            intent.setClass(adapter.activity, EggBitActivity.class);
            if (CaipiaoApplication.getApp().getUserInfo() == null) {
                adapter.activity.showLoginDialog();
                return;
            }
            if (CaipiaoApplication.getApp().getUserInfo().getBalance() >= ((LotteryResult) adapter.items.get(position)).getFlag()) {
                if (!((LotteryResult) adapter.items.get(position))
                        .getAmountText().equals("不确定")) {
                    if (adapter.activity.getUserInfo().getOwnedCount(
                            ((LotteryResult) adapter.items.get(position)).getType()) >= ((LotteryResult) adapter.items
                            .get(position)).getAmount()) {
                        String point =
                                ((LotteryResult) adapter.items.get(position))
                                        .getAmountText();
                        // The points extra is clamped to 50..10000: "20000" becomes "10000", "30"
                        // becomes "50", and "300" passes unchanged. Text that is not an integer
                        // makes parseInt throw NumberFormatException, which this method does not
                        // catch.
                        if (Integer.parseInt(point) > 10000) {
                            point = "10000";
                        }
                        if (Integer.parseInt(point) < 50) {
                            intent.putExtra("jifen", "50");
                        } else {
                            intent.putExtra("jifen", point);
                        }

                        // "eggid" carries the row's code, which RedeemListCallback fills from the
                        // "id" field.
                        intent.putExtra("eggid",
                                ((LotteryResult) adapter.items.get(position))
                                        .getCode());
                        adapter.activity.startActivity(intent);
                    } else {
                        Toast.makeText(
                                adapter.activity,
                                LotteryUtils.getPrizeTypeName(
                                        ((LotteryResult) adapter.items
                                                .get(position)).getType())
                                        + "不足", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(adapter.activity, "敬请期待哦~",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                adapter.activity.showMyDialog("您的vip级别不够！", "取消");
            }
        }
    }
}
