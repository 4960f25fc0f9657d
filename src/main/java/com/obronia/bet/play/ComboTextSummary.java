/*
 * Turns per-option multiplier texts of the form "x<n>" into a bet count and a ";"-separated list
 * of ID=code entries. countCombinations adds up every "x" number across all rows. getSelectionCode
 * walks five fixed rows, uses parseCount to read each cell's repeat count, and has buildSegment
 * write that many copies of one entry. Cells whose text does not start with "x" count as zero.
 * createTicket returns null and clicks are ignored, so the TextView texts are the only selection
 * state.
 */
package com.obronia.bet.play;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.model.BetTicket;

import java.util.List;

/**
 * 按各选项文本中"x"后的倍数汇总注数并创建投注文本
 */
public  final class ComboTextSummary extends PlayBase {
	@Override
	public void onItemClick(View view) {
	}

	@Override
	public BetTicket createTicket() {
		return null;
	}

	@Override
	public int countCombinations() {
		// 需要将每一排的注数累加

		int cc = 0;
		try {
			List<List<View>> rows = getModel().getRows();
			for (int i = 0; i < rows.size(); i++) {
				for (int j = 0; j < rows.get(i).size(); j++) {
					// Every cell is cast to TextView, so a row holding another View type throws
					// ClassCastException, which the catch below absorbs.
					TextView tv = ((TextView) rows.get(i).get(j));
					String str = tv.getText().toString();
					// replace strips every "x", so "x3" adds 3. A bare "x" leaves nothing to
					// parse, so Integer.valueOf throws and the method returns whatever was summed
					// before that cell.
					cc += str.startsWith("x") ? Integer.valueOf(str.replace(
							"x", "")) : 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cc;
	}

	/**
	 * 各投注行使用分号分隔
	 * 
	 */
	@Override
	public String getSelectionCode() {
		try {
			// 返回一个格式化后的投注码
			List<List<View>> rows = getModel().getRows();

			StringBuffer tmp = new StringBuffer();

			// 第一排: 彩码777
			int qianQuanShun = parseCount((TextView) rows.get(0).get(0));
			if (qianQuanShun > 0) {
				// A ";" is written only once something is already present, so segments never start
				// with a separator. With nothing selected the result is an empty string, not null.
				if (tmp.length() > 0) {
					tmp.append(";");
				}

				tmp.append(buildSegment(48, qianQuanShun, "777"));
			}

			// 第二排: 彩码789
			int qianFulFull = parseCount((TextView) rows.get(1).get(0));
			if (qianFulFull > 0) {
				if (tmp.length() > 0) {
					tmp.append(";");
				}
				tmp.append(buildSegment(51, qianFulFull, "789"));
			}

			// 第三排: 三个相同数字
			List<View> qianShuangZi = rows.get(2);
			for (int i = 0; i < qianShuangZi.size(); i++) {
				int qsz = parseCount(qianShuangZi.get(i));
				if (qsz > 0) {
					if (tmp.length() > 0) {
						tmp.append(";");
					}
					String num = (i + 1) + "";

					// Cell i stands for digit i + 1, so cell 2 with text "x2" yields two entries
					// with code 333.
					tmp.append(buildSegment(49, qsz, num + num + num));
				}
			}

			// 第四排: 两个相同数字
			List<View> hou = rows.get(3);
			for (int i = 0; i < hou.size(); i++) {
				int sidan = parseCount(hou.get(i));
				if (sidan > 0) {
					if (tmp.length() > 0) {
						tmp.append(";");
					}
					String num = (i + 1) + "";

					// Here the digit is doubled: cell 0 gives code 11.
					tmp.append(buildSegment(52, sidan, num + num));
				}
			}

			// 第五排: 首项为111,末项为666
			int wuxing = parseCount(rows.get(4).get(0));
			if (wuxing > 0) {
				if (tmp.length() > 0) {
					tmp.append(";");
				}
				tmp.append(buildSegment(49, wuxing, "111"));
			}

			int wuxing6 = parseCount(rows.get(4).get(
					rows.get(4).size() - 1));
			if (wuxing6 > 0) {
				if (tmp.length() > 0) {
					tmp.append(";");
				}

				tmp.append(buildSegment(49, wuxing6, "666"));
			}

			// 第五排的中间项,彩码为索引+3
			for (int i = 1; i < rows.get(4).size() - 1; i++) {
				int five = parseCount(rows.get(4).get(i));
				if (five > 0) {
					if (tmp.length() > 0) {
						tmp.append(";");
					}

					tmp.append(buildSegment(47, five, (i + 3) + ""));
				}
			}

			return tmp.toString();
		} catch (Exception e) {
		}

		// 任何不合法的操作均认为不存在该彩码
		return null;
	}

	/**
	 * 构建 ID=彩码 形式的投注行,按倍数重复
	 * 
	 * @param flag
	 *            标志位
	 * @param money
	 *            重复次数
	 * @param code
	 *            彩码
	 * @return 投注行代码
	 * 
	 */
	private static String buildSegment(int flag, int money, String code) {
		// The flag picks the option type from BetOptionFactory, and the same id is reused for
		// every repeat.
		String id = BetOptionFactory.buildId(BetOptionFactory.ofType(flag), 1);

		// 多个同样的ID在投注码中需要重复多次
		StringBuffer tmp = new StringBuffer();

		// money 3 with code 777 yields id=777;id=777;id=777, and money 0 yields an empty string.
		for (int i = 0; i < money; i++) {
			if (tmp.length() > 0) {
				tmp.append(";");
			}
			tmp.append(id);
			tmp.append("=");
			tmp.append(code);
		}

		return tmp.toString();
	}

	/**
	 * 从文本中解析投注数
	 * 
	 * @param view
	 *            视图
	 * @return 投注数
	 * 
	 */
	private static int parseCount(View view) {
		TextView tv = (TextView) view;
		String str = tv.getText().toString();
		// Parses the same way as countCombinations: a text not starting with "x" gives 0, and a
		// non-numeric remainder throws NumberFormatException to the caller.
		return str.startsWith("x") ? Integer.valueOf(str.replace("x", ""))
				: 0;
	}
}
