/*
 * Binds one row of the back-zone chart: the issue plus number cells. The first fill on a DataPro
 * without text data marks it as back zone, sets range 1-12 with two numbers per draw, and builds a
 * line chart. Each row then copies cell text and color. A cell keeps its background only when it
 * is the yellow rectangle and gets the gray rounded one otherwise.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.data.TextData;
import com.obronia.cp.util.LotteryChartBuilder;

import java.util.List;

class DaletouHouquAdapter$ViewHolder {
	TextView issueView;

	// 后区的12个数字
	TextView[] numberViews;

	public void loadViews(View contentView) {
		issueView = (TextView) contentView.findViewById(R.id.issue);
		// The array has sixteen slots but only twelve are looked up, so slots 12 to 15 stay null
		// and fill skips them through its null check.
		numberViews = new TextView[16];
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
		int dataPosition = DaletouHouquAdapter.getDataPosition(afterSortPosition, dataPro.getList().size());
		ChartData chartData = dataPro.getList().get(dataPosition);
		issueView.setText(chartData.getIssue());
		if (dataPro.getListOftextDataList() == null) {
			dataPro.setHouqu(true);
			dataPro.setTotalNumber(2);
			dataPro.setQianN(2);
			dataPro.setStart(1);
			dataPro.setEnd(12);
			dataPro = LotteryChartBuilder.buildLineChart(dataPro);
		}

		List<TextData> list = dataPro.getListOftextDataList().get(dataPosition);
		int size = list.size();

		int numberCount = numberViews.length;
		for (int i = 0; i < numberCount; i++) {
			if (i < size) {
				TextData textData = list.get(i);
				if (numberViews[i] != null) {
					numberViews[i].setText(textData.getText());
					// Example: a cell whose data carries any background other than the yellow
					// rectangle, including none, shows the gray rounded background, so recycled
					// cells don't keep an old highlight.
					if (textData.getBgRes() != R.drawable.rectangle_yellow_2) {
						numberViews[i].setBackgroundResource(R.drawable.round_rectangle_background_gray);
					} else {
						numberViews[i].setBackgroundResource(textData.getBgRes());
					}
					numberViews[i].setTextColor(textData.getTextColor());
				}
			}
		}
	}
}
