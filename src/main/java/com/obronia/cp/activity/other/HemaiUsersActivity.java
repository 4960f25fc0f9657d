/*
 * Paged list of users for one scheme, fetched with signed POSTs to lottery/scheme_users.htm and
 * shown through a ProfitAdapter. onCreate refuses a missing schemeId and sets up a pull-to-refresh
 * list that can pull from either end. It then shows the loading state and sends the first request.
 * The refresh listener and the load callback receive this activity, and they can page through
 * loadNextPage, reloadFirstPage and getFirstRow. firstRow is the offset that every request shares.
 */
package com.obronia.cp.activity.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.ProfitAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HemaiUsersActivity extends ObroniaActivityBase {

    protected PullToRefreshListView listView;

    ProfitAdapter adapter;

    /**
     * Row offset of the next request; it starts at 0 and moves in steps of 10.
     */
    private int firstRow;

    List userItems = new ArrayList();

    int schemeId;

    public HemaiUsersActivity() {
    }

    private void loadUsers() {
        RequestParams rp = CaipiaoApplication.getInstance()
                .newListRequestParams();
        rp.put("schemeId", "" + schemeId);
        rp.put("firstRow", "" + firstRow);
        // The size of 11 is one more than loadNextPage's step of 10, so requests start at 0, 10,
        // 20 and each asks for 11 rows.
        rp.put("fetchSize", "" + 11);

        CaipiaoHttp.postSigned("lottery/scheme_users.htm", rp,
                new HemaiUsersLoadCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hemai_users_dialog);

        schemeId = getIntent().getIntExtra("schemeId", 0);
        // finish() only schedules the close, so onCreate returns at once and no request is
        // sent with schemeId 0.
        if (schemeId == 0) {
            showToast("方案号错误");
            finish();
            return;
        }

        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        ListView actualListView = listView.getRefreshableView();
        // A cache colour hint of 0 turns off the list's solid-colour scrolling cache.
        actualListView.setCacheColorHint(0);
        // Removing the divider leaves rows directly adjacent.
        actualListView.setDivider(null);

        adapter = new ProfitAdapter(this);
        actualListView.setAdapter(adapter);

        listView.setOnRefreshListener(new HemaiUsersRefreshListener(this));

        findViewById(R.id.close_button).setOnClickListener(new HemaiUsersCloseListener(this));

        TextView titleView = (TextView) findViewById(R.id.title_text);
        String titleStr = getIntent().getStringExtra("titleStr");
        if (!TextUtils.isEmpty(titleStr)) {
            titleView.setText(titleStr);
        }

        showLoading();
        loadUsers();
    }

    protected final int getFirstRow() {
        return firstRow;
    }

    protected final void loadNextPage() {

        // The offset moves before the request is sent, so it stays advanced even if that load
        // fails; reloadFirstPage puts it back to 0.
        firstRow += 10;
        loadUsers();
    }

    protected final void reloadFirstPage() {
        // Refresh from the top: the offset returns to 0 and the same request is sent.
        firstRow = 0;
        loadUsers();
    }

}
