/*
 * The screen lists lottery games in a pull-to-refresh list for browsing their issues. getIssueList
 * filters the games and moves special types to the end. queryIssues posts every game's id to the
 * batch issue endpoint, and replies go to dataCallback. If LotteryHall has no award info at
 * creation, refreshTask is posted to run after 2 seconds. Back moves to the home tab instead of
 * finishing.
 */
package com.obronia.cp.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.obronia.adapter.LotteryListAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LotteryIssueActivity extends ObroniaActivityBase {

    LotteryListAdapter adapter;

    PullToRefreshListView listView;

    int retryCount = 0;

    Runnable refreshTask = new IssueRefreshTask(this);

    ResponseCallback dataCallback = new LotteryIssueListCallback(
            this);

    /**
     * The method keeps games whose extra is above 10, except 10024, then moves the special-type
     * games to the end in their original order. For example, [A(12), B(5), C(30, special), D(15)]
     * gives [A, D, C].
     */
    final List getIssueList() {
        List infoList = LotteryHall
                .getInstance(LotteryIssueActivity.this).getGames();
        List tempList = new ArrayList();
        for (int i = 0; i < infoList.size(); i++) {
            BetSelection info = ((BetSelection) infoList.get(i));
            if (info.getExtra() > 10 && info.getExtra() != 10024) {
                tempList.add(info);
            }
        }
        List specialLotteries = new ArrayList();
        for (int i = 0; i < tempList.size(); i++) {
            if (((BetSelection) tempList.get(i)).isSpecialType()) {
                specialLotteries.add(((BetSelection) tempList.get(i)));
            }
        }
        // remove(Object) drops the first equal element for each special game, and addAll then puts
        // the special games back at the end.
        for (int i = 0; i < specialLotteries.size(); i++) {
            tempList.remove(specialLotteries.get(i));
        }
        tempList.addAll(specialLotteries);
        return tempList;
    }

    /**
     * Back is consumed on both down and up. Only the first down calls moveToHome with the hall
     * label. Other keys go to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                try {
                    LotteryUtils.moveToHome("彩票大厅",
                            this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lottery_issues);
        getTitleBar().setTitle(R.string.string_lottery_issue_title);
        listView = (PullToRefreshListView) findViewById(R.id.lottery_issue_list);

        // The delayed refresh is scheduled only when LotteryHall has no award info yet.
        if (!LotteryHall.getInstance(this).hasAwardInfo()) {

            handler.postDelayed(refreshTask, 2000);
        }

        listView.a(new LotteryIssueRefreshListener(
                this));
        final ListView list = listView.i();
        list.setDivider(null);
        list.setCacheColorHint(0);
        adapter = new LotteryListAdapter(LotteryIssueActivity.this);
        adapter.setItems(getIssueList());
        list.setAdapter(adapter);
        list.setSelector(R.drawable.list_selector);
        list.setOnItemClickListener(new LotteryIssueItemClickListener(
                this, list));

    }

    @Override
    protected void onResume() {
        super.onResume();

        listView.o();

    }

    /**
     * Unlike the hall's query, this one includes every game, even those with negative extras. The
     * comma is placed by index, so an empty game list sends "".
     */
    public final void queryIssues() {
        String idsString = "";
        List groups = LotteryHall
                .getInstance(this).getGames();
        for (int i = 0; i < groups.size(); i++) {
            if (i > 0) {
                idsString = new StringBuilder(idsString).append(",")
                        .append(
                                LotteryUtils
                                        .lotteryIdString(((BetSelection) groups
                                                .get(i)).getExtra()))
                        .toString();
            } else {
                idsString = "" + LotteryUtils
                        .lotteryIdString(((BetSelection) groups.get(i))
                                .getExtra());
            }
        }
        RequestParams params = CaipiaoApplication.getInstance().createParams();
        params.put("lotteryIds", idsString);
        CaipiaoHttp.postSigned("lottery/query_batch_issue.htm", params,
                dataCallback);
    }

}
