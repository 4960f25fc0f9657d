/*
 * Fills one row of an 11-pick-5 trend chart. playType decides two things: how the chart is built
 * the first time (hit chart or line chart, and how many leading numbers are counted), and how many
 * leading draw numbers go into the extra cell. Start 1, end 11 and total 5 are written to dataPro
 * on every call. The chart itself is built only while the text-data list is null. loadViews must
 * run first. The extra cell exists only if the layout chosen for this playType contains
 * drawnumber_tv.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.data.TextData;
import com.obronia.cp.lotterychart.fragment.Y11Xuan5Fragment;
import com.obronia.cp.util.LotteryChartBuilder;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

// 列表行项
class Y11Xuan5CommonAdapter$ViewHolder {
	TextView issueText; // 期号
	TextView[] ballViews = new TextView[11]; // 号码走势
	TextView extraText; // 额外的文本

	public void fill(DataPro dataPro, int position, String playType) {
		int extra = 0;
		// extra is how many leading draw numbers are shown. It is 2 for either front-two play, 3
		// for either front-three play, and 0 otherwise, which leaves the extra cell untouched.
		if (playType.equals(Y11Xuan5Fragment.front2GroupTitle)
				|| playType.equals(Y11Xuan5Fragment.front2DirectTitle)) {
			extra = 2;
		} else if (playType.equals(Y11Xuan5Fragment.front3GroupTitle)
				|| playType.equals(Y11Xuan5Fragment.front3DirectTitle)) {
			extra = 3;
		} else {
			extra = 0;
		}

		int dataPosition = Y11Xuan5CommonAdapter.getDataPosition(position, dataPro.getList()
				.size());
		ChartData chartData = dataPro.getList().get(dataPosition);
		// These three settings run even when the chart is already built, so they are in place
		// before any branch below.
		dataPro.setStart(1);
		dataPro.setEnd(11);
		dataPro.setTotalNumber(5);

		if (dataPro.getListOftextDataList() == null) {
			// The basic trend and the fallback branch both count five numbers in a hit chart
			// without a line. The front-one, front-two group and front-three group plays enable
			// the line and reset a line index of -1 to 0 after building.
			if (playType.equals(Y11Xuan5Fragment.basicTrendTitle)) {
				dataPro.setQianN(5);
				dataPro = LotteryChartBuilder.buildHitChart(dataPro);
			} else if (playType.equals(Y11Xuan5Fragment.front1Title)) {
				dataPro.setQianN(1);
				dataPro.setCanShowLine(true);
				dataPro = LotteryChartBuilder.buildHitChart(dataPro);
				int index = 0;
				if (dataPro.getLineIndex() == -1) {
					index = 0;
				} else {
					index = dataPro.getLineIndex();
				}
				dataPro.setLineIndex(index);
			} else if (playType.equals(Y11Xuan5Fragment.front2GroupTitle)) {
				dataPro.setQianN(2);
				dataPro.setCanShowLine(true);
				dataPro = LotteryChartBuilder.buildHitChart(dataPro);
				int index = 0;
				if (dataPro.getLineIndex() == -1) {
					index = 0;
				} else {
					index = dataPro.getLineIndex();
				}
				dataPro.setLineIndex(index);
			} else if (playType.equals(Y11Xuan5Fragment.front2DirectTitle)) {
				dataPro.setQianN(2);
				dataPro.setTotalNumber(5);
				int index = 0;
				// The direct plays keep a line index of -1 as it is. They set the index before
				// building a line chart, not after building a hit chart.
				if (dataPro.getLineIndex() == -1) {
					index = -1;
				} else {
					index = dataPro.getLineIndex();
				}
				dataPro.setLineIndex(index);
				dataPro.setCanShowLine(true);
				dataPro = LotteryChartBuilder.buildLineChart(dataPro);

			} else if (playType.equals(Y11Xuan5Fragment.front3GroupTitle)) {
				dataPro.setQianN(3);
				dataPro.setCanShowLine(true);
				dataPro = LotteryChartBuilder.buildHitChart(dataPro);
				int index = 0;
				if (dataPro.getLineIndex() == -1) {
					index = 0;
				} else {
					index = dataPro.getLineIndex();
				}
				dataPro.setLineIndex(index);
			} else if (playType.equals(Y11Xuan5Fragment.front3DirectTitle)) {
				dataPro.setQianN(3);
				dataPro.setTotalNumber(5);
				int index = 0;
				if (dataPro.getLineIndex() == -1) {
					index = -1;
				} else {
					index = dataPro.getLineIndex();
				}
				dataPro.setLineIndex(index);
				dataPro.setCanShowLine(true);
				dataPro = LotteryChartBuilder.buildLineChart(dataPro);
			} else {
				dataPro.setQianN(5);
				dataPro = LotteryChartBuilder.buildHitChart(dataPro);
			}
		}
		StringBuffer txtDes = null;
		if (extra > 0) {
			String[] str = LotteryUtils.splitBetsString(chartData
					.getDrawNumber());
			txtDes = new StringBuffer();
			// The first extra pieces are joined with commas: 01,05,09,10,11 with extra 3 gives
			// "01,05,09". If the draw has fewer pieces than extra, the buffer stays empty and the
			// cell is set to "".
			if (str.length >= extra) {
				for (int i = 0; i < extra; i++) {
					if (i != 0) {
						txtDes.append(",");
					}
					txtDes.append(str[i]);
				}
			}
		}

		List<TextData> txtDataList = dataPro.getListOftextDataList().get(
				dataPosition);
		issueText.setText(chartData.getIssue());
		int size = txtDataList.size();
		int len = ballViews.length;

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

		if (extraText != null && txtDes != null) {
			// Text longer than six characters switches the cell to a width of four ems. "01,05,09"
			// has eight characters and switches; "01,05" has five and does not.
			if (txtDes.length() > 6) {
				extraText.setEms(4);
			}
			extraText.setText(txtDes.toString());
		}
	}

	public void loadViews(View view) {
		issueText = (TextView) view.findViewById(R.id.issue_tv);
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
		extraText = (TextView) view.findViewById(R.id.drawnumber_tv);
	}
}
