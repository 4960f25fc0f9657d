package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.util.LotteryUtils;

/**
 * Holds one row: the issue and the draw number.
 */
class DrawNumberAdapter$ViewHolder {
	TextView issueView;
	TextView drawNumberView;

	public void loadViews(View contentView) {
		issueView = (TextView) contentView.findViewById(R.id.issue);
		drawNumberView = (TextView) contentView.findViewById(R.id.drawNumber);
	}

	public void fill(DataPro dataPro, int afterSortPosition) {
		int dataPosition = DrawNumberAdapter.getDataPosition(afterSortPosition, dataPro.getList().size());
		ChartData chartData = dataPro.getList().get(dataPosition);
		issueView.setText(chartData.getIssue());
		// For lottery 10024, only the first three of five split values are shown, joined by
		// commas. If the split is null or not five values long, the number view is cleared.
		if (dataPro.getLotteryId() == 10024) {
			String[] dd = LotteryUtils.splitBetsString(chartData.getDrawNumber());
			if (dd != null && dd.length == 5) {
				drawNumberView.setText(new StringBuilder(String.valueOf(dd[0])).append(",").append(dd[1]).append(",").append(dd[2]).toString());
			} else
				drawNumberView.setText("");
		} else
			drawNumberView.setText(chartData.getDrawNumber());
	}
}
