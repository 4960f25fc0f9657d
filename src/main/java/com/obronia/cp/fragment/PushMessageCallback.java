/*
 * Handles the push-message response for the message fragment, after the base callback runs and
 * loading is hidden. A logged-out user sees a login prompt. Otherwise each entry of push.data
 * becomes a NoticeVO in group 10, which is put at the front of the fragment's list and saved
 * through the dao. The adapter is then refilled, and the empty label shows when the list stays
 * empty.
 */
package com.obronia.cp.fragment;

import android.text.TextUtils;

import com.obronia.base.CaipiaoApplication;
import com.obronia.json.JsonArrayWrapper;
import com.obronia.json.JsonResponse;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.http.ResponseCallback;

import java.util.ArrayList;

final class PushMessageCallback extends ResponseCallback {
    final MessageFragment fragment;

    PushMessageCallback(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public final void onSuccess(JsonResponse response) {
        super.onSuccess(response);
        fragment.hideLoading();
        CaipiaoApplication app = CaipiaoApplication.getInstance();
        if (!app.isLoggedIn()) {
            fragment.empty.setText("请先登录");
            fragment.pullListView.a(fragment.empty);
            fragment.pullListView.o();

        } else {
            // Clears any earlier empty-state text before the result is known.
            fragment.empty.setText("");
            fragment.pullListView.a(fragment.empty);
            if (response.isNull("push")) {
                fragment.empty.setText("暂无" + fragment.getTypeName());
                fragment.pullListView.a(fragment.empty);
                fragment.pullListView.o();
            } else {
                JsonResponse pushResponse = response.getObject("push");
                // Missing data returns early without touching the list or the adapter.
                if(pushResponse.isNull("data")){
                    fragment.pullListView.o();
                    return;
                }
                JsonArrayWrapper data = pushResponse.getArray("data");
                // Created on demand so the first response has a list to insert into.
                if (fragment.list == null) {
                    fragment.list = new ArrayList<NoticeVO>();
                }
                if (data != null && data.length() > 0) {
                    // Each entry is inserted at index 0, so the last array entry ends up first;
                    // e.g. array [a, b, c] comes out as c, b, a ahead of older items.
                    for (int i = 0; i < data.length(); i++) {
                        NoticeVO notice = NoticeVO.create(data.getObject(i));
                        notice.setEgroup(10);
                        fragment.list.add(0, notice);
                        // Saved before the kind check, so a notice whose empty content ends the
                        // process has already been stored.
                        fragment.dao.createOrUpdate(notice);

                        // Kinds 143 and 144 clear the stored session. Empty content ends the
                        // process, and content under 30 characters is toasted. A toasted notice
                        // goes on with the rest of data and the list update below.
                        if (notice.getKind() == 143 || notice.getKind() == 144) {
                            LotteryUtils.clearUserSession(app.getApplicationContext());
                            String pushContent = notice.getContent();
                            if(TextUtils.isEmpty(pushContent)){
                                android.os.Process.killProcess(android.os.Process.myPid());
                                return;
                            }else{
                                if(pushContent.length()<30){
                                    fragment.handler.post(new PushContentRunnable(this, pushContent));
                                    continue;
                                }
                            }
                        }
                        
                    }
                }
                // fragment.list cannot be null here, so only an empty list shows the empty text,
                // e.g. when data had no entries.
                if (fragment.list == null || fragment.list.size() == 0) {
                    fragment.empty.setText("暂无" + fragment.getTypeName());
                    fragment.pullListView.a(fragment.empty);
                }

                fragment.adapter.setItems(fragment.list);
                fragment.adapter.notifyDataSetChanged();
                fragment.pullListView.o();
            }
        }
    }
}
