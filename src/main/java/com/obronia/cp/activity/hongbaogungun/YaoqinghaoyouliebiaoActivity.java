/*
 * Binds an EntryListAdapter over the friends list to the ListView and wires the yaoqing button to
 * InviteWayClickListener. It then shows the loading indicator and posts a signed subordinate-users
 * request with a page size of 50, whose reply goes to InviteListResponseHandler.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.os.Bundle;
import android.widget.ListView;

import com.obronia.adapter.EntryListAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class YaoqinghaoyouliebiaoActivity extends HongbaogungunBase {
  ListView friendListView;
  List friends = new ArrayList();
  EntryListAdapter friendAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.yaoqinghaoyouliebiao);
    friendListView = (ListView) this.findViewById(R.id.caipiaohongbao);
    getTitleBar().setTitle("我的好友列表");

    friendAdapter = new EntryListAdapter(this);
    friendAdapter.setItems(friends);
    friendListView.setAdapter(friendAdapter);

    this.findViewById(R.id.yaoqing).setOnClickListener(new InviteWayClickListener(this));
    // Loading is shown after the views are ready and before the request goes out.
    showLoading();
    RequestParams requestParams = CaipiaoApplication.getInstance().newRequestParams();
    // pageSize and fetchSize are both sent as the string 50.
    requestParams.put("pageSize", "50");
    requestParams.put("fetchSize", String.valueOf(50));
    CaipiaoHttp.postSigned("activity/mySubordinateUsers.htm", requestParams, new InviteListResponseHandler(this));
  }
}
