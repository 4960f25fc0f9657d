/*
 * The lottery hall screen shows the lottery groups in an expandable pull-to-refresh list, fetches
 * current issue data for its games from the server, and shows an advert header plus a popup
 * gallery. onCreate reads the preferences and the stored ad config, runs loadAds, and binds the
 * list adapter to the group list held by LotteryHall. onResume starts the one-second refreshTimer
 * and calls queryIssues on the first resume only. onPause stops the timer and clears resumed. Ad
 * bitmaps come from bundled assets or from a delayed image load that reports back through a(url,
 * bitmap). When every ad entry has a bitmap, showAd runs, and the popup appears only while resumed
 * is true and the stored show count is below maxShowCount.
 */
package com.obronia.cp.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.obronia.adapter.BetTypeExpandableAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.RepeatingTask;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonArrayWrapper;
import com.obronia.json.JsonResponse;
import com.obronia.widget.CustomGallery;
import com.obronia.widget.MyDialog;
import com.obronia.widget.XuanhaoLinearLayout;
import com.obronia.widget.ZhiboDrawBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finished ad image loads arrive through the overridden a(String, Bitmap), which fills the same
 * bitmaps map that loadAds fills from assets.
 */
public class LotteryHallActivity extends ObroniaActivityBase implements
        com.a.a.b.a.d {

    /**
     * Zero doubles as "not set". loadAds takes maxshowcount from the ad entries only while
     * maxShowCount still equals it. While the limit stays 0, shouldShowAd never passes, because a
     * stored count of 0 or more is never below 0.
     */
    private static final int DEFAULT_MAX_SHOW_COUNT = 0;

    BetTypeExpandableAdapter adapter;

    PullToRefreshExpandableListView listView;

    Runnable delayedShowTask = new LotteryIssueQueryTask(this);

    long lastClickTime = 0;

    boolean firstRun = true;

    /**
     * The map is keyed by each ad's index in adList. The ad set counts as complete only when its
     * size equals adList.length().
     */
    Map bitmaps = new HashMap();

    int adCount;

    CustomGallery gallery;

    RepeatingTask refreshTimer = new RefreshTimerTask(this);

    List adItems = new ArrayList();

    List adUrls = new ArrayList();

    /**
     * This is the largest number of times the ad popup may open for the current showCountKey.
     */
    int maxShowCount = DEFAULT_MAX_SHOW_COUNT;

    /**
     * This holds the JSON array text from the "p_adconfig" preference. When it is empty, loadAds
     * leaves the header hidden and shows no ads.
     */
    String adConfig;

    PopupWindow popupWindow;

    View titleBarView;

    View adLayout;

    JsonArrayWrapper adList;

    TextView emptyView;

    /**
     * onCreate, onResume and onActivityResult set this flag, and onPause clears it. showPopup
     * returns early while it is false, so no popup opens while the screen is paused.
     */
    boolean resumed = false;

    /** Set when a batch issue reply arrived; with lastBatchQueryTime it paces the timer's re-query. */
    boolean batchQueryDone;

    long lastBatchQueryTime;

    /** False while the list scrolls; the timer then refreshes the list only every 10th tick. */
    boolean scrollIdle = true;

    int tickCount;

    public static long lastBackPressTime = 0;

    /** When the app was started; SplashActivity sets it. */
    public static long startTime;

    /**
     * collectDueLotteryIds replaces this buffer on every call, so ids never carry over between
     * calls.
     */
    StringBuffer idsBuffer = new StringBuffer();

    ResponseCallback dataCallback = new BatchIssueHandler(
            this);

    SharedPreferences preferences;

    d_2 imageOptions;

    protected com.a.a.b.f imageLoader = com.a.a.b.f.a();

    /**
     * This is the preference key under which the popup show count is stored. loadAds appends the
     * last path segment of the first ad's URL. A first ad with a different URL ending therefore
     * gets its own key, whose count starts from 0.
     */
    String showCountKey = "2.0.8hasshowcount";


    /**
     * The result joins the id strings of games in enabled groups whose current issue has a remain
     * time of exactly 0 and a non-empty issue number. Disabled groups, groups without numbers,
     * games findGame cannot resolve and games without a current issue are all skipped. A game
     * listed in two enabled groups appears twice.
     */
    String collectDueLotteryIds() {
        idsBuffer = new StringBuffer();
        for (Object groupItem : LotteryHall.getInstance(this).getGroups()) {
            SelectionGroup group = (SelectionGroup) groupItem;
            if (group.isEnabled() && group.getNumbers() != null) {
                for (Object number : group.getNumbers()) {
                    BetSelection game = LotteryHall.getInstance(this)
                            .findGame((Integer) number);
                    if (game != null) {
                        IssueInfo issue = game.getCurrentIssue();
                        if (issue != null && issue.getRemainTime() == 0L
                                && !TextUtils.isEmpty(issue.getIssueNo())) {
                            // A comma goes in only once an entry already exists, so two due games
                            // give "a,b" with no leading comma. No due games give "".
                            if (idsBuffer.length() > 0) {
                                idsBuffer.append(",");
                            }
                            idsBuffer.append(LotteryUtils
                                    .lotteryIdString(game.getExtra()));
                        }
                    }
                }
            }
        }
        return idsBuffer.toString();
    }

    /**
     * If reading the count throws, for example because the stored value is not an int, the method
     * returns false and no popup opens.
     */
    private boolean shouldShowAd(int maxShowCount) {
        boolean result = false;
        try {
            int count = preferences.getInt(showCountKey, 0);
            if (count < maxShowCount) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The header is hidden first and becomes visible only in showAd. Clearing bitmaps lets a
     * second call from onActivityResult rebuild the ad set from scratch.
     */
    private void loadAds() {
        adLayout = findViewById(R.id.header_layout);
        adLayout.setOnTouchListener(new TouchListener(this));
        adLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(adConfig)) {
            try {
                adUrls.clear();
                bitmaps.clear();
                adList = new JsonArrayWrapper(adConfig);
                for (int i = 0; i < adList.length(); i++) {
                    JsonResponse item = adList.getObject(i);
                    String url = item.getString("url");
                    // An entry with an empty url gets no bitmap but still counts in
                    // adList.length(), so the completeness check below then fails.
                    if (!TextUtils.isEmpty(url)) {
                        // The first entry with a url and a non-zero maxshowcount sets the limit.
                        // Entries that give 0 leave the search open for the next entry.
                        if (maxShowCount == DEFAULT_MAX_SHOW_COUNT) {
                            maxShowCount = item.optInt("maxshowcount",
                                    DEFAULT_MAX_SHOW_COUNT);
                        }
                        // Only index 0 renames the key. If the first entry has no url, the key
                        // keeps its default value.
                        if (i == 0) {
                            showCountKey = new StringBuilder(
                                    "2.0.8hasshowcount").append(
                                    LotteryUtils.lastPathSegment(url))
                                    .toString();
                        }
                        // The bundled asset is looked up by the url's last path segment. A hit is
                        // stored at once under index i.
                        Bitmap bitmap = LotteryUtils.loadAssetBitmap(
                                LotteryUtils.lastPathSegment(url),
                                this);
                        if (bitmap != null) {
                            bitmaps.put(i, bitmap);
                        } else {
                            // If the asset is missing, the image is fetched by a task posted 60 ms
                            // later. a(url, bitmap) then maps the result back to its index by url.
                            handler.postDelayed(new ImageLoadTask(this, url), 60);
                        }

                    }
                }
                // When every ad comes from assets, the set is already complete here and the ad
                // shows at once.
                if (bitmaps.size() == adList.length()) {
                    showAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The method returns when there are no bitmaps or the screen is not resumed, and also when the
     * popup is already showing. The popup window is built once. Later calls reuse its content view
     * but rebind the gallery adapter and the listeners.
     */
    void showPopup() {
        if (bitmaps.size() == 0 || !resumed) {
            return;
        }
        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        outAnim.setDuration(300);
        adLayout.startAnimation(outAnim);
        adLayout.setVisibility(View.GONE);
        View view = null;
        if (popupWindow == null) {
            view = getLayoutInflater().inflate(
                    R.layout.popup_lottery_gallery, null, false);
            popupWindow = new PopupWindow(view,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // An empty background drawable is set together with setOutsideTouchable, so touches
            // outside the popup can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            // If the animation style fails to apply, the error is only logged and the popup keeps
            // its default animation.
            try {
                popupWindow.setAnimationStyle(R.style.UmengErrorAnimationFadeInOut);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setOnClickListener(new DismissPopupClickListener(this));
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        } else if (!popupWindow.isShowing()) {
            view = popupWindow.getContentView();
        } else {
            return;
        }
        // The close button and the gallery are looked up again on every call, because the view may
        // be the reused content view.
        closeButton = view.findViewById(R.id.close_button);
        gallery = (CustomGallery) view
                .findViewById(R.id.lottery_gallery);
        gallery.setAdapter(new LotteryGalleryAdapter(this));
        gallery.setBackgroundColor(Color.WHITE);
        gallery.setOnItemClickListener(new ItemClickListener(
                this));
        closeButton.setOnClickListener(new CloseButtonClickListener(
                this));
        // The popup is not shown here. Its display is posted as a task 100 ms later.
        handler.postDelayed(new PopupShowTask(this), 100);
    }

    private View closeButton;

    /**
     * The header is made visible first. The popup opens, and the count goes up by one, only while
     * shouldShowAd passes. For example, with a limit of 3, the calls seeing counts 0, 1 and 2 open
     * it, after which the count is 3 and stops it. Any exception hides the header again.
     */
    void showAd() {
        try {
            adLayout.setVisibility(View.VISIBLE);

            if (shouldShowAd(maxShowCount)) {
                showPopup();
                // The count goes up even when showPopup returned early. commit() writes the value
                // synchronously.
                SharedPreferences.Editor editor = preferences.edit();
                int count = preferences.getInt(showCountKey, 0);
                editor.putInt(showCountKey, count + 1);
                editor.commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
            adLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The bitmap is stored at every index whose url equals the given url, so duplicate URLs are
     * all filled by one load. Because the map is keyed by index, a repeated callback does not push
     * its size past adList.length(), but it does call showAd again.
     */
    @Override
    public final void a(String url, Bitmap bitmap) {
        try {
            if (adList != null) {
                for (int i = 0; i < adList.length(); i++) {
                    JsonResponse item = adList.getObject(i);
                    String targetUrl = item.getString("url");
                    if (targetUrl != null && targetUrl.equals(url)) {
                        bitmaps.put(i, bitmap);
                    }
                }
                if (bitmaps.size() == adList.length()) {
                    showAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The id comes from the group's numbers at childPosition. A negative id shows a toast. Id 1
     * opens startJifenjingcai. Id 10059 sets the current game and opens startJincaizuqiu. Any
     * other id sets the current game and opens startChooseNumber(0, true). A bad position or null
     * numbers throws, and the error is only logged.
     */
    public final void onChildClick(int groupPosition, int childPosition) {

        try {
            // The stored Xuanhao layout is cleared before another game screen can open.
            CaipiaoApplication.getInstance().setXuanhaoLayout((XuanhaoLinearLayout) null);
            List temp = LotteryHall
                    .getInstance(this).getGroups();
            int id = (Integer) ((SelectionGroup) temp.get(groupPosition))
                    .getNumbers().get(childPosition);
            if (id < 0) {
                showToast("即将开放,敬请期待");
            } else if (id == 1) {
                LotteryUtils.startJifenjingcai(this);
            } else if (id == 10059) {
                CaipiaoApplication.getInstance().setCurrentGame(
                        LotteryHall.getInstance(
                                this).findGame(id));
                LotteryUtils.startJincaizuqiu(this);
            } else {
                CaipiaoApplication.getInstance().setCurrentGame(
                        LotteryHall.getInstance(
                                this).findGame(id));
                LotteryUtils.startChooseNumber(0, true, this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is consumed on both down and up. Only the first down (repeat count 0) opens the exit
     * dialog, so holding the key or releasing it opens no second dialog. Other keys go to the
     * superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                try {
                    new MyDialog(this)
                            .showDialog(
                                    this,
                                    "退出确认",
                                    "是否退出"
                                            + getString(R.string.app_name)
                                            + "?",
                                    "确定",
                                    "取消",
                                    new ExitClickListener(
                                            this),

                                    null);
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


    /**
     * This runs before onResume when returning from another activity. Setting resumed first lets
     * the reloaded ads open their popup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        resumed = true;
        loadAds();
    }

    /**
     * The preferences and the ad config are read before loadAds, because loadAds and shouldShowAd
     * use both. resumed is set before loadAds so the popup can open on first launch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lottery_hall2);
        preferences = LotteryUtils.getObroniaPrefs(this);
        adConfig = LotteryUtils.getStringPref(this
                , "p_adconfig",
                "");
        imageOptions = new e_2().a()
                .b().c();

        titleBarView = findViewById(R.id.header_layout_l);
        getTitleBar().setTitle(R.string.jiewei_caipiao);
        getTitleBar().addRight("任务",
                new ReloadClickListener(this));

        LotteryHall.getInstance(getApplicationContext());
        CaipiaoApplication.getInstance().setNeedRefresh(false);

        resumed = true;
        loadAds();
        listView = (PullToRefreshExpandableListView) findViewById(R.id.lottery_hall_list);
        listView.a(new ScrollListener(this));
        listView.a(com.handmark.pulltorefresh.library.g.f);
        emptyView = (TextView) findViewById(R.id.empty_text);
        adapter = new BetTypeExpandableAdapter(
                LotteryHallActivity.this);

        // This local variable shadows the field. It is the inner ExpandableListView taken from the
        // pull-to-refresh wrapper, and all the settings below apply to it.
        ExpandableListView listView = this.listView.i();

        this.listView
                .a(new PullRefreshListener(this));
        listView.setFadingEdgeLength(0);
        listView.setDivider(null);

        listView.setGroupIndicator(null);
        listView.setChildDivider(null);
        listView.setChildIndicator(null);
        listView.setCacheColorHint(0);
        listView.setSelector(R.drawable.list_selector);
        List groups = LotteryHall
                .getInstance(LotteryHallActivity.this).getGroups();
        adapter.setGroups(groups);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        // Only enabled groups start expanded, matching collectDueLotteryIds, which also reads
        // enabled groups only.
        for (int i = 0; i < groups.size(); i++) {
            if (((SelectionGroup) groups.get(i)).isEnabled()) {
                listView.expandGroup(i);
            }
        }

        listView.setOnChildClickListener(new ChildClickListener(
                this));
        listView.setOnItemLongClickListener(new LongClickListener(
                this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // The timer stops here and restarts in onResume, so it does not tick while the screen is
        // paused.
        refreshTimer.stop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        ZhiboDrawBase.state = 0;
        resumed = true;
        refreshTimer.start(1000, 1000);
        listView.o();
        // The first resume loads the current issues; after that the timer re-queries due issues
        // and a pull reloads them all.
        if (firstRun) {
            firstRun = false;
            queryIssues();
        }
    }

    /**
     * The method saves each group's enabled flag by index and reapplies the group preferences,
     * which can change the group list. It then restores the flags by index, so the expand state
     * survives. The restore assumes the new list has no more groups than the saved states.
     */
    public final void refreshExpandState() {
        List groups = LotteryHall
                .getInstance(this).getGroups();
        List states = new ArrayList();
        for (int i = 0; i < groups.size(); i++) {
            states.add(((SelectionGroup) groups.get(i)).isEnabled());
        }
        LotteryHall.getInstance(this).applyGroupPrefs();

        List newGroups = LotteryHall
                .getInstance(this).getGroups();
        for (int i = 0; i < newGroups.size(); i++) {
            ((SelectionGroup) newGroups.get(i)).setEnabled((Boolean) states.get(i));
        }

        adapter.setGroups(LotteryHall
                .getInstance(this).getGroups());
        adapter.notifyDataSetChanged();

    }

    /**
     * queryIssues sets this to true each time it sends a request.
     */
    boolean queryPending = true;

    /** The title button 任务: opens the task centre. */
    public final void reload() {
        openTaskWithGroup();
    }

    /**
     * The method posts the id strings of all games whose extra is 0 or more, joined by commas, as
     * "lotteryIds" to the signed batch issue endpoint. The handler also receives the game list.
     * For example, extras 5, -1 and 7 send the ids for 5 and 7 only.
     */
    public final void queryIssues() {
        String idsString = "";
        queryPending = true;
        List groups = LotteryHall
                .getInstance(this).getGames();
        for (int i = 0; i < groups.size(); i++) {
            if (((BetSelection) groups.get(i)).getExtra() >= 0) {
                // The check uses the string's length rather than the index, so skipping a game
                // with a negative extra never adds a leading comma.
                if (idsString.length() > 0) {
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
        }

        RequestParams params = CaipiaoApplication.getInstance().createParams();
        params.put("lotteryIds", idsString);
        CaipiaoHttp.postSigned("lottery/query_batch_issue.htm", params,
                new IssueQueryHandler(LotteryHallActivity.this, groups));
    }

}
