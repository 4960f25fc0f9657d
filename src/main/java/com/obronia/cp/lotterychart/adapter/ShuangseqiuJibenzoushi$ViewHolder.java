/*
 * Fills one row of the basic trend list: the issue, the colored draw number, and figures derived
 * from the draw's numbers (sum, span, three-zone count and odd:even). The row position is first
 * mapped to a data index through the adapter's getDataPosition. loadViews must run on the inflated
 * row before fill, because fill writes into the TextViews it caches.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.util.LotteryUtils;

// 列表行项
class ShuangseqiuJibenzoushi$ViewHolder {
	TextView issueText; // 期号
	TextView drawNumberText; // 开奖号码
	TextView sumText; // 和值
	TextView spanText; // 跨度
	TextView zoneCountText; // 形态
	TextView oddEvenText; // 奇偶

	public void fill(DataPro dataPro, int position, String playType) {
		int dataPosition = ShuangseqiuJibenzoushi.getDataPosition(position, dataPro.getList()
				.size());
		ChartData chartData = dataPro.getList().get(dataPosition);

		issueText.setText(chartData.getIssue()); // 期号
		String[] str = LotteryUtils.splitBetsString(chartData.getDrawNumber());
		drawNumberText.setText(LotteryUtils.buildColoredResultText(chartData.getDrawNumber())); // 开奖号码

		int sum = 0;
		int max = 0;
		// min starts at the largest int so the first number always replaces it. With no pieces,
		// min stays above max and the span is shown empty.
		int min = 0x7FFFFFFF;
		int oddNum = 0;
		int evenNum = 0;
		int[] zoneNum = new int[3];
		int[] date = new int[str.length];
		try {
			int i = 0;
			for (String single : str) {
				date[i] = Integer.valueOf(single);
				sum += date[i];
				// 计算奇偶
				if (date[i] % 2 == 1) {
					oddNum++;
				} else {
					evenNum++;
				}
				// 计算区间
				if (dataPro.getLotteryId() != 10032) {
					if (date[i] <= 12) {
						zoneNum[0] += 1;
					} else if (date[i] <= 24) {
						zoneNum[1] += 1;
					} else {
						zoneNum[2] += 1;
					}
				} else {
					if (date[i] <= 11) {
						zoneNum[0] += 1;
					} else if (date[i] <= 22) {
						zoneNum[1] += 1;
					} else {
						zoneNum[2] += 1;
					}
				}
				// 计算跨度
				max = date[i] > max ? date[i] : max;
				min = date[i] < min ? date[i] : min;
				i++;
			}

		} catch (Exception e) {
			e.printStackTrace();
			sumText.setText("");
			spanText.setText("");
			zoneCountText.setText("");
			oddEvenText.setText("");
			return;
		}
		sumText.setText(sum + ""); // 和值
		spanText.setText(min > max ? "" : (max - min) + ""); // 跨度
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 3; i++) {
			if (sb.length() > 0) {
				sb.append(":");
			}
			sb.append(zoneNum[i]);
		}
		zoneCountText.setText(sb.toString()); // 形态
		oddEvenText.setText(oddNum + ":" + evenNum); // 奇偶

	}

	public void loadViews(View view) {
		issueText = (TextView) view.findViewById(R.id.issue_tv);
		drawNumberText = (TextView) view
				.findViewById(R.id.drawnumber_tv);
		sumText = (TextView) view.findViewById(R.id.sum_tv);
		spanText = (TextView) view.findViewById(R.id.span_tv);
		zoneCountText = (TextView) view.findViewById(R.id.zone_count_tv);
		oddEvenText = (TextView) view.findViewById(R.id.odd_even_tv);
	}
}
