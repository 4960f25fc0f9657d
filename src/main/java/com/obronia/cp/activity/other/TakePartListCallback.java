/*
 * Merges one page of records into MyTakePartActivity. A first-page reply clears the list, then up
 * to 10 records are added and the adapter is refreshed.
 */
package com.obronia.cp.activity.other;

import org.json.JSONArray;
import org.json.JSONException;

import com.obronia.cp.data.WinnerRecord;
import com.obronia.http.ResponseCallback;

final class TakePartListCallback extends ResponseCallback {

	final MyTakePartActivity activity;
	
	TakePartListCallback(MyTakePartActivity ta) {
		activity=ta;
	}

	@Override
	public final void onSuccess(JSONArray array) throws JSONException {
		activity.hideLoading();
		super.onSuccess(array);
		
		// 加载更多按钮显示
		boolean hasMore = array.length() == 11;
		if (activity.getFirstRow() == 0) {
			activity.items.clear();
		}
		int length = Math.min(array.length(), 10);
		for (int i = 0; i < length; i++) {
			WinnerRecord p = WinnerRecord.fromJson(array.getJSONObject(i));
			activity.items.add(p);
		}
		// An empty reply after earlier records shows a toast, stops the refresh, and leaves the
		// adapter and pull mode unchanged.
		if(activity.items.size()>0 && array.length()==0){
			activity.showToast("没有更多记录");
			activity.listView.o();
			return;
		}
		
		activity.adapter.setItems(activity.items);
		activity.adapter.notifyDataSetChanged();
		activity.listView.o();
		if(hasMore){
			activity.listView.a(com.handmark.pulltorefresh.library.g.BOTH);
		}else{
			activity.listView.a(com.handmark.pulltorefresh.library.g.f);
		}
	}
}
