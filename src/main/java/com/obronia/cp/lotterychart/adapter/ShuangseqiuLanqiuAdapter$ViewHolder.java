/*
 * Fills one row of the blue-ball chart: the issue plus up to sixteen ball cells. When dataPro has
 * no text-data list yet, fill configures dataPro for numbers 1–16 and builds a line chart. It then
 * reads the TextData list at the same data index used for the issue. loadViews must run first,
 * because it creates the sixteen views that fill writes to.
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

// 列表行项
class ShuangseqiuLanqiuAdapter$ViewHolder {
	TextView issueText; // 期号
	TextView[] ballViews;// 号码走势

	public void fill(DataPro dataPro, int position, String playType) {
		int dataPosition = ShuangseqiuLanqiuAdapter.getDataPosition(position, dataPro.getList()
				.size());
		ChartData chartData = dataPro.getList().get(dataPosition);
		issueText.setText(chartData.getIssue()); // 期号
		// The chart is built only while the text-data list is null. The builder's returned object
		// replaces the local dataPro, and its list is the one read below.
		if (dataPro.getListOftextDataList() == null) {
			dataPro.setCanShowLine(true);
			int index = 0;
			// A stored line index of -1 becomes 0; any other index is kept.
			if (dataPro.getLineIndex() == -1) {
				index = 0;
			} else {
				index = dataPro.getLineIndex();
			}
			dataPro.setLineIndex(index);
			dataPro.setHouqu(true);
			dataPro.setTotalNumber(1);
			dataPro.setQianN(1);
			dataPro.setStart(1);
			dataPro.setEnd(16);
			dataPro = LotteryChartBuilder.buildLineChart(dataPro);
		}
		List<TextData> txtDataList = dataPro.getListOftextDataList().get(
				dataPosition);
		// Cells are written only up to the shorter of the TextData list and the sixteen views, and
		// null views are skipped.
		int size = txtDataList.size();
		int len = ballViews.length;
		for (int i = 0; i < len; i++) {
			if (i < size) {
				TextData txtData = txtDataList.get(i);
				if (ballViews[i] != null) {
					ballViews[i].setText(txtData.getText());
					// Every background except orange_ball is replaced with chart_ball, so
					// orange_ball is the only background taken from the builder.
					if (txtData.getBgRes() != R.drawable.orange_ball) {
						ballViews[i]
								.setBackgroundResource(R.drawable.chart_ball);
					} else {
						ballViews[i].setBackgroundResource(txtData
								.getBgRes());
					}
					ballViews[i].setTextColor(txtData.getTextColor());
					ballViews[i].setTextSize(12); // 设置字体大小
				}
			}
		}

	}

	public void loadViews(View view) {
		issueText = (TextView) view.findViewById(R.id.issue_tv);
		ballViews = new TextView[16];
		ballViews[0] = (TextView) view.findViewById(R.id.ball1_tv);
		ballViews[1] = (TextView) view.findViewById(R.id.ball2_tv);
		ballViews[2] = (TextView) view.findViewById(R.id.ball3_tv);
		ballViews[3] = (TextView) view.findViewById(R.id.ball4_tv);
		ballViews[4] = (TextView) view.findViewById(R.id.ball5_tv);
		ballViews[5] = (TextView) view.findViewById(R.id.ball6_tv);
		ballViews[6] = (TextView) view.findViewById(R.id.ball7_tv);
		ballViews[7] = (TextView) view.findViewById(R.id.ball8_tv);
		ballViews[8] = (TextView) view.findViewById(R.id.ball9_tv);
		ballViews[9] = (TextView) view.findViewById(R.id.ball10_tv);
		ballViews[10] = (TextView) view.findViewById(R.id.ball11_tv);
		ballViews[11] = (TextView) view.findViewById(R.id.ball12_tv);

		ballViews[12] = (TextView) view.findViewById(R.id.ball13_tv);
		ballViews[13] = (TextView) view.findViewById(R.id.ball14_tv);
		ballViews[14] = (TextView) view.findViewById(R.id.ball15_tv);
		ballViews[15] = (TextView) view.findViewById(R.id.ball16_tv);

		// Text size 12 is set once here and again on each fill.
		for (int i = 0; i < ballViews.length; i++) {
			ballViews[i].setTextSize(12); // 设置字体大小
		}
	}
}
