/*
 * Lists the user's lottery purchase records in a pull-to-refresh list, filtered by three tabs for
 * game, status and period. The filter state lives only in the tab label texts: loadData and
 * onResume read those labels back by string comparison and turn them into request parameters. Both
 * methods post to lottery/my_scheme.htm, or to lottery/care_scheme.htm when goucaiType is -1. A
 * popup choice arrives in onItemClicked, which writes the label into the tab at tabIndex, resets
 * paging and reloads. A long press can hide a record through a confirm dialog and hideScheme.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.RecordListAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.data.Scheme2;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.obronia.widget.ChoosePopListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class BuyLotteryRecordActivity extends ListActivityWithSwitchMenuBase implements OnItemClickListener, OnItemLongClickListener, ChoosePopListener  {
    /**
     * Read from the "goucaitype" extra, defaulting to 0; it is sent as "type", and -1 switches
     * both requests to the care_scheme endpoint.
     */
    int goucaiType;
    /**
     * Position of the status tab label within statusOptions, sent as "status"; if the label
     * matches no option, the previous value is kept.
     */
    int statusIndex;
    RecordListAdapter adapter;
    /**
     * Tab slots run game, status, period; the same index is used by tabTexts, tabIndex and
     * getTabOptions.
     */
    View[] tabViews = new View[3];
    TextView[] tabTexts = new TextView[3];
    private static final String[] TITLES = new String[] {"购彩记录", "追号记录", "合买全部记录", "合买发起记录", "合买参与记录"};
    private static final String[] PERIOD_NAMES = new String[] {"最近三月", "最近二月", "最近一月",  "最近一周"};
    private String[] statusOptions = {"全部状态", "认购中", "待出票", "成功", "追号中", "中奖", "未中奖", "撤单"};
    /**
     * Set from the "afterbuysuccess" extra; it makes finish() open the main tab.
     */
    boolean afterBuySuccess = false;
    /**
     * Index into records of the last opened row; onResume refreshes a window around it.
     */
    private int selectedPosition = 0;
    private boolean isZhongjiang = false;

    /**
     * Chooses which option list getTabOptions returns and which tab label onItemClicked
     * overwrites.
     */
    int tabIndex = 0;

    /**
     * The game list is rebuilt on each call, starting with "全部彩种" at index 0. onItemClicked
     * indexes a fresh call, so the game list must not change while the popup is open.
     */
    final String[] getTabOptions() {
        if (tabIndex == 0) {
            int size = LotteryHall.getInstance(this).getGames().size();
            List<String> list = new ArrayList<String>();
            list.add("全部彩种");
            for (int i = 0; i < size; i++) {
                BetSelection hz = LotteryHall.getInstance(this).getGames().get(i);
                // Only games whose getExtra() is above 10000 are offered, labelled by
                // createTicket().
                if (hz.getExtra() > 10000) {
                    list.add(hz.createTicket());
                }
            }
            return list.toArray(new String[list.size()]);
        } else if (tabIndex == 1)
            return statusOptions;
        else {
            return PERIOD_NAMES;
        }
    }

    /** Index of the currently selected filter tab, 0 if none is selected. */
    int getSelectedTabIndex() {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].isSelected())
                return i;
        }
        return 0;
    }

    /**
     * The scheme is handed to BuyLotteryRecordDeleteCallback so the response can be matched to the
     * record that was hidden.
     */
    void hideScheme(final Scheme2 scheme) {
        showLoading();
        RequestParams params = CaipiaoApplication.getInstance().getRequestParams();
        params.put("schemeId", "" + scheme.getSchemeId());
        CaipiaoHttp.postSigned("lottery/hideScheme.htm", params, new BuyLotteryRecordDeleteCallback(this, scheme));
    }

    @Override
    public void finish() {
        if (afterBuySuccess)
            LotteryUtils.startMainTab("彩票大厅", this);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goucaiType = getIntent().getIntExtra("goucaitype", 0);
        setContentView(R.layout.cp_list_activity_with_tab);

        setHeaderView(getLayoutInflater().inflate(
                R.layout.buy_lottery_record_header, null));
        // goucaiType indexes TITLES for 0..4; -1 (care_scheme) has no entry there.
        if (goucaiType >= 0)
            getTitleBar().setTitle(TITLES[goucaiType]);
        
        afterBuySuccess = getIntent().getBooleanExtra("afterbuysuccess", false);
        setupListView();
        // Both pull directions are enabled; loadData pages through getOffset().
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new RecordListAdapter(this);
        ListView view = listView.i();
        view.setOnItemLongClickListener(this);
        view.setSelector(R.drawable.bg_selector_item_single);
        view.setDivider(null);
        // A cache colour hint of 0 keeps scrolling from painting an opaque background behind the
        // rows.
        view.setCacheColorHint(0);
        view.setOnItemClickListener(this);
        view.setAdapter(adapter);

        showLoading("加载中...");

        // The tab labels must be found before loadData runs, because it reads them to build the
        // request.
        tabTexts[0] = (TextView) findViewById(R.id.id_record_tab_text_songcai);
        tabTexts[1] = (TextView) findViewById(R.id.id_record_tab_text_status);
        tabTexts[2] = (TextView) findViewById(R.id.id_record_tab_text_period);

        tabViews[0] = findViewById(R.id.id_record_tab_songcai);
        tabViews[1] = findViewById(R.id.id_record_tab_status);
        tabViews[2] = findViewById(R.id.id_record_tab_period) ;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setOnClickListener(tabClickListener);
            // Each tab starts with a down arrow; onPopDismiss restores the same state.
            tabTexts[i].setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_pull_down,0);
        }

        // Winning-record mode hides the filter bar; loadData then forces status 5, the "中奖" entry.
        isZhongjiang = getIntent().getBooleanExtra("iszhongjiang", false);
        if(isZhongjiang){
            findViewById(R.id.id_record_tab_bar).setVisibility(View.GONE);
            this.getTitleBar().setTitle("中奖记录");
        }
        loadData();
    }

    /** Shown when no record is found; null once there are records. */
    final void setHeaderTitle(String title) {
        showEmptyMessage(title);
    }

    /**
     * Field initialisers run before onCreate, so this listener already exists when the tabs are
     * wired up.
     */
    OnClickListener tabClickListener = new BuyLotteryRecordFilterClickListener(this);

    /**
     * Holds Scheme2 items added by the callbacks; it is raw, so each use casts.
     */
    List records = new ArrayList();
    /**
     * recordCallback serves paged loadData; resultCallback serves the window refresh in onResume.
     */
    ResponseCallback recordCallback = new BuyLotteryRecordCallback(this);
    ResponseCallback resultCallback = new BuyLotteryRecordRefreshCallback(this);

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // List positions include header views, so subtracting them maps rows to records; header or
        // out-of-range rows are ignored.
        int selectedIndex = position - listView.i().getHeaderViewsCount();
        if (selectedIndex < 0 || selectedIndex >= records.size())
            return;

        LotteryUtils.startBuyRecordDetail(((Scheme2) records.get(selectedIndex)).getSchemeId(),
                ((Scheme2) records.get(selectedIndex)).getParticipantId(), false,
                BuyLotteryRecordActivity.this);
        selectedPosition = selectedIndex;
    }

	@Override
	public void onItemClicked(int index) {
		// index comes from the popup built with getTabOptions() for the current tabIndex;
		// resetPaging makes the reload start from the first page.
		tabTexts[tabIndex].setText(getTabOptions()[index]);
		this.showLoading();
		resetPaging();
		int old = tabIndex;
		loadData();
	}

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Returns false for header rows so the press is not consumed; record rows return true.
        int selectedIndex = position - listView.i().getHeaderViewsCount();
        if (selectedIndex < 0 || selectedIndex >= records.size())
            return false;
        final Scheme2 scheme = (Scheme2) records.get(selectedIndex);
        // Group-buy records cannot be hidden. Otherwise a status containing "中奖" or "撤单"
        // qualifies; "未中奖" also contains "中奖", so it passes too.
        if (scheme.getTypeLabel().contains("合买"))
            showToast("不能删除合买记录");
        else if (scheme.getStatusDesc().contains("中奖") || scheme.getStatusDesc().contains("撤单"))
            showMyDialog("删除这条记录？", "确定", "取消", new BuyLotteryRecordItemClickListener(this, selectedIndex));
        else
            showToast("开奖后才能删除该方案");
        return true;
    }

    @Override
    public void onPopDismiss() {
        // Closing any popup clears the selection and arrow on all three tabs.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(false);
            tabTexts[i].setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_pull_down,0);
        }
    }

    /** Re-requests the records around the last opened one. */
    @Override
	protected void onResume() {
		super.onResume();
        // On the first resume after onCreate the list is still empty, so loadData alone does the
        // initial fetch.
        if (records == null || records.size() <= 0)
            return;
        RequestParams params = CaipiaoApplication.getInstance().getRequestParams();
        // Fetches 11 rows centred on the last opened one. For example, selectedPosition 20 gives
        // rows 15 to 25, and selectedPosition 3 clamps to rows 0 to 10.
        params.put("firstRow", selectedPosition - 5 < 0 ? "0" : "" + (selectedPosition - 5));
        params.put("fetchSize", "11");
        if (goucaiType != -1) {
            params.put("type", "" + goucaiType);
            for (int i = 0; i < statusOptions.length; i++) {
                if(tabTexts[1].getText().toString().equals(statusOptions[i])) {
                    statusIndex = i;
                    break;
                }
            }
            params.put("status", "" + statusIndex);
            // Maps the PERIOD_NAMES index to days, so "最近一周" gives 7; a label matching no option
            // leaves id 0, which gives 90 days.
            int[] period = new int[]{90, 60, 30, 7};
            int id = 0;
            for (int i = 0; i < PERIOD_NAMES.length; i++) {
                if(tabTexts[2].getText().toString().equals(PERIOD_NAMES[i])) {
                    id = i;
                    break;
                }
            }
            params.put("dayCount", "" + period[id]);
            // "全部彩种" sends 0; any other label is resolved to its type id by findLotteryTypeId.
            params.put("lotteryId", tabTexts[0].getText().toString().equals("全部彩种") ? "0" : "" + LotteryUtils.findLotteryTypeId(tabTexts[0].getText().toString()));
            CaipiaoHttp.postSigned("lottery/my_scheme.htm", params, resultCallback);
        } else {
            params.put("type", "" + goucaiType);
            CaipiaoHttp.postSigned("lottery/care_scheme.htm", params, resultCallback);
        }
	}


	@Override
	protected final void loadData() {
        RequestParams params = CaipiaoApplication.getInstance().getRequestParams();
        // The page start comes from getOffset(), which resetPaging rewinds; each page has 11 rows.
        params.put("firstRow", "" + getOffset());
        params.put("fetchSize", "11");
        if (goucaiType != -1) {
            params.put("type", "" + goucaiType);
            for (int i = 0; i < statusOptions.length; i++) {
                if(tabTexts[1].getText().toString().equals(statusOptions[i])) {
                    statusIndex = i;
                    break;
                }
            }
            // Overrides whatever the status tab shows, since the tab bar is hidden in this mode.
            if(isZhongjiang){
                statusIndex = 5;
            }
            params.put("status", "" + statusIndex);
            int[] period = new int[]{90, 60, 30, 7};
            int id = 0;
            for (int i = 0; i < PERIOD_NAMES.length; i++) {
                if(tabTexts[2].getText().toString().equals(PERIOD_NAMES[i])) {
                    id = i;
                    break;
                }
            }
            params.put("dayCount", "" + period[id]);
            params.put("lotteryId", LotteryUtils.lotteryIdString(tabTexts[0].getText().toString().equals("全部彩种") ? 0 : LotteryUtils.findLotteryTypeId(tabTexts[0].getText().toString())));
            CaipiaoHttp.postSigned("lottery/my_scheme.htm", params, recordCallback);
        } else {
            // Followed schemes send only "type" and paging; the tab filters are not applied.
            params.put("type", "" + goucaiType);
            CaipiaoHttp.postSigned("lottery/care_scheme.htm", params, recordCallback);
        }
	}
}
