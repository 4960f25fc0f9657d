package com.obronia.cp.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.BetItemAdapter;
import com.obronia.adapter.DeleteListener;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The bet slip (投注确认): the tickets taken from the number basket, the multiple, the number of
 * issues to chase and, for lottery 10026, the add-on (追加). The slip goes to payment as a BetSlip
 * whose bets are the chased issues, or from 高级追号 to the chase planner (BeitouActivity, 计划追号).
 */
public class BettingConfirmActivity extends ObroniaActivityBase implements
        View.OnClickListener, DeleteListener {

    /** Joint buying is offered; MainActivity then shows the 合买中心 tab. */
    public static boolean hmEnabled = true;

    List selectedBets;

    BetItemAdapter adapter;

    /** The multiple (倍数), 1 to 2000. */
    EditText multipleInput;

    /** The number of issues (期数), 1 to 200. */
    EditText timesInput;

    BetSlip bettingPlan = new BetSlip();

    private TextView summaryText;

    static void onAmountChanged(BettingConfirmActivity activity) {
        activity.updateSummary();
    }

    /** Shows count, issues, multiple and amount of the slip as it stands. */
    final void updateSummary() {
        bettingPlan.setOrderCount(LotteryUtils.sumQuantity(selectedBets));
        bettingPlan.setLotteryName(adapter.joinNames());
        summaryText.setText("共" + bettingPlan.getOrderCount() + "注 "
                + bettingPlan.getBetCount() + "期 " + bettingPlan.getBetMultiple()
                + "倍 共" + bettingPlan.getTotalAmount() + "元");
    }

    /** Back to number picking, on the given tab of the number screen (0 选号). */
    final void setPlanType(int tab) {
        LotteryUtils.startChooseNumber(tab, true, this);
        finish();
    }

    /** Back to the number screen, whose basket the caller has set. */
    final void resetSelection() {
        finish();
    }

    /** Takes a ticket off the slip and reopens it on the number screen to be changed. */
    public final void editBet(int position) {
        BetTicket ticket = (BetTicket) selectedBets.remove(position);
        CaipiaoApplication.getInstance().setBetList(selectedBets);
        Intent intent = new Intent(this, ChooseNumberActivity.class);
        intent.putExtra("touzhudata", ticket);
        intent.putExtra("fromtouzhu", true);
        intent.putExtra("intent_clear_haomalan", false);
        startActivity(intent);
        finish();
    }

    final void loadCurrentIssue() {
        int lotteryId = getBetSelection().getLotteryId();
        RequestParams params = new RequestParams();
        params.put("lotteryId", LotteryUtils.lotteryIdString(lotteryId));
        CaipiaoHttp.postSigned("lottery/query_cur_issue.htm", params,
                new ConfirmRecordCallback(this, lotteryId));
    }

    @Override
    public void ondetele() {
        adapter.notifyDataSetChanged();
        handler.post(new ConfirmRefreshTask(this));
    }

    @Override
    public void onClick(View view) {
        if (selectedBets.size() == 0) {
            showToast("请至少选择一注号码");
            return;
        }
        updateSummary();
        // Bets made before the issue arrived carry no issue yet.
        bettingPlan.syncBets();
        if (view.getId() == R.id.beitou_button) {
            startActivity(LotteryUtils.beitouIntent(this, selectedBets, bettingPlan, 0));
            return;
        }
        if (view.getId() == R.id.hemai_button) {
            // 发起合买: the slip goes to HmConfirmActivity, as the football slip hands on its own.
            startActivity(new Intent(this, HmConfirmActivity.class).putExtra("goumaidata", bettingPlan));
            return;
        }
        // The chase stops after a win as the pay screen says (its multiplier), so prizeStop is sent.
        bettingPlan.setBuyAll(bettingPlan.getMultiplier() > 0);
        openPayConfirm(selectedBets, bettingPlan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betting_confirm);
        BetSelection lottery = getBetSelection();
        getTitleBar().setTitle(lottery.getLotteryName() + "-投注确认");

        selectedBets = new ArrayList(CaipiaoApplication.getInstance().getBetList());
        adapter = new BetItemAdapter(this);
        adapter.enableDeletion();
        adapter.setDeleteListener(this);
        adapter.setItems(selectedBets);
        ((ListView) findViewById(R.id.bet_list)).setAdapter(adapter);

        bettingPlan.setLotteryId(lottery.getLotteryId());
        bettingPlan.createBets(1, 1);
        multipleInput = (EditText) findViewById(R.id.multiple_input);
        timesInput = (EditText) findViewById(R.id.times_input);
        multipleInput.addTextChangedListener(new ConfirmMultipleWatcher(this));
        timesInput.addTextChangedListener(new ConfirmPeriodWatcher(this));

        CompoundButton additional = (CompoundButton) findViewById(R.id.additional_check);
        if (lottery.getLotteryId() == 10026) {
            additional.setVisibility(View.VISIBLE);
            additional.setOnCheckedChangeListener(new ConfirmSwitchListener(this));
        } else {
            additional.setVisibility(View.GONE);
        }
        summaryText = (TextView) findViewById(R.id.summary_text);
        findViewById(R.id.clear_button).setOnClickListener(new ConfirmClearListener(this));
        findViewById(R.id.continue_button).setOnClickListener(new ConfirmSubmitListener(this));
        findViewById(R.id.reselect_button).setOnClickListener(new ConfirmResetListener(this));
        findViewById(R.id.pay_button).setOnClickListener(this);
        findViewById(R.id.beitou_button).setOnClickListener(this);
        findViewById(R.id.hemai_button).setOnClickListener(this);
        updateSummary();
        loadCurrentIssue();
    }
}
