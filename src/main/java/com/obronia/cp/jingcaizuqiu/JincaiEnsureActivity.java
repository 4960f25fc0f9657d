/*
 * Confirms a football bet built from the matches in the shared BetSlip2. It lists the matches and
 * shows the parlay types from ParlayCatalog in two grids. On confirm it builds a TicketOrder and a
 * BetSlip, then opens payment or HmConfirmActivity. loadTickets is the central recompute: it
 * reloads the parlay lists for the number of matches with picks, updates labels and match
 * enable/confirm states, refreshes the grids and schedules refreshTask. The back key and the
 * reselect button return to JincaizuqiuActivity, optionally syncing the current picks to the bet
 * slip first.
 */
package com.obronia.cp.jingcaizuqiu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.BetSelectAdapter;
import com.obronia.adapter.MatchAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.activity.buy.HmConfirmActivity;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.data.BetSlip2;
import com.obronia.cp.data.SportMatch;
import com.obronia.cp.data.TicketOrder;
import com.obronia.cp.jingcaizuqiu.parlay.ParlayBet;
import com.obronia.cp.jingcaizuqiu.parlay.ParlayCatalog;
import com.obronia.cp.util.LotteryUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JincaiEnsureActivity extends ObroniaActivityBase implements View.OnClickListener {
    private TextView summaryText;
    private Button confirmButton;
    private Button followButton;
    private Button clearButton;
    /**
     * Taken from the bet slip in onCreate. The clear button empties it in place.
     */
    List selectedMatches;
    private ListView matchListView;
    private BetSelectAdapter matchAdapter;
    /**
     * Parlay types sized for the current count of matches with picks. loadTickets replaces both
     * this list and multiMatches on every call.
     */
    private List singleMatches;
    private List multiMatches;
    /**
     * Parlay lists for eight matches, loaded once in onCreate. The reset paths and
     * refreshSelection disable entries in them.
     */
    List singleOdds;
    List multiOdds;
    private GridView singleGrid;
    private GridView multiGrid;
    private MatchAdapter gridAdapter1;
    private MatchAdapter gridAdapter2;
    LinearLayout expandToggle;
    private LinearLayout expandPanel;
    /**
     * True while the parlay-type panel is open. Only the expand-toggle click flips it.
     */
    private boolean expanded;
    private ImageView expandArrow;
    private TextView modeText;
    private TextView hintText;
    TextView maxBonusText;
    TextView bottomValueText;
    private TextView multipleText;
    TextView bonusText;
    EditText multipleInput;
    View summaryLayout;
    View headerView;
    /**
     * Used as the bet count of the order. When it is 0 and the panel is closed, confirming opens
     * the panel instead.
     */
    int playType;
    List checkedMatches;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Created in the constructor and reused for every confirm click, with each of its fields set
     * again per click.
     */
    BetSlip ticketBuilder;
    /**
     * Posted by loadTickets after each recompute, and removed there before each post.
     */
    Runnable refreshTask = new EnsureStarter(this);

    int multiple = 1;

    public JincaiEnsureActivity() {
        ticketBuilder = new BetSlip();
    }

    /**
     * Returns the smallest minimum-group size among the bets, or Integer.MAX_VALUE for an empty
     * list. For example, sizes 3, 2 and 4 give 2.
     */
    private static int getMinLimit(List list) {
        int i = 0x7fffffff;
        for(Iterator iterator = list.iterator(); iterator.hasNext();) {
            ParlayBet playtypebet = (ParlayBet)iterator.next();
            int j = playtypebet.getMinGroup().getSize();
            if(j < i)
                i = j;
        }

        return i;
    }

    /**
     * Calls setEnabled(false) on every ParlayBet of each list passed. A null varargs array returns
     * at once.
     */
    public static void clearSelections(List... alist) {
        int j;
        int k;
        if(alist != null) {
            j = alist.length;
            k = 0;
        } else {
            return;
        }
        while(k < j)  {
            Iterator iterator = alist[k].iterator();
            while(iterator.hasNext())  {
                ParlayBet localPlayTypeBet = (ParlayBet)iterator.next();
                localPlayTypeBet.setEnabled(false);
            }
            k++;
        }
    }

    /**
     * Builds the parlay label from describe(). Enabled bets of the first list are joined with
     * commas, so two enabled bets give "A,B". Only when none is enabled does it fall back to the
     * first enabled bet of the second list. It returns "" when neither list has one.
     */
    private static String buildSelectedIds(List list, List list1) {
        StringBuffer stringbuffer = new StringBuffer();
        ParlayBet playtypebet;
        Iterator iterator;
        for(iterator = list.iterator(); iterator.hasNext();) {
            playtypebet = (ParlayBet)iterator.next();
            if(playtypebet.isEnabled())
                stringbuffer.append((new StringBuilder(String.valueOf(playtypebet.describe()))).append(",").toString());
        }

        if(stringbuffer.length() > 0) {
            // Removes the comma left after the last entry.
            stringbuffer.deleteCharAt(-1 + stringbuffer.length());
            return stringbuffer.toString();
        }
        for(iterator = list1.iterator(); iterator.hasNext();) {
            playtypebet = (ParlayBet)iterator.next();
            if(!playtypebet.isEnabled())
                continue;
            stringbuffer.append(playtypebet.describe());
            return stringbuffer.toString();
        }

        return "";
    }

    /**
     * Walks the selected matches with i as the smallest group size among the checked parlays and j
     * as the count of selected flags. The first i-1 confirmed matches stay enabled, and any later
     * confirmed one is unconfirmed and disabled. For example, with i = 3 the third confirmed match
     * loses its confirmation. Later steps in the same pass can override earlier ones for a match.
     * With no checked parlay, i is Integer.MAX_VALUE, so nothing is limited.
     */
    private void updateSelectionStates(List list, int i) {
        int j = LotteryUtils.countSelectedFlags(list);
        Iterator iterator = selectedMatches.iterator();
        int k = 0;
        do {
            if(!iterator.hasNext())
                break;
            SportMatch match = (SportMatch)iterator.next();
            if(match.isConfirmed()) {
                k++;
                if(k > i - 1) {
                    match.setConfirmed(false);
                    match.setEnabled(false);
                } else {
                    match.setEnabled(true);
                }
            }
            // At the limit only confirmed matches stay enabled. Below it every match is enabled,
            // including one the step above just unconfirmed.
            if(j >= i - 1) {
                if(!match.isConfirmed())
                    match.setEnabled(false);
            } else {
                match.setEnabled(true);
            }
            // This step runs last, so a match with no true entry in its selections ends
            // unconfirmed and disabled, whatever the earlier steps set.
            if(!match.getSelections().contains(Boolean.valueOf(true))) {
                match.setConfirmed(false);
                match.setEnabled(false);
            }
        } while(true);
    }

    /**
     * Passes the jincaiEnsure flag and the caller's choice as isExitByJixuBtn, then finishes this
     * screen and overrides the transition.
     */
    void openMatchList(boolean flag) {
        Intent intent = new Intent(JincaiEnsureActivity.this, JincaizuqiuActivity.class);
        intent.putExtra("jincaiEnsure", true);
        intent.putExtra("isExitByJixuBtn", flag);
        startActivity(intent);
        finish();
        LotteryUtils.overrideTransitionA(JincaiEnsureActivity.this);
    }

    /**
     * Mode 1 disables every multi parlay and mode 2 every single parlay, and both rebuild the
     * summary line. Any other mode, such as -1 from onCreate and the clear button, only refreshes
     * the grids. The limit i is passed to both grid adapters.
     */
    private void refreshSelection(int mode, int i) {
        // While the label still shows the text set when the panel was expanded, it is left alone,
        // so a refresh does not overwrite it while the panel is open.
        if(!modeText.getText().toString().equals("\u6536\u8D77"))
            updateModeText();
        if(mode == 1) {
            clearSelections(new List[] {
                multiMatches
            });
            summaryText.setVisibility(0);
            summaryText.setText(buildSummaryText());
        } else if(mode == 2) {
            clearSelections(new List[] {
                singleMatches
            });
            summaryText.setVisibility(0);
            summaryText.setText(buildSummaryText());
        }
        if(singleMatches != null) {
            gridAdapter1.setItems(singleMatches);
            gridAdapter1.setLimit(i);
        }
        if(multiMatches != null) {
            gridAdapter2.setItems(multiMatches);
            gridAdapter2.setLimit(i);
        }
        if(multiMatches == null || multiMatches.size() == 0)
            summaryLayout.setVisibility(8);
        else
            summaryLayout.setVisibility(0);
        // Entries of the eight-match lists beyond the current lists' lengths are disabled. For
        // example, if singleMatches has 2 entries and singleOdds has 7, entries 2 to 6 are
        // disabled, and the same cut is applied to multiOdds.
        if(singleMatches.size() < singleOdds.size())
            clearSelections(new List[] {
                singleOdds.subList(singleMatches.size(), singleOdds.size()), multiOdds.subList(multiMatches.size(), multiOdds.size())
            });
        gridAdapter1.notifyDataSetChanged();
        gridAdapter2.notifyDataSetChanged();
    }

    /**
     * Returns a new list holding only the selected matches with countSelected() above 0. It
     * returns an empty list when selectedMatches is null.
     */
    final List getSelectedMatches() {
        ArrayList arraylist = new ArrayList();
        if(selectedMatches != null) {
            for(Iterator iterator = selectedMatches.iterator(); iterator.hasNext();) {
                SportMatch match = (SportMatch)iterator.next();
                if(match.countSelected() > 0)
                    arraylist.add(match);
            }
        }
        return arraylist;
    }

    /**
     * Shows the label of the chosen parlays and hides the hint. With nothing chosen it restores
     * the default label and shows the hint.
     */
    private void updateModeText() {
        String s = buildSelectedIds(singleMatches, multiMatches);
        if(!TextUtils.isEmpty(s)) {
            modeText.setText(s);
            hintText.setVisibility(8);
        } else {
            modeText.setText("\u8FC7\u5173\u65B9\u5F0F");
            hintText.setVisibility(0);
        }
    }

    /**
     * Appends the smallest minimum-group size of the checked parlays to the parlay label. It
     * returns "" when no parlay is chosen, so the summary line goes blank.
     */
    private String buildSummaryText() {
        String s = buildSelectedIds(singleMatches, multiMatches);
        int i = getMinLimit(getCheckedItems());
        String s1;
        if(TextUtils.isEmpty(s))
            s1 = "";
        else
            s1 = (new StringBuilder(String.valueOf(s))).append("\uFF1A\u81F3\u5C11\u731C\u4E2D").append(i).append("\u573A\u4E2D\u5956").toString();
        return s1;
    }

    /**
     * At most group size minus one selected flags are allowed. For example, a minimum group of 3
     * gives a limit of 2: a count of 2 passes, while 3 shows a toast and returns false.
     */
    public final boolean canSelectMore(ParlayBet playtypebet) {
        boolean flag = true;
        int i = -1 + playtypebet.getMinGroup().getSize();
        if(LotteryUtils.countSelectedFlags(getSelectedMatches()) > i) {
            flag = false;
            LotteryUtils.showShortToast((new StringBuilder(String.valueOf(playtypebet.describe()))).append("\u6700\u591A\u53EA\u80FD\u9009").append(i).append("\u4E2A\u80C6").toString());
        }
        return flag;
    }

    /**
     * Collects the enabled single parlays, then the enabled multi parlays, in that order. When
     * exactly two matches have picks, it first enables the first single parlay so that type is
     * included.
     */
    final List getCheckedItems() {
        ArrayList arraylist;
        arraylist = new ArrayList();
        if(getSelectedMatches() != null && getSelectedMatches().size() == 2) {
            ParlayBet playtypebet1 = (ParlayBet)singleMatches.get(0);
            playtypebet1.setEnabled(true);
        }
        for(Iterator iterator = singleMatches.iterator(); iterator.hasNext();) {
            ParlayBet playtypebet = (ParlayBet)iterator.next();
            if(playtypebet.isEnabled())
                arraylist.add(playtypebet);
        }

        for(Iterator iterator1 = multiMatches.iterator(); iterator1.hasNext();) {
            ParlayBet playtypebet = (ParlayBet)iterator1.next();
            if(playtypebet.isEnabled())
                arraylist.add(playtypebet);
        }

        return arraylist;
    }

    /**
     * Recomputes the whole screen. The mode is passed on to refreshSelection, and -1 selects
     * neither clearing branch.
     */
    public final void loadTickets(int mode) {
        int i;                                         
        try {
        	// Integer.valueOf throws on empty or non-numeric text such as "" or "3x", and the
        	// multiple then falls back to 1.
        	i = Integer.valueOf(multipleInput.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
                i = 1;
        }
        // An empty input always shows 1. Otherwise the parsed value is shown, which is also 1 when
        // parsing failed.
        if(TextUtils.isEmpty(multipleInput.getText().toString().trim())) {
            multipleText.setText("1");
        } else {
            multipleText.setText((new StringBuilder(String.valueOf(i))).toString());
        }
        // Both lists depend on the count of matches with picks, so they are fetched again on every
        // call.
        singleMatches = ParlayCatalog.getInstance().getSingleParlays(getSelectedMatches().size());
        multiMatches = ParlayCatalog.getInstance().getMultiParlays(getSelectedMatches().size());
        checkedMatches = getCheckedItems();
        if(checkedMatches == null || checkedMatches.size() < 0) {
            refreshSelection(mode, 0);
            matchAdapter.setItems(selectedMatches);
            matchAdapter.notifyDataSetChanged();
            return;
        }
        List list   = getSelectedMatches();
        // Integer.MAX_VALUE when no parlay is checked. It becomes the limit passed to
        // updateSelectionStates.
        int bestMinLimit = getMinLimit(checkedMatches);
        List list2 = checkedMatches;
        if(list != null)
        {
            // Exactly two matches get the fixed two-match label. The default label and hint return
            // when no parlay is checked or when fewer matches are picked than the first checked
            // parlay's match count.
            if(list.size() == 2)
            {
                modeText.setText("2\u4E321");
                hintText.setVisibility(8);
            } else
            if(list2.size() <= 0 || list.size() < ((ParlayBet)list2.get(0)).getMatchCount())
            {
                modeText.setText("\u8FC7\u5173\u65B9\u5F0F");
                hintText.setVisibility(0);
            }
        }
        updateSelectionStates(list, bestMinLimit);
        // Cancelling before posting again means rapid edits leave a single pending run from here
        // instead of stacking them.
        handler.removeCallbacks(refreshTask);
        refreshSelection(mode, LotteryUtils.countSelectedFlags(list));
        // With ten or more matches, the max bonus, total and bonus show "--", and refreshTask
        // waits 1000 ms instead of 10 ms.
        if(list.size() >= 10)
        {
            maxBonusText.setText("--");
            bottomValueText.setText("--");
            bonusText.setText("--");
            handler.postDelayed(refreshTask, 1000L);
        } else
        {
            handler.postDelayed(refreshTask, 10L);
        }
        matchAdapter.setItems(selectedMatches);
        matchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        TicketOrder order = null;
        switch (view.getId()) {
            case R.id.ensureOkBtn:
            case R.id.ensureFollowBtn:
                // With no play type and the panel closed, performClick opens the panel, because
                // expanded is false at this point.
                if(playType == 0 && !expanded) {
                    showToast("\u8BF7\u9009\u62E9\u6295\u6CE8\u65B9\u5F0F");
                    expandToggle.performClick();
                } else {
                    order = new TicketOrder();
                    TicketOrder.saveBetSlip(CaipiaoApplication.getInstance().getBetSlip());
                    order.setPrizeList(getCheckedItems());
                    // The multiple is parsed the same way as in loadTickets, so unreadable input
                    // orders with a multiple of 1.
                    int i = 1;
                    try {
                    	i = Integer.valueOf(multipleInput.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                            i = 1;
                    }
                    order.setMatches(getSelectedMatches());
                    order.setBetCount(playType);
                    order.setMultiple(i);
                    CaipiaoApplication.getInstance().setTicketOrder(order);
                    // The order JSON is set as the lottery name, and createBets receives the
                    // parsed multiple.
                    ticketBuilder.setLotteryId(10059);
                    ticketBuilder.setOrderCount(playType);
                    ticketBuilder.setMultiplier(0);
                    ticketBuilder.setLotteryName(order.toJson());
                    ticketBuilder.createBets(1, i);
                    // The follow button reaches HmConfirmActivity only when countValidBets is at
                    // most 1 and the total amount is at least 8. For example, a total of 6 shows a
                    // toast and stays here. The confirm button goes straight to payment
                    // confirmation.
                    if(view.getId() == R.id.ensureFollowBtn) {
                        if(ticketBuilder.countValidBets() > 1) {
                            showToast("\u5408\u4E70\u6682\u4E0D\u652F\u6301\u8FFD\u53F7");
                        } else if(ticketBuilder.getTotalAmount() < 8L) {
                            showToast("\u5408\u4E70\u65B9\u6848\u4E0D\u80FD\u5C11\u4E8E8\u5143");
                        } else {
                            Intent intent = new Intent(JincaiEnsureActivity.this, HmConfirmActivity.class);
                            CaipiaoApplication.getInstance().setList(null);
                            intent.putExtra("goumaidata", ticketBuilder);
                            startActivity(intent);
                        }
                    } else {
                        LotteryUtils.startPayConfirm(null, ticketBuilder, JincaiEnsureActivity.this);
                    }
                }
                break;
            case R.id.ensureShouDongXuan:
                // Current picks are synced back to the bet slip before leaving, and true is passed
                // as isExitByJixuBtn.
                saveSelection();
                openMatchList(true);
                break;
            case R.id.haomalan_clear_button:
                // Empties the list in place, disables all eight-match parlays and clears both
                // grids. loadTickets(-1) then rebuilds the screen with no matches.
                if(selectedMatches.size() > 0)
                {
                    selectedMatches.clear();
                    matchAdapter.setItems(selectedMatches);
                    clearSelections(new List[]
                    {
                        singleOdds, multiOdds
                    });
                    gridAdapter1.setItems(null);
                    gridAdapter1.notifyDataSetChanged();
                    gridAdapter2.setItems(null);
                    gridAdapter2.notifyDataSetChanged();
                    matchAdapter.notifyDataSetChanged();
                    modeText.setText("\u8FC7\u5173\u65B9\u5F0F");
                    hintText.setVisibility(0);
                    loadTickets(-1);
                }
                break;
            case R.id.ensureExpandToggle:
                // Opening shows the panel and header and sets the label that refreshSelection
                // checks for. Closing hides both and restores the label from the chosen parlays.
                expanded = !expanded;
                if(expanded) {
                    expandArrow.setSelected(true);
                    expandPanel.setVisibility(0);
                    hintText.setVisibility(8);
                    modeText.setText("\u6536\u8D77");
                    headerView.setVisibility(0);
                    headerView.setOnClickListener(new HeaderClickListener(this));
                } else {
                    expandArrow.setSelected(false);
                    expandPanel.setVisibility(8);
                    updateModeText();
                    headerView.setVisibility(8);
                    headerView.setOnClickListener(null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Every back event is consumed and returns true, but only the first down press with no
        // repeat acts. With picks it shows a two-button dialog handled by RefreshClickListener and
        // ConfirmClickListener. Without picks it disables the parlay lists, passes null to
        // syncMatches and returns to the match list with false.
        if(event.getKeyCode() == 4) {
            if(event.getAction() == 0 && event.getRepeatCount() == 0) {
                if(selectedMatches != null && selectedMatches.size() > 0) {
                    showTwoButtonDialog("\u6E29\u99A8\u63D0\u793A", "\u60A8\u5C06\u8FD4\u56DE\u9009\u53F7\u533A,\u662F\u5426\u8BB0\u4F4F\u5F53\u524D\u9009\u62E9", "\u8BB0\u4F4F", "\u4E0D\u8BB0\u4F4F", new RefreshClickListener(this), new ConfirmClickListener(this));
                } else {
                    clearSelections(new List[] {
                        singleOdds, multiOdds
                    });
                    BetSlip2 betslip2 = CaipiaoApplication.getInstance().getBetSlip();
                    if(betslip2 != null)
                        betslip2.syncMatches(null);
                    openMatchList(false);
                }
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Pushes only the matches with picks into the application's bet slip. It does nothing when
     * there is no bet slip.
     */
    public final void saveSelection() {
        BetSlip2 betslip2 = CaipiaoApplication.getInstance().getBetSlip();
        if(betslip2 != null)
            betslip2.syncMatches(getSelectedMatches());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ensuremainview);
        BetSlip2 betslip2 = CaipiaoApplication.getInstance().getBetSlip();
        // The screen finishes at once when there is no bet slip or it has no selected matches, so
        // every later step can rely on a non-empty selectedMatches.
        if(betslip2 == null) {
            finish();
        } else {
            selectedMatches = betslip2.getSelectedMatches();
            if(selectedMatches == null || selectedMatches.size() == 0) {
                finish();
            } else {
                headerView = findViewById(R.id.jcEnsureHeader);
                getTitleBar().setTitle("\u7ADE\u5F69\u8DB3\u7403-\u6295\u6CE8\u786E\u8BA4");
                summaryText = (TextView)findViewById(R.id.ensureSummary);
                confirmButton = (Button)findViewById(R.id.ensureOkBtn);
                followButton = (Button)findViewById(R.id.ensureFollowBtn);
                clearButton = (Button)findViewById(R.id.ensureClearBtn);
                matchListView = (ListView)findViewById(R.id.ensureMatchList);
                matchListView.setDivider(null);
                maxBonusText = (TextView)findViewById(R.id.ensureMaxBonus);
                bottomValueText = (TextView)findViewById(R.id.ensureTotalValue);
                multipleText = (TextView)findViewById(R.id.ensureBetMultipleText);
                multipleInput = (EditText)findViewById(R.id.ensureInputNum);
                summaryLayout = findViewById(R.id.ensureSumLayout);
                bonusText = (TextView)findViewById(R.id.ensureBonus);
                matchAdapter = new BetSelectAdapter(this, CaipiaoApplication.getInstance().getAppConfig().getLotteryConfig().getSetting());
                matchAdapter.setItems(selectedMatches);
                matchListView.setAdapter(matchAdapter);
                singleGrid = (GridView)findViewById(R.id.ensureSingleGrid);
                multiGrid = (GridView)findViewById(R.id.ensureMultiGrid);
                expandToggle = (LinearLayout)findViewById(R.id.ensureExpandToggle);
                expandPanel = (LinearLayout)findViewById(R.id.ensureExpandPanel);
                expandArrow = (ImageView)findViewById(R.id.ensureExpandArrow);
                modeText = (TextView)findViewById(R.id.ensureModeText);
                hintText = (TextView)findViewById(R.id.ensureHintText);
                confirmButton.setOnClickListener(this);
                followButton.setOnClickListener(this);
                clearButton.setOnClickListener(this);
                expandToggle.setOnClickListener(this);
                multipleInput.addTextChangedListener(new AmountWatcher(this));
                gridAdapter1 = new MatchAdapter(this, 1);
                gridAdapter2 = new MatchAdapter(this, 2);
                singleGrid.setAdapter(gridAdapter1);
                multiGrid.setAdapter(gridAdapter2);
                // These eight-match lists are loaded once here. The clear, back and
                // refreshSelection paths disable entries in them.
                singleOdds = ParlayCatalog.getInstance().getSingleParlays(8);
                multiOdds = ParlayCatalog.getInstance().getMultiParlays(8);
                // Runs after every view and adapter is bound, because loadTickets touches the
                // labels, matchAdapter and both grid adapters.
                loadTickets(-1);
                findViewById(R.id.ensureShouDongXuan).setOnClickListener(this);
            }
        }
    }
}
