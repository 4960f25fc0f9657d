/*
 * Base fragment for one tab of a trend chart. It inflates a list with top and bottom areas, then
 * lets a subclass fill them and supply the adapter, chosen by tabKey. Data and commands arrive
 * over EventBus between registration in onCreate and unregistration in onDestroy. onEvent(Map)
 * pushes row lists keyed by tab position into the adapter and LineListView, onEvent(String)
 * handles named commands, and onEvent(Integer) restores a scroll position. The scroll position and
 * scrolling flag are static and so shared by every instance: whichever list scrolled last decides
 * where a restored tab lands.
 */
package com.obronia.cp.lotterychart.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.lotterychart.widget.ChartChooseLayout;
import com.obronia.cp.lotterychart.widget.LineListView;
import com.obronia.cp.util.LotteryUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ChartFragment extends Fragment {

    public static long lastUpdateTime = 0;
    protected ChartChooseLayout chooseLayout;
    ChartAdapter chartAdapter;
    LineListView listView;
    Handler handler = new Handler();
    float touchDownX, touchDownY;
    /**
     * Starts true and is set back to true by the "shouldRecevied" event; it becomes false once a
     * data map for this tab arrives.
     */
    private boolean needsRefresh = true;
    private ViewGroup topView;
    private ViewGroup bottomView;
    private int lotteryId;
    /**
     * Compared with the Integer and Map event keys to decide whether an event belongs to this tab.
     */
    private int tabPosition;
    /**
     * Static, so these three values are shared across every chart fragment, not kept per tab.
     */
    public static boolean scrolling;
    public static int savedFirstTop;
    public static int savedFirstPosition;
    // 每个走势图页 有 标题
    public String tabKey;

    protected abstract void buildTopAndBottom(LayoutInflater inflater,
                                              ViewGroup topView, ViewGroup bottomView);

    /**
     * Called once, lazily, from getChartAdapter; subclasses choose the adapter from tabKey, so
     * tabKey must be set before the first call.
     */
    protected abstract ChartAdapter createChartAdapter();

    /**
     * A column header whose number cells tv1..tv12 read first, first + 1, ... for count cells;
     * used by the charts whose columns are plain numbers.
     */
    protected static View buildNumberHead(LayoutInflater inflater, int first, int count) {
        View head = inflater.inflate(R.layout.widget_chart_title_forzone2, null);
        int[] ids = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6,
                R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv10, R.id.tv11, R.id.tv12};
        for (int i = 0; i < ids.length; i++) {
            TextView tv = (TextView) head.findViewById(ids[i]);
            if (tv != null) {
                // Cells past count are blanked. For example, first 25 with count 11 labels
                // tv1..tv11 as 25..35 and leaves tv12 empty. Ids missing from the layout are
                // skipped.
                tv.setText(i < count ? String.valueOf(first + i) : "");
            }
        }
        return head;
    }

    public ViewGroup getBottom() {
        return this.bottomView;
    }

    /**
     * Margins are set in raw pixels: 4 above and 4 below.
     */
    protected LinearLayout.LayoutParams getBottomLP() {
        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LP.topMargin = 4;
        LP.bottomMargin = 4;
        return LP;
    }

    protected ChartAdapter getChartAdapter() {
        if (this.chartAdapter == null) {
            this.chartAdapter = createChartAdapter();
        }
        return this.chartAdapter;
    }

    public List getListOfListBoolean() {
        if (this.chooseLayout != null)
            return this.chooseLayout.getListOfListBoolean();
        return null;
    }

    public LineListView getListView() {
        return this.listView;
    }

    public int getLotteryId() {
        return this.lotteryId;
    }

    public String getTabString() {
        return this.tabKey;
    }

    public String[] getTabTitles() {
        return null;
    }

    public int getWanfaPosition() {
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the view exists, so handlers may run while listView is
        // still null. onEvent(Integer) and onEvent(Map) check getListView for this.
        EventBus.getDefault().register(this);
        // An argument "tabkey" overrides any tabKey set earlier through setTabAndPosition.
        if (getArguments() != null) {
            this.tabKey = getArguments().getString("tabkey");
        }

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_kaijiang_loading, null);// 加载布局
        this.listView = (LineListView) view.findViewById(R.id.list);

        listView.setAdapter(getChartAdapter());

        this.listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking drops the pointer-index bits so multi-touch down/up codes compare equal
                // to the plain actions.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap is an up within 10 px of the down point on both axes. It is
                        // consumed, returning true, so the list does not also treat it as a click.
                        // Larger moves return false and the list scrolls as usual.
                        if (Math.abs(event.getX() - touchDownX) < 10
                                && Math.abs(event.getY() - touchDownY) < 10) {
                            // changeLine reports whether the highlighted line changed, and the
                            // adapter redraws only in that case.
                            if (listView.changeLine()
                                    && chartAdapter != null) {// 有切换
                                chartAdapter.notifyDataSetChanged();
                            }
                            return true;
                        }
                        break;
                }
                return false;
            }
        });

        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                try {
                    // Takes the first visible child's top offset, or 0 when the list has no
                    // children. All three states save the position; they differ only in the
                    // scrolling flag.
                    View v = view.getChildAt(0);
                    switch (scrollState) {
                        case SCROLL_STATE_FLING:
                            scrolling = true;
                            updatePosition(view.getFirstVisiblePosition(), v == null ? 0
                                    : v.getTop());
                            break;
                        case SCROLL_STATE_IDLE:
                            scrolling = false;
                            updatePosition(view.getFirstVisiblePosition(), v == null ? 0
                                    : v.getTop());
                            break;
                        case SCROLL_STATE_TOUCH_SCROLL:
                            scrolling = true;
                            updatePosition(view.getFirstVisiblePosition(), v == null ? 0
                                    : v.getTop());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

        this.topView = (ViewGroup) view.findViewById(R.id.top);
        this.bottomView = (ViewGroup) view.findViewById(R.id.bottom);
        // Runs after the list and adapter are set up, so subclasses can fill the header and choose
        // area and assign chooseLayout.
        buildTopAndBottom(inflater, this.topView, this.bottomView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restores only the tab whose position matches. The jump goes to the shared static position,
     * so the tab lines up with whichever list scrolled last. It is posted with a 100 ms delay
     * rather than run in this call.
     */
    public void onEvent(Integer pos) {
        if (getListView() != null && this.tabPosition == pos) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getListView().setSelectionFromTop(savedFirstPosition, savedFirstTop);
                }
            }, 100L);
        }
    }


    public void onEvent(String cation) {
        if (cation.equals("shouldRecevied")) {
            needsRefresh = true;
        } else if (cation.equals("TogChooseLayout")) {
            try {
                if (null != this.chooseLayout && getActivity() != null) {
                    // The preference defaults to true, so the choose area is shown unless it has
                    // been stored as false.
                    if (LotteryUtils.getBooleanPrefWithDefault(getActivity(), "p_chart_showchooselayout",
                            true)) {
                        this.chooseLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.chooseLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(cation.equals("ScroolToBottom")){
            try{
                // Jumps to the last row. With no adapter or no rows nothing happens.
                if((listView.getAdapter()!=null)&&(listView.getAdapter().getCount()>0)){

                    listView.setSelection(listView.getAdapter().getCount()-1);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Map key 为走势图的位置， 若为-1000 , 则代表 所有的走势图
     */
    public void onEvent(Map map) {
        // Each key is cast to Integer; -1000 matches every tab. If a map holds both -1000 and this
        // tab's key, both entries are applied and the one iterated last wins. A null list is
        // skipped, keeping the data already shown.
        Set<Map.Entry> set = map.entrySet();
        for (Map.Entry entry : set) {

            if (((Integer) entry.getKey()) == -1000
                    || ((Integer) entry.getKey()) == this.tabPosition) {
                // 若 数据为空 则跳过
                List list = (List) entry.getValue();
                if (list == null)
                    continue;

                // Order matters: the adapter takes the rows first, the list view then gets that
                // adapter's DataPro, and only then is a redraw requested.
                getChartAdapter().setList(list);

                if (getListView() != null) {
                    getListView().setDataPro(getChartAdapter().getDataPro());
                }
                getChartAdapter().notifyDataSetChanged();
                this.needsRefresh = false;

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setBottom(ViewGroup bottom) {
        this.bottomView = bottom;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setTabAndPosition(String tabKey, int tabPosition) {
        this.tabKey = tabKey;
        this.tabPosition = tabPosition;
        // lotteryId is taken from the application's current lottery, replacing any value given
        // earlier through setLotteryId.
        this.lotteryId = CaipiaoApplication.getInstance().getCurrentLottery().getLotteryId();
    }

    public void updatePosition(int firstVisibleItem, int top) {
        // Writes the static fields, so the position is shared with every other chart fragment.
        this.savedFirstPosition = firstVisibleItem;
        this.savedFirstTop = top;
    }
}
