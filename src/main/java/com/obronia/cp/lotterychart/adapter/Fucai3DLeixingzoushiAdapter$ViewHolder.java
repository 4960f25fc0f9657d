/*
 * Binds one row of the 3D type-trend list. The issue, draw number and sjh text come straight from
 * the row's ChartData. Three more cells come from per-row text data built once, with range 0-9 and
 * three numbers per draw. Both branches of the play-type test build the same group-sum chart.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.data.TextData;
import com.obronia.cp.lotterychart.fragment.Fucai3DFragment;
import com.obronia.cp.util.LotteryChartBuilder;

import java.util.List;

class Fucai3DLeixingzoushiAdapter$ViewHolder {
	TextView issueView;
	TextView drawNumberView;
	TextView sjhView;
	TextView hundredsView;
	TextView tensView;
	TextView unitsView;

	/**
	 * hundredsView, tensView and unitsView are bound to the ids daxiao_jiou, daxiao and jiou, and
	 * fill writes list entries 0, 1 and 2 into them in that order.
	 */
	public void loadViews(View contentView) {
		issueView = (TextView) contentView.findViewById(R.id.issue);
		drawNumberView = (TextView) contentView.findViewById(R.id.drawNumber);
		sjhView = (TextView) contentView.findViewById(R.id.sum_span_odevity);
		hundredsView = (TextView) contentView.findViewById(R.id.daxiao_jiou);
		tensView = (TextView) contentView.findViewById(R.id.daxiao);
		unitsView = (TextView) contentView.findViewById(R.id.jiou);

	}

	public void fill(DataPro dataPro, int afterSortPosition, String playType) {
		int dataPosition = Fucai3DLeixingzoushiAdapter.getDataPosition(afterSortPosition, dataPro.getList().size());
		ChartData chartData = dataPro.getList().get(dataPosition);
		issueView.setText(chartData.getIssue());
		drawNumberView.setText(chartData.getDrawNumber());
		sjhView.setText(chartData.getSjh());

		if (dataPro.getListOftextDataList() == null) {
			dataPro.setStart(0);
			dataPro.setEnd(9);
			dataPro.setTotalNumber(3);
			if (playType.equals(Fucai3DFragment.basicTrendTab)) {
				dataPro = LotteryChartBuilder.buildGroupSumChart(dataPro);
			} else {
				dataPro = LotteryChartBuilder.buildGroupSumChart(dataPro);
			}
		}

		List<TextData> list = dataPro.getListOftextDataList().get(dataPosition);
		// Rows whose list does not hold exactly three entries leave the three cells as they were.
		// The first cell takes only text; the second and third also take text color and background
		// color.
		if (list.size() == 3) {
			TextData data;

			data = list.get(0);
			hundredsView.setText(data.getText());

			data = list.get(1);
			tensView.setText(data.getText());
			tensView.setTextColor(data.getTextColor());
			tensView.setBackgroundColor(data.getBgColor());

			data = list.get(2);
			unitsView.setText(data.getText());
			unitsView.setTextColor(data.getTextColor());
			unitsView.setBackgroundColor(data.getBgColor());
		}
	}
}
