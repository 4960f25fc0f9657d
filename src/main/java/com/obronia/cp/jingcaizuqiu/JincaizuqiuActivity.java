/*
 * Pager screen for one lottery with three tabs: index 0 for number picking, 1 for the 合买 list and
 * 2 for the play guide. The action bar title and icons follow the current tab. The filter icon
 * fills matchItems, filterAdapter and checkedStates, which the toolbar listener then changes
 * through selectAll, invertSelection and selectTopLeagues. Popup picks come back through
 * onItemClicked, which on tab 1 switches lottery and on tab 0 switches play model and broadcasts
 * the change on EventBus. Back on a later tab returns to tab 0, and onResume leaves for the main
 * tab unless the lottery's extra value is 10059.
 */
package com.obronia.cp.jingcaizuqiu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.adapter.MatchSelectAdapter;
import com.obronia.adapter.ViewPagerAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.activity.BasePagerActivity;
import com.obronia.cp.data.BetSlip2;
import com.obronia.cp.data.Selection2;
import com.obronia.cp.fragment.HemaiListFragment;
import com.obronia.cp.fragment.HowtoplayFragment;
import com.obronia.cp.fragment.JincaiZuqiuFragment;
import com.obronia.cp.jingcaizuqiu.parlay.ParlayCatalog;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.widget.ChoosePopListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class JincaizuqiuActivity extends BasePagerActivity implements ChoosePopListener {


    /**
     * 是否从竞彩投注确认页过来的
     */
    boolean jincaiEnsure = false;
    boolean isExitByJixu; //是否从继续投注按钮过来的


    /**
     * Match rows set by FilterClickListener from the bet slip, index-aligned with checkedStates.
     */
    List<Selection2> matchItems;
    MatchSelectAdapter filterAdapter;
    /**
     * Per-row checked flags taken from the filter adapter; null until the filter icon has been
     * clicked, which selectAll and invertSelection check for.
     */
    List<Boolean> checkedStates;

    /**
     * Handed to the filter dialog so its buttons reach selectAll, invertSelection,
     * selectTopLeagues or the EventBus post.
     */
    View.OnClickListener toolbarListener = new ToolbarClickListener(this);

    /**
     * Tab 0 shows "<ticket>-<play name>", or the ticket alone when the play name is empty; other
     * tabs show only the ticket, so ticket T and play P give "T-P" on tab 0 and "T" elsewhere.
     */
    private String buildTitle() {
        if (getCurrentTab() == 0) {
            String rooText = "";
            if (!TextUtils.isEmpty(getCurrentCaipiao().getPlayName())) {
                rooText = getCurrentCaipiao().createTicket() + "-" + getCurrentCaipiao().getPlayName();
            } else {
                rooText = getCurrentCaipiao().createTicket();
            }
            return rooText;
        } else {
            return getCurrentCaipiao().createTicket();
        }
    }

    @Override
    public final ViewPagerAdapter createAdapter() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle arg1 = new Bundle();
        // Both entry flags are passed on to the picking tab.
        arg1.putBoolean("jincaiEnsure", jincaiEnsure);
        arg1.putBoolean("isExitByJixuBtn", isExitByJixu);
        adapter.addTab("选号投注", JincaiZuqiuFragment.class, arg1);
        Bundle arg2 = new Bundle();
        arg2.putInt("lotteryId", getCurrentCaipiao().getExtra());
        adapter.addTab("合买", HemaiListFragment.class, arg2);
        Bundle arg3 = new Bundle();
        arg3.putInt("lotteryId", getCurrentCaipiao().getExtra());
        adapter.addTab("玩法", HowtoplayFragment.class, arg3);
        return adapter;
    }

    @Override
    protected final void onTabSelected(int position) {
        if (getCurrentTab() == 0) {
            getMyActionBar().getTopCenterLayout().setClickable(true);
            getMyActionBar().getFlagView().setVisibility(View.VISIBLE);
            getMyActionBar().setTitle(getCurrentCaipiao().createTicket() + "-" + getCurrentCaipiao().getPlayName());
        } else if (getCurrentTab() == 1) {
            getMyActionBar().setTitle(getCurrentCaipiao().createTicket() + "-合买");
            getMyActionBar().getFlagView().setVisibility(View.VISIBLE);
        } else {
            getMyActionBar().getTopCenterLayout().setClickable(false);
            getMyActionBar().getFlagView().setVisibility(View.GONE);
        }
        getMyActionBar().setTitle(buildTitle());

        // The second-last right-side item is hidden on every tab but the picking tab; it is the
        // filter icon when the filter and home icons from onCreate are the last two added.
        if (getMyActionBar().rightLiner != null && getMyActionBar().rightLiner.size() > 0) {
            if (getCurrentTab() != 0) {
                ((ViewGroup) getMyActionBar().rightLiner.get(getMyActionBar().rightImages.size() - 2)).setVisibility(View.GONE);
            } else {
                ((ViewGroup) getMyActionBar().rightLiner.get(getMyActionBar().rightImages.size() - 2)).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets every flag through the adapter's own list, over the length of checkedStates; nothing
     * happens before the filter has been opened.
     */
    public final void selectAll() {
        if (checkedStates != null) {
            for (int i = 0; i < checkedStates.size(); i++) {
                filterAdapter.getCheckedStates().set(i, true);
            }
        }
    }

    /**
     * Flips each flag, so [true, false] becomes [false, true].
     */
    public final void invertSelection() {
        if (checkedStates != null) {
            for (int i = 0; i < checkedStates.size(); i++) {

                if (checkedStates.get(i)) {
                    checkedStates.set(i, false);
                } else {
                    checkedStates.set(i, true);
                }
            }
        }
    }

    /**
     * Checks exactly the rows whose text equals one of the five league names and unchecks all
     * others. With no null check, it needs matchItems and checkedStates from an opened filter,
     * with checkedStates at least as long as matchItems.
     */
    public final void selectTopLeagues() {
        for (int i = 0; i < matchItems.size(); i++) {
            String[] leagues = {"英超", "西甲", "德甲", "法甲", "意甲"};
            List<String> rankingList = new ArrayList<String>();
            for (String league : leagues) {
                rankingList.add(league);
            }
            if (rankingList.contains(matchItems.get(i).getText())) {
                checkedStates.set(i, true);
            } else {
                checkedStates.set(i, false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are read before super.onCreate so base-class setup already sees them;
        // createAdapter copies both into the picking tab.
        jincaiEnsure = getIntent().getBooleanExtra("jincaiEnsure", false);
        isExitByJixu = getIntent().getBooleanExtra("isExitByJixuBtn", false);
        super.onCreate(savedInstanceState);

        // Arriving from anywhere but the confirm page starts over: the shared bet slip is dropped
        // and the parlay catalog is reset.
        if (!jincaiEnsure) {
            CaipiaoApplication.getInstance().setBetSlip((BetSlip2) null);
            ParlayCatalog.getInstance();
            ParlayCatalog.resetInstance();
        }

        getMyActionBar().setTitle(buildTitle());
        getMyActionBar().addRightIcon(R.drawable.action_filter_selector, new FilterClickListener(this));
        getMyActionBar().addRightIcon(R.drawable.action_home_selector, new HomeClickListener(this));

        // The title click and the popup are wired only when the lottery has play models and the
        // screen was not reached through the 继续投注 button.
        if (getCurrentCaipiao().getModels().size() > 0 && !isExitByJixu) {
            getMyActionBar().getTopCenterLayout().setClickable(true);
            getMyActionBar().setOnClickListener(new TitleClickListener(this));
            getMyActionBar().getTopCenterLayout().setOnClickListener(new PopupClickListener(this));
            getMyActionBar().getFlagView().setVisibility(View.VISIBLE);
        }
        if (getCurrentTab() == 1) {
            getMyActionBar().setTitle(getCurrentCaipiao().createTicket() + "-合买");
        }
    }

    @Override
    public void onItemClicked(int position) {
        // Positions match PopupClickListener's tab 1 list. Position 0 is "全部合买", which goes to the
        // 合买中心 home, and position 1 is ignored. A higher position p picks the game at p-1 in the
        // same filtered list (extra above 10000, not special type), so position 3 picks the third
        // game.
        if (getCurrentTab() == 1) {

            if (position == 1) {
                return;
            } else if (position == 0) {
                moveToHome("合买中心");
                return;
            }
            try {

                int size = LotteryHall.getInstance(this).getGames().size();
                List<BetSelection> choicesBetSelection = new ArrayList<BetSelection>();
                for (int i = 0; i < size; i++) {
                    BetSelection selection2 = LotteryHall.getInstance(JincaizuqiuActivity.this).getGames().get(i);
                    if (selection2.getExtra() > 10000 && !selection2.isSpecialType()) {
                        choicesBetSelection.add(selection2);
                    }
                }

                // That lottery becomes current, picking is started for it and this screen closes;
                // an index outside the list is caught and only printed.
                CaipiaoApplication.getInstance().setCurrentCaipiao(choicesBetSelection.get(position - 1));
                LotteryUtils.startChooseNumber(1, true, JincaizuqiuActivity.this);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On other tabs the position indexes the current lottery's play models directly.
            getCurrentCaipiao().setModel(getCurrentCaipiao().getModels().get(position));
            getMyActionBar().setTitle(buildTitle());
            EventBus.getDefault().post("updateWhenWanfaChange"); // 广播到 精彩主界面切换模式
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                try {
                    // Back is consumed: a later tab returns to the picking tab, and the picking
                    // tab leaves for the 彩票大厅 home. If either step throws, default handling runs.
                    if (getCurrentTab() > 0) {
                        viewPager.setCurrentItem(0);
                    } else {
                        moveToHome("彩票大厅");
                    }
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return super.onKeyDown(keyCode, event);
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPopDismiss() {
        // Puts back the flag image that PopupClickListener swapped for an up arrow when the popup
        // opened.
        getMyActionBar().getFlagView().setBackgroundResource(R.drawable.poptitle_flag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Leaves for the 彩票大厅 main tab whenever the current lottery's extra value is not 10059.
        if (getCurrentCaipiao().getExtra() != 10059) {
            LotteryUtils.startMainTab("彩票大厅", this);
        }
    }
}
