/*
 * Handles the server reply for a notice. On success the parsed notice replaces the activity's
 * current one, is redrawn, marked read and saved. On failure the local notice is deleted and the
 * detail screen closes.
 */
package com.obronia.cp.activity.other;

import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class NoticeShowCallback extends ResponseCallback {

	final MessageDetailActivity activity;
	
	NoticeShowCallback(MessageDetailActivity ma) {
		activity=ma;
	}

	@Override
	public final void onSuccess(JsonResponse response) {
		super.onSuccess(response);
		if (MessageDetailActivity.isSuccess(response)) {
			NoticeVO noticeVo = NoticeVO.create(response.getJsonObject("notice"));
			// A null parse leaves the local copy on screen, unchanged and unsaved.
			if (noticeVo != null) {
				activity.notice = noticeVo;
				activity.fillNoticeView();
				// 更新本地DB
				activity.notice.setRead(1);
				activity.noticeDao.createOrUpdate(activity.notice);
			}
		} else {
			try {
				//尝试删除
				activity.noticeDao.delete(activity.notice);
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
