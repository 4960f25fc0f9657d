package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.util.LotteryUtils;

// 列表行项
class Y11Xuan5DrawNumber$ViewHolder {
	TextView issueText; // 期号
	TextView drawNumberText; // 开奖号码
	TextView firstTwoText; // 前二
	TextView firstThreeText; // 前三

	/**
	 * Front two and front three are set only when the draw splits into exactly five numbers;
	 * otherwise both are cleared.
	 * Example: 01,05,09,10,11 gives "01,05" and "01,05,09".
	 */
	public void fill(DataPro dataPro, int position) {
		int dataPosition = Y11Xuan5DrawNumber.getDataPosition(position, dataPro.getList()
				.size());
		ChartData chartData = dataPro.getList().get(dataPosition);
		issueText.setText(chartData.getIssue());
		String[] str = LotteryUtils.splitBetsString(chartData
				.getDrawNumber());
		// Shows the raw draw string without coloring.
		drawNumberText.setText(chartData.getDrawNumber());
		if (str.length == 5) {
			firstTwoText.setText(str[0] + "," + str[1]);
			firstThreeText.setText(str[0] + "," + str[1] + "," + str[2]);
		} else {
			firstTwoText.setText("");
			firstThreeText.setText("");
		}
	}

	public void loadViews(View view) {
		issueText = (TextView) view.findViewById(R.id.issue_tv);
		drawNumberText = (TextView) view.findViewById(R.id.drawnumber_tv);
		firstTwoText = (TextView) view.findViewById(R.id.first_2_tv);
		firstThreeText = (TextView) view.findViewById(R.id.first_3_tv);
	}
}
