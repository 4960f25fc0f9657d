/*
 * Opens the detail screen for a tapped notice and marks that notice read. The click position is
 * turned into a notice index, and the notice is passed as a Serializable extra to
 * MessageDetailActivity. Its read flag is then set to 1 and saved through NoticeDao.
 */
package com.obronia.cp.activity.applicationcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obronia.cp.activity.other.MessageDetailActivity;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.cp.util.dbutil.NoticeVO;

import java.io.Serializable;

final class NoticeItemClickListener implements
		AdapterView.OnItemClickListener {
	final HuodongActivity activity;

	NoticeItemClickListener(HuodongActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The notice list can be null, so the click is ignored in that case.
		if (this.activity.notices != null) {
			// list positions include the header views
			int index = position - this.activity.listView.i().getHeaderViewsCount();
			// Taps on header rows give a negative index and are ignored, as are taps past the end
			// of the list. Example: with one header view, position 3 selects notice 2.
			if (index >= 0 && index < this.activity.notices.size()) {
				Intent intent = new Intent(this.activity, MessageDetailActivity.class);
				intent.putExtra("intent_notice", (Serializable) this.activity.notices.get(index));
				this.activity.startActivity(intent);

				this.activity.notices.get(index).setRead(1);
				NoticeDao.getInstance().createOrUpdate(this.activity.notices.get(index));
			}
		}
	}
}
