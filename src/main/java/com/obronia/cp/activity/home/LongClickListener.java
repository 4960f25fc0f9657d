/*
 * Long press on a hall row. LotteryHall.findPosition maps the flat position to a group index and a
 * number index; for a number row, this handler clears the showlongicon preference and opens the
 * zhiding dialog, whose button calls refreshExpandState through ZhidingClickListener.
 */
package com.obronia.cp.activity.home;

import android.view.View;
import android.widget.AdapterView;

import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.widget.MyDialog;

final class LongClickListener implements AdapterView.OnItemLongClickListener {

	final LotteryHallActivity activity;

	LongClickListener(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View v,
			int position, long id) {
		try {
			int[] dealPos = LotteryHall.getInstance(activity)
					.findPosition(position);
			// A negative second index means the row holds no number, so nothing happens.
			if (dealPos[1] >= 0) {
				int number = (Integer) ((SelectionGroup) LotteryHall.getInstance(activity).getGroups()
						.get(dealPos[0])).getNumbers().get(dealPos[1]);
				LotteryUtils.putBooleanPref(activity, "showlongicon", false);
				new MyDialog(activity).showZhidingDialog(activity, number, dealPos, new ZhidingClickListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always returns true, so the long press is consumed even when no dialog opens or an
		// exception was caught.
		return true;
	}
}
