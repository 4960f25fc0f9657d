/*
 * Turns a JSON array response into the owning activity's friend list, building one RecordItem per
 * array element. Each call rebuilds the shared friends list from nothing and then rebinds the list
 * view to the adapter. The handler reads and writes the activity's fields directly, so friends,
 * friendListView and friendAdapter must already be set when the response arrives.
 */
package com.obronia.cp.activity.hongbaogungun;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obronia.cp.R;
import com.obronia.cp.data.RecordItem;
import com.obronia.http.ResponseCallback;

final class InviteListResponseHandler extends ResponseCallback {

    final YaoqinghaoyouliebiaoActivity activity;

    InviteListResponseHandler(YaoqinghaoyouliebiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONArray array) throws JSONException {
        super.onSuccess(array);
        this.activity.hideLoading();
        // Clearing first means a repeated response replaces the entries instead of appending
        // duplicates.
        this.activity.friends.clear();

        for (int i = 0; i < array.length(); ++i) {
            List list = this.activity.friends;
            JSONObject item = array.getJSONObject(i);
            RecordItem record = new RecordItem();
            record.setCode(item.optString("mobile"));
            record.setTitle(item.optString("userName"));
            record.setRemainTime(item.optLong("registerTime"));
            // A missing or non-numeric consume value becomes 0.0, so an entry without that key
            // shows a balance of 0.
            record.setBalance(item.optDouble("consume", 0.0D));
            list.add(record);
        }

        // The empty layout is attached only when the array produced no entries.
        if (this.activity.friends.size() == 0) {
            this.activity.friendListView
                    .setEmptyView(this.activity.findViewById(R.id.empty_layout));
        }

        this.activity.friendAdapter
                .setItems(this.activity.friends);
        this.activity.friendListView
                .setAdapter(this.activity.friendAdapter);
    }
}
