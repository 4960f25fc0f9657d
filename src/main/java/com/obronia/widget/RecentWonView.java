/*
 * Shows the logged-in user's purchases and winnings for up to eight recent lottery issues as a row
 * of tappable slots, using the application's current bet model. update refills the slots from the
 * rule's recent issue list and colours each by its prize value and wires its click handler. Slot 1
 * is the issue being sold or awaiting the draw, and it gets its own text and actions. Tapping a
 * slot either shows a tip or opens a bottom popup of scheme groups, built from cached draw details
 * by showPop or from a signed server request by requestSchemesByIssue. Both popups build their
 * rows with getOneSchemeLayout and store themselves in pop, so taps on a row or the background can
 * dismiss them.
 */
package com.obronia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.activity.ActivityDialogHost;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.data.BetNumber;
import com.obronia.cp.data.DrawStatus;
import com.obronia.cp.data.SchemeGroup;
import com.obronia.cp.data.ValueLabel;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import com.obronia.cp.R;

public class RecentWonView extends LinearLayout {
    
    
    /**
     * Host activity, cast in the constructor; inflation, the popups and the casts inside the click
     * handlers all depend on it being an Activity.
     */
    Activity context;
    /**
     * Container of the slots; it is hidden while logged out so that only notlogintip shows.
     */
    View scrollView;
    /**
     * One clickable slot per recent issue, where slot i shows recentIssues index i; index 1 holds
     * the open or awaiting-draw issue.
     */
    View[] layouts = new View[8];
    /**
     * Two text views per slot: tvs[2i] is the period label and tvs[2i+1] the prize text, so slot 3
     * uses tvs[6] and tvs[7]; 16 entries cover the 8 slots.
     */
    TextView[] tvs = new TextView[4 * 4];
    TextView newlywontip;
    TextView notlogintip;
    /**
     * Text colours by prize value: orangeColor for 0, blueColor for positive, grayColor for
     * negative; orangeColor also tints the popup headers.
     */
    int orangeColor = 0xffd49867;
    int blueColor = 0xff0c3033;
    int grayColor = 0xff91928d;
    /**
     * Alternating row backgrounds in the popups: color1 for an even scheme index and color2 for an
     * odd one.
     */
    int color1 = 0xffdcdedd;
    int color2 = 0xffefefef;
    /**
     * Most recently created popup, shared by showPop, requestSchemesByIssue and every dismiss
     * handler; each new popup overwrites this reference.
     */
    PopupWindow pop;
    
    public RecentWonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires the view to be created from an Activity context; any other Context
        // throws ClassCastException here.
        this.context = (Activity) context;
        loadViews();
    }
    
    private void loadViews(){
        // Inflated with no parent, so the root's own layout attributes are not applied; addView
        // below gives it full width and wrap-content height instead.
        View v = context.getLayoutInflater().inflate(R.layout.recentwonmodel, null);
        newlywontip = (TextView) v.findViewById(R.id.newlywontip);
        notlogintip = (TextView) v.findViewById(R.id.notlogintip);
        scrollView = v.findViewById(R.id.scrollView);
        
        layouts[0] = v.findViewById(R.id.draw0);
        layouts[1] = v.findViewById(R.id.draw1);
        layouts[2] = v.findViewById(R.id.draw2);
        layouts[3] = v.findViewById(R.id.draw3);
        layouts[4] = v.findViewById(R.id.draw4);
        
        layouts[5] = v.findViewById(R.id.draw5);
        layouts[6] = v.findViewById(R.id.draw6);
        layouts[7] = v.findViewById(R.id.draw7);
        
        
        // The ids pair as periodN/prizeN for slot N and are stored at 2N and 2N+1; the loop in
        // update relies on that order.
        tvs[0] = (TextView) v.findViewById(R.id.period0);
        tvs[1] = (TextView) v.findViewById(R.id.prize0);
        tvs[2] = (TextView) v.findViewById(R.id.period1);
        tvs[3] = (TextView) v.findViewById(R.id.prize1);
        
        tvs[4] = (TextView) v.findViewById(R.id.period2);
        tvs[5] = (TextView) v.findViewById(R.id.prize2);
        tvs[6] = (TextView) v.findViewById(R.id.period3);
        tvs[7] = (TextView) v.findViewById(R.id.prize3);
        
        tvs[8] = (TextView) v.findViewById(R.id.period4);
        tvs[9] = (TextView) v.findViewById(R.id.prize4);
        tvs[10] = (TextView) v.findViewById(R.id.period5);
        tvs[11] = (TextView) v.findViewById(R.id.prize5);
        
        tvs[12] = (TextView) v.findViewById(R.id.period6);
        tvs[13] = (TextView) v.findViewById(R.id.prize6);
        tvs[14] = (TextView) v.findViewById(R.id.period7);
        tvs[15] = (TextView) v.findViewById(R.id.prize7);
        
        addView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        
    }
    
    /**
     * Refreshes the view from the login state and the current bet model, so call it whenever
     * either may have changed. Any exception is printed and ends the refresh, so slots filled
     * before it keep their new values and the rest keep their old ones.
     */
    public void update() {
        try {
            if (!CaipiaoApplication.getInstance().isLoggedIn()) {
                
                scrollView.setVisibility(View.GONE);
                notlogintip.setVisibility(View.VISIBLE);
                // The tip text is white for lottery types accepted by isTypeMatch10067 and black
                // for all others.
                if (LotteryUtils.isTypeMatch10067(CaipiaoApplication
                        .getInstance().getBetModel().getLotteryType())) {
                    notlogintip.setTextColor(0xffffffff);
                } else {
                    notlogintip.setTextColor(0xff000000);
                }
                
                notlogintip.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Login is checked again at tap time, so a tap after the user has logged
                        // in but before the next update does nothing.
                        if (!CaipiaoApplication.getInstance().isLoggedIn()) {
                            LotteryUtils.startLogin(context, "fromzhibo");
                        }
                    }
                });
            } else {
                scrollView.setVisibility(View.VISIBLE);
                notlogintip.setVisibility(View.GONE);
                final BetSelection m = CaipiaoApplication.getInstance()
                        .getBetModel();
                
                // The rule supplies recentIssues (value/label pairs read per slot) and drawDetails
                // (the scheme groups shown for slot 1's issue).
                DrawStatus data = m.getRule();
                newlywontip.setText("我的" + m.createTicket() + "(近几期的购买,中奖情况)");
                final List<SchemeGroup> items = data.getDrawDetails();
                // Final copy of the rule so that the anonymous listener below can capture it.
                final DrawStatus data2 = data;
                
                // With no scheme groups, slot 1 cannot open the cached popup, so it gets the
                // not-bought background and its old listener is cleared before a new one is
                // chosen.
                if (items == null || items.size() == 0) {
                    
                    layouts[1].setBackgroundResource(R.drawable.secmodel_notbuybg);
                    
                    layouts[1].setOnClickListener(null);
                    
                    // When this check fails, the slot 1 period text is replaced and the method
                    // returns before the slot loop, leaving every other slot's text as it was.
                    if (!CaipiaoApplication.getInstance().isLoggedIn()) {
                        tvs[2].setText("请登录后查看");
                        return;
                    } else {
                        layouts[1]
                                .setOnClickListener(new View.OnClickListener() {
                                    
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Issue 1 is read again at tap time from the captured
                                            // rule, so the tip reflects its value then and not
                                            // during update.
                                            final ValueLabel value = (ValueLabel) data2
                                                    .getRecentIssues().get(1);
                                            final double winPrize = value
                                                    .getValue();
                                            String tp = getTipByWinprize(winPrize);
                                            
                                            // Only the not-bought label prompts the user; a bought
                                            // or won issue with no cached groups does nothing on
                                            // tap.
                                            if (tp.equals("未购买")) {
                                                // Assumes the host is a ChooseNumberActivity; any
                                                // other host makes this cast throw, and the
                                                // exception is caught below and only printed.
                                                final ChooseNumberActivity act = (ChooseNumberActivity) context;
                                                // Dialog text is a random getSellingTip line when
                                                // issue 1 is the current selling issue and a fixed
                                                // buy prompt otherwise; confirming switches the host
                                                // to tab 0.
                                                act.showMyDialog(value
                                                        .getLabel().equals(
                                                                data2
                                                                        .getCurrentIssue()) ? getSellingTip()
                                                        : "去买一注吧", "确定",
                                                        "取消",
                                                        new View.OnClickListener() {
                                                            
                                                            @Override
                                                            public void onClick(
                                                                    View v) {
                                                                act.setCurrentTab(0);
                                                                
                                                            }
                                                        });
                                                
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        
                    }
                } else {
                    // With groups present, slot 1 opens showPop, which lists the same drawDetails
                    // without a network request.
                    layouts[1].setBackgroundResource(R.drawable.btn_draw);
                    
                    layouts[1].setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            showPop();
                        }
                    });
                }
                
                // Runs to whichever is shorter, the 8 slots or the issue list; with 5 issues,
                // slots 5 to 7 are not touched and keep their previous text, colour and listener.
                for (int i = 0; i < layouts.length && i < data.getRecentIssues().size(); i++) {
                    final TextView period = tvs[i * 2];
                    final TextView prize = tvs[i * 2 + 1];
                    final ValueLabel value = (ValueLabel) data.getRecentIssues().get(i);
                    // Final per iteration so that each listener keeps its own slot's value and
                    // label.
                    final double winPrize = value.getValue();
                    
                    // Slot 1 keeps the background and listener set above. Every other slot is
                    // reset to the period background and gets a new listener on each update,
                    // replacing the old one.
                    if (i != 1) {
                        layouts[i]
                                .setBackgroundResource(R.drawable.secmodel_draw_period);
                        layouts[i].setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                String tp = getTipByWinprize(winPrize);
                                
                                if (tp.equals("未购买")) {
                                    // Not-bought issues only show a random toast; anything else,
                                    // including a zero prize, fetches that issue's schemes from
                                    // the server.
                                    LotteryUtils.showShortToast(getNotbuyTip());
                                } else {
                                    requestSchemesByIssue(value.getLabel());
                                }
                                
                            }
                        });
                    }
                    
                    // Colour by prize code: 0 gives orangeColor, a positive value gives blueColor
                    // plus the won background, and any negative value gives grayColor. On slot 1 a
                    // positive prize also replaces the background chosen earlier, while its
                    // listener stays.
                    if (winPrize == 0) {
                        period.setTextColor(orangeColor);
                        prize.setTextColor(orangeColor);
                    } else if (winPrize > 0) {
                        period.setTextColor(blueColor);
                        prize.setTextColor(blueColor);
                        layouts[i].setBackgroundResource(R.drawable.recent_won);
                    } else {
                        period.setTextColor(grayColor);
                        prize.setTextColor(grayColor);
                    }
                    // Slot 1 text is always red, overriding the colour just set.
                    if (i == 1) {
                        period.setTextColor(0xffff0000);
                        prize.setTextColor(0xffff0000);
                    }
                    
                    String tp = getTipByWinprize(winPrize);
                    prize.setText(tp);
                    if (i == 1) {
                        
                        // The suffix tells whether the issue is still selling (its label equals
                        // getCurrentIssue by exact string comparison) or awaiting the draw.
                        period.setText(LotteryUtils.stripPrefix2013(value
                                .getLabel())
                                + (value.getLabel().equals(data
                                        .getCurrentIssue()) ? "期(销售中)" : "期(待开奖)"));
                        
                        //已购买或未中奖时显示第一个方案的号码
                        if (items != null
                                && items.size() > 0
                                && (tp.equals("已购买") || tp.equals("未中奖"))) {
                            
                            // Only the first number of the first group is shown; a null or empty
                            // item list leaves the label text in place.
                            List<BetNumber> l = items.get(0).getItems();
                            if (l != null && l.size() > 0) {
                                String title = l.get(0).getDisplayText();
                                prize.setText(title);
                            }
                        }
                        
                    } else {
                        // Other slots show only the stripped label followed by the period suffix.
                        period.setText(
                                LotteryUtils.stripPrefix2013(value.getLabel())
                                + "期");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Opens a bottom popup that lists the cached scheme groups for recent issue 1; update wires
     * this only when drawDetails is non-empty. It rereads the rule from the application, so it
     * reflects the model at tap time. If issue 1 is missing or drawDetails is null, the exception
     * is only printed and no popup appears.
     */
    final void showPop() {
        try {
            final DrawStatus data = CaipiaoApplication.getInstance()
                    .getBetModel().getRule();
            final ValueLabel value = (ValueLabel) data.getRecentIssues().get(1);
            
            ScrollView sv = new ScrollView(context);
            
            // Taps on the scroll area outside the rows dismiss the popup through the shared pop
            // field.
            sv.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    try {
                        if (pop != null && pop.isShowing()) {
                            pop.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                }
            });
            
            LinearLayout pa = new LinearLayout(context);
            pa.setBackgroundResource(R.drawable.popup_bg);
            pa.setOrientation(LinearLayout.VERTICAL);
            
            TextView tp = new TextView(context);
            tp.setTextSize(20);
            tp.setGravity(Gravity.CENTER);
            tp.setTextColor(orangeColor);
            tp.setPadding(6, 3, 3, 6);
            tp.setBackgroundColor(0xffffffff);
            // The header names issue 1 and says whether it is still selling or awaiting the draw,
            // using the same test as slot 1 in update.
            if (value.getLabel().equals(data.getCurrentIssue())) {
                tp.setText("第"
                        + LotteryUtils.stripPrefix2013(value.getLabel())
                        + "期(销售中)");
            } else {
                tp.setText("第"
                        + LotteryUtils.stripPrefix2013(value.getLabel())
                        + "期(待开奖)");
            }
            
            pa.addView(tp, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            
            final List<SchemeGroup> items = data.getDrawDetails();
            // One row per scheme group, with the index passed in for the alternating colour; a
            // group with null items gives an empty view that cannot be clicked.
            for (int i = 0; i < items.size(); i++) {
                
                View oneInfo = getOneSchemeLayout(items, i);
                
                pa.addView(oneInfo);
            }
            // A gray divider closes the list under the last row.
            final TextView splitLineGray;
            splitLineGray = new TextView(context);
            splitLineGray.setBackgroundResource(R.drawable.split_line_gray);
            pa.addView(splitLineGray, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            
            sv.addView(pa);
            
            pop = new PopupWindow(sv, LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A non-null background drawable lets this focusable, outside-touchable popup close on
            // outside taps and on the back key on older Android versions.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            // Anchored at the bottom of the activity's decor view with no offset, and full width
            // because of FILL_PARENT.
            pop.showAtLocation(context.getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds the row for items[sn]: its bet numbers stacked in a column on the left and an arrow
     * image on the right. Tapping the row opens the buy record detail for the group's scheme id
     * and dismisses the current popup. The parity of sn picks the background: sn 0 and 2 use
     * color1, and sn 1 uses color2.
     */
    final LinearLayout getOneSchemeLayout(final List<SchemeGroup> items,
            final int sn) {
        LinearLayout oneInfo = new LinearLayout(context);
        oneInfo.setGravity(Gravity.CENTER_VERTICAL);
        
        LinearLayout all = new LinearLayout(context);
        all.setOrientation(LinearLayout.VERTICAL);
        
        List<BetNumber> l = items.get(sn).getItems();
        // Null items yield the empty inner column instead of the row, with no background, arrow or
        // click handler; callers add it unchanged.
        if (l == null) {
            return all;
        }
        
        if (sn % 2 == 0) {
            oneInfo.setBackgroundColor(color1);
        } else {
            oneInfo.setBackgroundColor(color2);
        }
        
        // One padded line per bet number showing its display text; zero width with weight 1 lets
        // the text fill the line.
        for (int k = 0; k < l.size(); k++) {
            LinearLayout line = new LinearLayout(context);
            line.setPadding(6, 8, 6, 8);
            line.setGravity(Gravity.CENTER_VERTICAL);
            
            TextView t = new TextView(context);
            TextView content = new TextView(context);
            content.setTextColor(grayColor);
            content.setTextSize(16);
            content.setText(l.get(k).getDisplayText());
            content.setPadding(6, 4, 6, 4);
            content.setGravity(Gravity.LEFT);
            
            line.addView(content, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            
            all.addView(line);
        }
        
        ImageView clc = new ImageView(context);
        clc.setImageResource(R.drawable.ic_list_arrow);
        
        // Zero width and weight 1 give the number column all the space left after the arrow, which
        // keeps the arrow at the right edge.
        oneInfo.addView(all, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        
        oneInfo.setPadding(6, 4, 6, 4);
        
        oneInfo.addView(clc);
        
        oneInfo.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // items and sn are captured, so the scheme id is read at tap time; the popup is
                // then closed if it is showing.
                LotteryUtils.startBuyRecordDetail(items.get(sn).getSchemeId(),
                        0, false, context);
                try {
                    if (pop != null && pop.isShowing()) {
                        pop.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return oneInfo;
    }
    
    /**
     * Loads the scheme groups for one issue label from the server and shows them in a bottom popup
     * like showPop's, whose header gives only the issue with no sale status. The host must
     * implement ActivityDialogHost, or the cast throws before the loading indicator appears.
     */
    final void requestSchemesByIssue(final String issue) {
        
        // This local shadows the context field, so inside the callback RecentWonView.this.context
        // is used wherever an Activity is needed.
        final ActivityDialogHost context = (ActivityDialogHost) this.context;
        context.showLoading("加载中");
        
        RequestParams params = CaipiaoApplication.getInstance()
                .getRequestParams();
        params.put("issue", issue);
        // The lottery id comes from the bet model's lottery type at request time, not from the
        // tapped slot.
        params.put("lotteryId", LotteryUtils.lotteryIdString(CaipiaoApplication
                .getInstance().getBetModel().getLotteryType()));
        
        CaipiaoHttp.postSigned("lottery/getSchemeDetailsByIssue.htm", params,
                new ResponseCallback() {
                    
                    @Override
                    public void onSuccess(JSONArray response)
                            throws JSONException {
                        // Loading is hidden before parsing, so it is already gone if parsing
                        // throws or the list is empty.
                        context.hideLoading();
                        
                        List<SchemeGroup> items = new ArrayList<SchemeGroup>();
                        // Each array element becomes one SchemeGroup; a non-object element makes
                        // getJSONObject throw JSONException out of onSuccess before any popup is
                        // built.
                        for (int i = 0; i < response.length(); i++) {
                            
                            items.add(SchemeGroup.parse(response
                                    .getJSONObject(i)));
                        }
                        // An empty response shows nothing further: no popup and no message.
                        if (items.size() > 0) {
                            try {
                                ScrollView sv = new ScrollView(
                                        RecentWonView.this.context);
                                sv.setOnClickListener(new View.OnClickListener() {
                                    
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            if (pop != null && pop.isShowing()) {
                                                pop.dismiss();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        
                                    }
                                });
                                
                                LinearLayout pa = new LinearLayout(
                                        RecentWonView.this.context);
                                pa.setBackgroundResource(R.drawable.popup_bg);
                                pa.setOrientation(LinearLayout.VERTICAL);
                                
                                TextView tp = new TextView(
                                        RecentWonView.this.context);
                                tp.setTextSize(20);
                                tp.setGravity(Gravity.CENTER);
                                tp.setTextColor(orangeColor);
                                tp.setPadding(6, 3, 3, 6);
                                tp.setBackgroundColor(0xffffffff);
                                tp.setText("第"
                                        + LotteryUtils
                                                .stripPrefix2013(issue)
                                        + "期");
                                
                                pa.addView(tp, new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.FILL_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));
                                
                                for (int i = 0; i < items.size(); i++) {
                                    
                                    View oneInfo = getOneSchemeLayout(items, i);
                                    
                                    pa.addView(oneInfo);
                                }
                                final TextView splitLineGray;
                                splitLineGray = new TextView(
                                        RecentWonView.this.context);
                                splitLineGray
                                        .setBackgroundResource(R.drawable.split_line_gray);
                                pa.addView(
                                        splitLineGray,
                                        new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.FILL_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT));
                                
                                sv.addView(pa);
                                
                                // Overwrites the shared pop reference, so later dismiss taps act
                                // on this popup.
                                pop = new PopupWindow(sv,
                                        LinearLayout.LayoutParams.FILL_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                pop.setBackgroundDrawable(new BitmapDrawable());
                                pop.setFocusable(true);
                                pop.setOutsideTouchable(true);
                                pop.showAtLocation(RecentWonView.this.context.getWindow()
                                        .getDecorView(), Gravity.BOTTOM, 0, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        
    }
    
    /**
     * Maps a prize code to the label used for display and for the equals checks in update: 0 is
     * not won, a positive value is its amount formatted by formatZeroDecimals between the prefix
     * and suffix, -2 is bought, and every other value is not bought. For example, -1 and NaN both
     * fall through to not bought, since NaN fails all three comparisons. These labels must stay in
     * step with the literals that update compares against.
     */
    static String getTipByWinprize(final double winPrize) {
        String tip;
        if (winPrize == 0) {
            tip = "未中奖";
        } else if (winPrize > 0) {
            tip = "中" + LotteryUtils.formatZeroDecimals(winPrize) + "元";
        } else if (winPrize == -2) {
            tip = "已购买";
        } else {
            tip = "未购买";
        }
        return tip;
    }
    
    /**
     * Each tip method returns one entry of its array, picked uniformly with a new Random.
     */
    public static String getSellingTip(){
        String[] tips={"还有时间,赶紧买一注吧","买一注,试试手气?"};
        return tips[new Random().nextInt(tips.length)];
    }
    
    public static String getHasbuyTip(){
        // One entry, so this always returns it.
        String[] tips={"再买一注吧"};
        return tips[new Random().nextInt(tips.length)];
    }
    
    public static String getNotWinTip(){
        // The first text appears twice, so it is returned with probability 2/3.
        String[] tips={"失败是成功的母亲，再买一注试试","失败是成功的母亲，再买一注试试","再买一注,试试手气?"};
        return tips[new Random().nextInt(tips.length)];
    }
    
    public static String getHasWinTip(){
        // Two entries, each returned with probability 1/2.
        String[] tips={"乘胜追击，继续购买，大奖在等着您","手气不错,祝您好运常在"};
        return tips[new Random().nextInt(tips.length)];
    }
    
    public static String getNotbuyTip(){
        
        // Used by the slot listeners in update when an issue was not bought.
        String[] tips={"赶紧买一注吧","买一注试试手气?"};
        return tips[new Random().nextInt(tips.length)];
    }
    
    
    
}
