/*
 * Two-row option where a pick is a digit from the top row written twice, followed by a digit from
 * a different column in the bottom row; choice i means digit i + 1. onItemClick refuses to select
 * a view whose column is already selected in the other row. countCombinations multiplies the two
 * rows' selection counts. getSelectionCode switches format on that count: null for none, a
 * three-digit formatPair text for one, and a "top|bottom" list otherwise. createTicket builds one
 * random valid pick with the same formatPair text.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 两排选号,同一列的两个号码不能同时选中
 */
public  final class TwoRowDistinctPlay extends PlayBase {
	@Override
	public void onItemClick(View view) {
		// 不能两排中同一列的项同时选择
		if (!view.isSelected()) {
			List<List<View>> model = this.model.getRows();

			// 判断点击节点位于第几排
			int line = 0;
			// Only rows 0 and 1 are searched. A view in neither leaves line at 0, so indexOf
			// yields -1 and mirror.get throws.
			for (int i = 0; i < 2; i++) {
				List<View> views = model.get(i);
				if (views.contains(view)) {
					line = i;
					break;
				}
			}

			// 判断点击节点所在列
			int index = model.get(line).indexOf(view);

			// 另外一排同一列的节点
			List<View> mirror = model.get(line == 0 ? 1 : 0);
			// Columns are matched by position, so both rows must have the same length.
			View v = mirror.get(index);

			// 另外一排的同列节点已被选中
			if (v.isSelected()) {
				// The tap is refused and the selection stays unchanged; the listener only receives
				// the message.
				if (listener != null) {
					listener.onCheck("不能三个号码都相同");
				}
			} else {
				view.setSelected(true);
				if (listener != null) {
					listener.onTouzhuCountChange();
				}
			}
		} else {
			view.setSelected(false);
			if (listener != null) {
				listener.onTouzhuCountChange();
			}
		}
	}

	@Override
	public BetTicket createTicket() {
		List<List<Boolean>> views = new ArrayList<List<Boolean>>();

		// 分别为两个的数字位置生成一个随机的选号排列,需要保证两个数字的位置和数值都不一样
		List<Boolean> one = new ArrayList<Boolean>();
		for (int i = 0; i < 6; i++) {
			one.add(false);
		}
		List<Boolean> two = new ArrayList<Boolean>();
		for (int i = 0; i < 6; i++) {
			two.add(false);
		}
		views.add(one);
		views.add(two);

		Random random = new Random();
		int index = random.nextInt(6);
		one.set(index, true);

		// 产生与之不相等的数字
		int t = 0;
		// Redraws until the bottom index differs from the top one, so a random ticket never uses
		// the same column twice. Each try succeeds with probability 5/6.
		while (true) {
			t = random.nextInt(6);
			if (t != index) {
				break;
			}
		}
		two.set(t, true);

		BetTicket ticket = newTicket();

		// 根据第一个数字和第二个数字来产生投注信息
		ticket.setNumber(formatPair(index, t));

		ticket.setSelections(views);
		return ticket;
	}

	@Override
	public int countCombinations() {
		// 总注数为两排选中数之积
		List<List<View>> model = this.model.getRows();
		int one = LotteryUtils.countSelectedViews(model.get(0));
		int two = LotteryUtils.countSelectedViews(model.get(1));

		// Example: 2 top and 3 bottom selected give 6 bets; an empty row gives 0.
		return one * two;
	}

	/**
	 * 
	 * 
	 * 单注时彩码为三位号码文本
	 * 
	 * 多注时上排选中的号码重复两次并以逗号分隔,下排号码以逗号分隔,两部分以"|"连接
	 * 
	 * 未选择时返回null
	 * 
	 */
	@Override
	public String getSelectionCode() {
		List<List<View>> model = this.model.getRows();
		int count = countCombinations();
		if (count == 0) {
			return null;
		} else if (count == 1) {
			// A count of 1 means exactly one view is selected in each row, so the first match in
			// each loop is the whole pick.
			int one = 0;
			int two = 0;
			// 获取已选中的索引
			for (int i = 0; i < model.get(0).size(); i++) {
				View view = model.get(0).get(i);
				if (view.isSelected()) {
					one = i;
					break;
				}
			}
			for (int i = 0; i < model.get(1).size(); i++) {
				if (model.get(1).get(i).isSelected()) {
					two = i;
					break;
				}
			}

			return formatPair(one, two);
		}

		List<Integer> one = LotteryUtils.selectedIndexes(model.get(0));
		List<Integer> two = LotteryUtils.selectedIndexes(model.get(1));

		// 开始拼接彩票格式
		StringBuffer code = new StringBuffer();
		// Example: top indexes 0, 2 with bottom indexes 1, 3, 4 give "11,33|2,4,5". A single top
		// with two bottoms also takes this path, as in "22|1,5".
		for (int i = 0; i < one.size(); i++) {
			if (i > 0) {
				code.append(",");
			}

			String index = (one.get(i) + 1) + "";
			code.append(index);
			code.append(index);
		}

		code.append("|");
		for (int i = 0; i < two.size(); i++) {
			if (i > 0) {
				code.append(",");
			}

			code.append(two.get(i) + 1);
		}

		return code.toString();
	}

	/**
	 * 格式化两个不同号的投注文本表示
	 * 
	 * @param one
	 *            第一排数字索引
	 * @param two
	 *            第二排数字索引
	 * @return 投注文本表示
	 * 
	 */
	private static String formatPair(int one, int two) {
		// 第一排数字重复两次,后接第二排数字
		one++;
		// Both indexes are 0-based, so formatPair(0, 3) gives "114".
		two++;
		String small = one + "";
		String second = one + "";
		String big = two + "";

		return small + second + big;
	}
}
