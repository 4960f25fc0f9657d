/*
 * Shows a grid of app-centre entries, each a map holding a text and an image resource under
 * textKey and imageKey, which a SimpleAdapter binds to the grid item's text and icon. Each resume
 * rebuilds the whole list, so entries gated by remote config, install channel, flags or the
 * whitelist, and the highlighted icons for a pending update or an unread notice, reflect the state
 * at that moment. The back key is taken over to switch to the main tab instead of closing.
 */
package com.obronia.cp.activity.home;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.activity.buy.BettingConfirmActivity;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationCenterActivity extends ObroniaActivityBase {

    GridView gridView;
    List items;
    private String textKey = "text";

    /**
     * Builds one grid entry; only "版本更新" and "活动中心" can swap in a highlighted icon, and every
     * other name keeps the icon passed in.
     */
    private Map buildItem(String name, int res) {
        Map map = new HashMap();
        map.put(textKey, name);
        if (name.equals("版本更新")
                && CaipiaoApplication.getApp().getUpdateInfo() != null) {
            map.put(imageKey, R.drawable.newversionicon);
        } else if (name.equals("活动中心")) {
            // Only the first notice in the DAO's result is checked: it gets the new icon when
            // unread, titled, and its title lacks "结束". An empty or null result keeps the normal
            // icon.
            List notify = NoticeDao.getInstance().getNoticeList(0, 10, 1, "");
            if (notify == null || notify.size() == 0) {
                map.put(imageKey, res);
            } else {
                NoticeVO vo = (NoticeVO) notify.get(0);
                if (vo.getRead() == 0 && !TextUtils.isEmpty(vo.getTitle())
                        && !vo.getTitle().contains("结束")) {
                    map.put(imageKey, R.drawable.newhuodongicon);
                } else {
                    map.put(imageKey, res);
                }
            }

        } else {
            map.put(imageKey, res);
        }
        return map;
    }

    /**
     * Entries appear in the grid in the order added here; the list is rebuilt and stored in items
     * on each call.
     */
    private List buildMenuItems() {
        items = new ArrayList();
        String info =
                MobclickAgent.getConfigParams(getApplicationContext(),
                        "duijiangqi");
        // The isEmpty check also covers null, so equals is never called on null; only the exact
        // value "on" adds the entry.
        if (!TextUtils.isEmpty(info) && info.equals("on")) {
            items.add(buildItem("兑奖器", R.drawable.app_prize));
        }
        items.add(buildItem("积分兑换", R.drawable.jifenshangcheng));
        try {
            // The entry is left out when the manifest meta-data UMENG_CHANNEL equals
            // "market_anzhuo"; if the meta-data or the key is missing, the exception is caught and
            // the entry is also left out.
            if (!getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData
                    .get("UMENG_CHANNEL").toString().equals("market_anzhuo")) {
                items.add(buildItem("资讯中心", R.drawable.application_info));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        items.add(buildItem("任务中心", R.drawable.taskicon));
        items.add(buildItem("活动中心", R.drawable.huodongicon));
        if (BettingConfirmActivity.hmEnabled) {
            items.add(buildItem("消息中心", R.drawable.msgcentericon));
        }
        items.add(buildItem("推广任务", R.drawable.hongbaogungun));
        items.add(buildItem("回赠码", R.drawable.application_huizeng));
        items.add(buildItem("彩金券", R.drawable.gocaijingquan));
        items.add(buildItem("联系客服", R.drawable.kefuphone));
        items.add(buildItem("版本更新", R.drawable.versionicon));
        items.add(buildItem("意见反馈", R.drawable.feedback));
        items.add(buildItem("邀请列表", R.drawable.haoyouliebiaoicon));
        items.add(buildItem("设置", R.drawable.shezhi));
        try {
            // A failing whitelist check is caught, so it only drops the "管理员" entry.
            if (LotteryUtils.isDeviceWhitelisted()) {
                items.add(buildItem("管理员", R.drawable.taskicon));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Although declared after the methods, this instance field initializer runs at construction,
     * before onCreate or any method can use it.
     */
    private String imageKey = "img";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applicationcenter_activity);
        getTitleBar().setTitle("应用中心");

        getTitleBar().getBarView().setBackgroundDrawable(null);

        getTitleBar().setBackgroundResource(R.drawable.applicationtitlebg);
        getTitleBar().getTopCenterLayout().setBackgroundDrawable(null);
        gridView = (GridView) findViewById(R.id.grid_view);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean result = true;
        // Every back-key event is consumed: the first down press opens the "彩票大厅" main tab, while
        // repeats and the up event return true without reaching super, so the default back
        // handling never closes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                try {
                    LotteryUtils.startMainTab("彩票大厅", ApplicationCenterActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    protected void onResume() {

        super.onResume();

        SimpleAdapter adapter =
                new SimpleAdapter(ApplicationCenterActivity.this,
                        buildMenuItems(), R.layout.application_grid_item,
                        new String[] {textKey, imageKey}, new int[] {
                                R.id.grid_item_text, R.id.grid_item_icon});

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ApplicationCenterItemClickListener(
                this));

    }

}
