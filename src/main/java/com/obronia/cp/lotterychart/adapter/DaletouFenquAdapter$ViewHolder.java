/*
 * Binds one row of a front-zone chart: the issue and up to twelve number cells. On the first fill
 * for a DataPro without text data, it picks a number range from the play type and asks
 * LotteryChartBuilder for per-row cell data. Every row then copies text, background and text color
 * from its own row's list.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.data.TextData;
import com.obronia.cp.lotterychart.fragment.DaletouFragment;
import com.obronia.cp.lotterychart.fragment.ShuangseqiuFragment;
import com.obronia.cp.util.LotteryChartBuilder;

import java.util.List;

class DaletouFenquAdapter$ViewHolder {
	TextView issueView;

	/**
	 * 前区的12个数字
	 */
	TextView[] numberViews;

	/**
	 * Ids number0 to number3 and fanumber4 to fanumber11 fill the twelve slots in order; a missing
	 * id leaves a null slot, which fill skips.
	 */
	public void loadViews(View contentView) {
		issueView = (TextView) contentView.findViewById(R.id.issue);
		numberViews = new TextView[12];
		numberViews[0] = (TextView) contentView.findViewById(R.id.number0);
		numberViews[1] = (TextView) contentView.findViewById(R.id.number1);
		numberViews[2] = (TextView) contentView.findViewById(R.id.number2);
		numberViews[3] = (TextView) contentView.findViewById(R.id.number3);
		numberViews[4] = (TextView) contentView.findViewById(R.id.fanumber4);
		numberViews[5] = (TextView) contentView.findViewById(R.id.fanumber5);
		numberViews[6] = (TextView) contentView.findViewById(R.id.fanumber6);
		numberViews[7] = (TextView) contentView.findViewById(R.id.fanumber7);
		numberViews[8] = (TextView) contentView.findViewById(R.id.fanumber8);
		numberViews[9] = (TextView) contentView.findViewById(R.id.fanumber9);
		numberViews[10] = (TextView) contentView.findViewById(R.id.fanumber10);
		numberViews[11] = (TextView) contentView.findViewById(R.id.fanumber11);
	}

	public void fill(DataPro dataPro, int afterSortPosition, String playType) {
		int dataPosition = DaletouFenquAdapter.getDataPosition(afterSortPosition, dataPro.getList().size());
		ChartData chartData = dataPro.getList().get(dataPosition);
		issueView.setText(chartData.getIssue());
		// This runs once: later rows find the text list already set and skip it, provided the
		// builder stored the list on the DataPro it was given. The ranges are 1-12, 13-24, or
		// 25-35 for any other play type.
		if (dataPro.getListOftextDataList() == null) {
			dataPro.setTotalNumber(5);
			dataPro.setQianN(5);
			if (playType.equals(ShuangseqiuFragment.zone1Title)) {
				dataPro.setStart(1);
				dataPro.setEnd(12);
				dataPro = LotteryChartBuilder.buildDefaultChart(dataPro);
			} else if (playType.equals(ShuangseqiuFragment.zone2Title)) {
				dataPro.setStart(13);
				dataPro.setEnd(24);
				dataPro = LotteryChartBuilder.buildDefaultChart(dataPro);
			} else {
				dataPro.setStart(25);
				dataPro.setEnd(35);
				dataPro = LotteryChartBuilder.buildDefaultChart(dataPro);
			}
		}

		List<TextData> list = dataPro.getListOftextDataList().get(dataPosition);
		int size = list.size();

		int numberCount = numberViews.length;
		// For this tab the twelfth cell is hidden and only eleven cells are filled.
		if (playType.equals(DaletouFragment.zone3Tab)) {
			numberViews[11].setVisibility(View.GONE);
			numberCount -= 1;
		}
		for (int i = 0; i < numberCount; i++) {
			// Cells past the row's list size are left untouched.
			if (i < size) {
				TextData textData = list.get(i);
				if (numberViews[i] != null) {
					numberViews[i].setText(textData.getText());
					numberViews[i].setBackgroundResource(textData.getBgRes());
					numberViews[i].setTextColor(textData.getTextColor());
				}
			}
		}
	}
}
