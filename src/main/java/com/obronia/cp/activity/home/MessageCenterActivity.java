/*
 * The message centre shows two tabs backed by the same MessageFragment class, told apart by an
 * "index" argument of 0 or 1. It opens on the second tab when MainActivity.fromPush is set. It
 * sets that flag itself when the first NoticeDao query is empty and the second query has entries.
 * A delete icon in the action bar is wired to a clear listener. Back moves to the home tab.
 */
package com.obronia.cp.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;

import com.obronia.adapter.ViewPagerAdapter;
import com.obronia.cp.R;
import com.obronia.cp.activity.BasePagerActivity;
import com.obronia.cp.activity.MainActivity;
import com.obronia.cp.fragment.MessageFragment;
import com.obronia.cp.util.dbutil.NoticeDao;

import java.util.List;

public class MessageCenterActivity extends BasePagerActivity {

    @Override
    public final ViewPagerAdapter createAdapter() {
        // Each tab gets its own Bundle, so each MessageFragment instance reads a different
        // "index".
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle bundleAdvertise = new Bundle();
        bundleAdvertise.putInt("index", 0);
        adapter.addTab("公告", MessageFragment.class, bundleAdvertise);
        Bundle bundleMessage = new Bundle();
        bundleMessage.putInt("index", 1);
        adapter.addTab("消息", MessageFragment.class, bundleMessage);
        return adapter;
    }

    /**
     * Back is consumed on both down and up. Only the first down moves to the home tab. Other keys
     * go to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                try {
                    moveToHome("彩票大厅");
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
        getMyActionBar().setTitle("消息中心");

        // The two queries differ only in their third argument. Only an empty first result together
        // with a non-empty second result forces fromPush on.
        List noticeList1 = NoticeDao.getInstance().getNoticeList(0, 1, 0, null);
        List noticeList2 = NoticeDao.getInstance().getNoticeList(0, 1, 10, null);
        if ((noticeList1 == null || noticeList1.size() == 0) && (noticeList2 != null && noticeList2.size() > 0)) {
            MainActivity.fromPush = true;
        }
        // This activity never clears the static flag, so it stays set for later openings unless
        // other code resets it.
        if (MainActivity.fromPush) {
            setCurrentTab(1);
        }
        getMyActionBar().addRightIcon(R.drawable.header_delete, new MessageCenterClearClickListener(this));
    }
}
