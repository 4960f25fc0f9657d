/*
 * Fills the ticket detail list from one page of server rows. Each JSON object becomes a
 * Combination built against the activity's matches. The adapter is then given the list and
 * refreshed, and the list view is told the load has finished.
 */
package com.obronia.cp.activity.account;

import android.view.View;

import com.obronia.cp.R;
import com.obronia.cp.data.Combination;
import com.obronia.http.ResponseCallback;
import com.handmark.pulltorefresh.library.g;

import org.json.JSONArray;
import org.json.JSONObject;

final class JingcaiTicketDetailCallback extends ResponseCallback {
    final JingcaiTicketDetailActivity activity;

    JingcaiTicketDetailCallback(JingcaiTicketDetailActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void onSuccess(JSONArray array) {
        this.activity.hideLoading();
        // A first row of zero means a fresh load, so earlier rows are dropped; for later pages the
        // new rows are appended.
        if (this.activity.getFirstRow() == 0) {
            this.activity.dataList.clear();
        }
        int index = 0;
        // A malformed item stops parsing at that point; rows read before it stay in the list and
        // are still shown.
        try {
            while (index < array.length()) {
                JSONObject item = array.getJSONObject(index);
                this.activity.dataList.add(Combination.fromJson(item, this.activity.matches));
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.adapter.setData(this.activity.dataList);
        if (this.activity.dataList.size() == 0) {
            // An empty list gets the ticket_empty_view layout attached to the list view.
            this.activity.listView.a((View) this.activity.findViewById(R.id.ticket_empty_view));
        }
        this.activity.adapter.notifyDataSetChanged();
        this.activity.listView.o();
        // Pulling up for more is only offered while the last page still returned rows
        if (array.length() <= 0) {
            this.activity.listView.a(g.f);
        } else {
            this.activity.listView.a(g.BOTH);
        }
        return;
    }
}
