/*
 * Fills one row of a zoned trend chart: the issue and eleven ball cells. When dataPro has no
 * text-data list yet, playType picks one of three eleven-number bands, and a default chart is
 * built over it. The row's TextData list is then read at the mapped data index. loadViews must run
 * first to create the eleven views.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.data.TextData;
import com.obronia.cp.lotterychart.fragment.ShuangseqiuFragment;
import com.obronia.cp.util.LotteryChartBuilder;

import java.util.List;

// 列表行项
class ShuangseqiufenquAdapter$ViewHolder {
	TextView issueText; // 期号
	TextView[] ballViews;// 号码走势

	public void fill(DataPro dataPro, int position, String playType) {
		int dataPosition = ShuangseqiufenquAdapter.getDataPosition(position, dataPro.getList()
				.size());
		ChartData chartData = dataPro.getList().get(dataPosition);
		issueText.setText(chartData.getIssue()); // 期号

		// Totals are set to 6 before building, whichever band is chosen.
		if (dataPro.getListOftextDataList() == null) {

			dataPro.setTotalNumber(6);
			dataPro.setQianN(6);
			// zone1Title selects 1–11 and zone2Title selects 12–22. Any other playType falls to
			// 23–33. Each band holds exactly eleven numbers, one per view.
			if (playType.equals(ShuangseqiuFragment.zone1Title)) {
				dataPro.setStart(1);
				dataPro.setEnd(11);
				dataPro = LotteryChartBuilder.buildDefaultChart(dataPro);
			} else if (playType.equals(ShuangseqiuFragment.zone2Title)) {
				dataPro.setStart(12);
				dataPro.setEnd(22);
				dataPro = LotteryChartBuilder.buildDefaultChart(dataPro);
			} else {
				dataPro.setStart(23);
				dataPro.setEnd(33);
				dataPro = LotteryChartBuilder.buildDefaultChart(dataPro);

			}
		}
		List<TextData> txtDataList = dataPro.getListOftextDataList().get(
				dataPosition);
		int size = txtDataList.size();
		int len = ballViews.length;
		// Text, background and color come straight from each TextData. Cells past the list size,
		// and null views, are not written.
		for (int i = 0; i < len; i++) {
			if (i < size) {
				TextData txtData = txtDataList.get(i);
				if (ballViews[i] != null) {
					ballViews[i].setText(txtData.getText());
					ballViews[i].setBackgroundResource(txtData.getBgRes());
					ballViews[i].setTextColor(txtData.getTextColor());
				}
			}
		}

	}

	public void loadViews(View view) {
		issueText = (TextView) view.findViewById(R.id.issue_tv);
		ballViews = new TextView[11];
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

	}
}
