/*
 * Fills the activity's notice list from a server response. If the notice field is null, the empty
 * view is shown. Otherwise up to pageSize entries replace the current notices. Each one is saved
 * through NoticeDao and the list is handed to the adapter.
 */
package com.obronia.cp.activity.applicationcenter;

import com.obronia.json.JsonArrayWrapper;
import com.obronia.json.JsonResponse;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.http.ResponseCallback;

final class NoticeListCallback extends ResponseCallback {
	final HuodongActivity activity;

	NoticeListCallback(HuodongActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JsonResponse data) {
		super.onSuccess(data);
		this.activity.hideLoading();
		try {
			if (data.isNull("notice")) {
				this.activity.emptyView.setText("暂无活动公告");
				this.activity.listView.a(this.activity.emptyView);
				this.activity.listView.o();
			} else {
				JsonArrayWrapper array = data.getArray("notice");
				if (array != null) {
					// At most pageSize items are taken. With 25 entries and a pageSize of 20, only
					// the first 20 are kept.
					int length = Math.min(array.length(), this.activity.pageSize);
					if (this.activity.notices != null) {
						this.activity.notices.clear();
					}
					// The list is cleared only when it exists, but items are added to it directly,
					// so notices must be non-null whenever the array has entries.
					for (int i = 0; i < length; i++) {
						NoticeVO item = NoticeVO.create(array.getJsonObject(i));
						this.activity.notices.add(item);
					}
				}
				// A missing array and an empty page both end here and show the empty view, yet the
				// adapter is still updated below.
				if (this.activity.notices == null || this.activity.notices.size() == 0) {
					this.activity.emptyView.setText("暂无活动公告");
					this.activity.listView.a(this.activity.emptyView);
				} else {
					for (NoticeVO notice : this.activity.notices) {
						NoticeDao.getInstance().createOrUpdate(notice);
					}
				}

				this.activity.noticeAdapter.setData(this.activity.notices);
				this.activity.noticeAdapter.notifyDataSetChanged();
				this.activity.listView.o();
			}
		} catch (Exception e) {
			// Any exception while parsing or displaying is printed, and the rest of the update is
			// skipped.
			e.printStackTrace();
		}
	}
}
