package com.obronia.cp.activity.home;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.obronia.base.CaipiaoApplication;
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
     * Builds one grid cell, with the label under textKey and the icon under imageKey. Some labels
     * switch to an alternate icon to signal news.
     */
    private Map buildItem(String name, int res) {
        Map map = new HashMap();
        map.put(textKey, name);
        // The update entry gets its alternate icon only while update info is present.
        if (name.equals("版本更新")
                && CaipiaoApplication.getApp().getUpdateInfo() != null) {
            map.put(imageKey, 2130838217);
        } else if (name.equals("活动中心")) {
            // Only the newest notice counts: if it is unread, has a title, and the title lacks
            // "结束", the alternate icon shows.
            List notify = NoticeDao.getInstance().getNoticeList(0, 10, 1, "");
            if (notify == null || notify.size() == 0) {
                map.put(imageKey, res);
            } else {
                NoticeVO vo = (NoticeVO) notify.get(0);
                if (vo.getRead() == 0 && !TextUtils.isEmpty(vo.getTitle())
                        && !vo.getTitle().contains("结束")) {
                    map.put(imageKey, 2130838214);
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
     * Rebuilt on every resume, so remote config, channel, notices and flags are read again each
     * time the screen returns.
     */
    private List buildMenuItems() {
        items = new ArrayList();
        String info =
                MobclickAgent.getConfigParams(getApplicationContext(),
                        "duijiangqi");
        // This entry appears only when the remote "duijiangqi" parameter is exactly "on"; a
        // missing or other value hides it.
        if (!TextUtils.isEmpty(info) && info.equals("on")) {
            items.add(buildItem("兑奖器", 2130837529));
        }
        items.add(buildItem("积分兑换", 2130838062));
        try {
            // Hidden on the "market_anzhuo" channel. Missing metadata or key throws and is caught,
            // so the entry is left out then as well.
            if (!getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData
                    .get("UMENG_CHANNEL").toString().equals("market_anzhuo")) {
                items.add(buildItem("资讯中心", 2130837541));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        items.add(buildItem("任务中心", 2130838459));
        items.add(buildItem("活动中心", 2130837989));
        if (BettingConfirmActivity.hmEnabled) {
            items.add(buildItem("消息中心", 2130838211));
        }
        items.add(buildItem("推广任务", 2130837965));
        items.add(buildItem("回赠码", 2130837531));
        items.add(buildItem("彩金券", 2130837887));
        items.add(buildItem("联系客服", 2130838130));
        items.add(buildItem("版本更新", 2130838640));
        items.add(buildItem("意见反馈", 2130837865));
        items.add(buildItem("邀请列表", 2130837932));
        items.add(buildItem("设置", 2130838384));
        // If the whitelist check fails, it is logged and the entry is simply omitted.
        try {
            if (LotteryUtils.isDeviceWhitelisted()) {
                items.add(buildItem("管理员", 2130838459));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Though declared after its first use, this is set during construction, before onCreate, so
     * buildItem always sees it.
     */
    private String imageKey = "img";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903055);
        getTitleBar().setTitle("应用中心");

        getTitleBar().getBarView().setBackgroundDrawable(null);

        getTitleBar().setBackgroundResource(2130837542);
        getTitleBar().getTopCenterLayout().setBackgroundDrawable(null);
        gridView = (GridView) findViewById(2131099755);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean result = true;
        // Back goes to the main tab instead of finishing. Only the first down press navigates;
        // repeats and the up event are consumed without action.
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
                        buildMenuItems(), 2130903054,
                        new String[] {textKey, imageKey}, new int[] {
                                2131099753, 2131099752});

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ApplicationCenterItemClickListener(
                this));

    }

}
