/*
 * Handles one page of feedback entries from the server. Up to ten entries are parsed into the
 * activity's shared words list, then the adapter and pull-to-refresh mode are updated and a
 * preference records whether any entries exist. The activity's page offset decides whether the
 * list is rebuilt or appended to.
 */
package com.obronia.cp.activity.applicationcenter;

import android.content.SharedPreferences;
import android.widget.ListView;

import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.dbutil.LeaveWordV0;
import com.obronia.http.ResponseCallback;
import com.handmark.pulltorefresh.library.g;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取用户留言回调
 */
final class LeaveWordListCallback extends ResponseCallback {
    final LeaveWordActivity activity;

    LeaveWordListCallback(LeaveWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONArray response) throws JSONException {
        super.onSuccess(response);
        activity.hideLoading();
        // An eleventh row only signals that another page exists and is never added: 11 rows keep
        // 10 and set hasmore, while 7 rows keep 7 and clear it.
        boolean hasmore = response.length() == 11;
        // Offset 0 means the list is reloaded, so old entries are dropped before this page is
        // added.
        if (activity.getPageOffset() == 0) {
            activity.words.clear();
        }
        // 一页10个留言
        int len = Math.min(response.length(), 10);
        for (int i = 0; i < len; i++) {
            LeaveWordV0 word = LeaveWordV0.create(response.getJSONObject(i));
            activity.words.add(word);
        }
        // An empty reply after earlier pages only shows a toast and stops the refresh; the
        // adapter, mode and preference stay as they were.
        if (activity.words.size() > 0 && response.length() == 0) {
            // 无更多评论
            activity.showToast("没有更多记录");
            activity.listView.o();
        } else {
           activity.wordAdapter.setWords(activity.words);
            activity.wordAdapter.notifyDataSetChanged();
            activity.listView.o();
            // The adapter is attached to the inner list only on the first page; later pages rely
            // on notifyDataSetChanged.
            if (activity.getPageOffset() == 0) {
                activity.listView.i().setAdapter(activity.wordAdapter);
            }
            // hasmore picks mode BOTH, otherwise mode f.
            if (hasmore) {
                activity.listView.a(g.BOTH);
            } else {
                activity.listView.a(g.f);
            }
            // 保存此用户是否有留言
            final SharedPreferences.Editor editor = LotteryUtils
                    .getObroniaPrefs(activity).edit();
            // An empty first page stores false, so the flag follows the latest reloaded list.
            if (activity.words != null && activity.words.size() > 0) {
                editor.putBoolean("hasleaveword", true);
            } else {
                editor.putBoolean("hasleaveword", false);
            }
            editor.commit();
        }
    }
}
