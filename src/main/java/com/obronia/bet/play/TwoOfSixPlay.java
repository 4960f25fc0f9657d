/*
 * Pick-two option on one row of six choices, where choice i means digit i + 1. The number of
 * selected views drives everything. Below two, both the bet count and the multiples are zero; at
 * two, the multiples are equal; above two, the maximum is three times the multiplier. createTicket
 * draws two random indexes and writes their digits as the ticket number. getSelectionCode joins
 * the selected digits and inserts commas only when countCombinations exceeds 1.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public  final class TwoOfSixPlay extends PlayBase {
	@Override
	public void onItemClick(View view) {
	}

	@Override
	public int[] getMultiples() {
		// 选择少于两个时最小奖金和最大奖金均为0
		// 选择等于两个时最大奖金和最小奖金相同
		// 选择多于两个时最大奖金为三倍
		int count = LotteryUtils.countSelectedViews(model.getRows()
				.get(0));

		if (count < 2) {
			// new int[2] is zero-filled, so the result is {0, 0}.
			return new int[2];
		} else if (count == 2) {
			return new int[] { multiplier, multiplier };
		} else {
			// With multiplier 5 and four selected, the result is {5, 15}.
			return new int[] { multiplier, multiplier * 3 };
		}
	}

	/**
	 * 随机生成一注二串六投注单
	 */
	@Override
	public BetTicket createTicket() {
		// 投注单的显示文本使用二串六中选中的选项的文本

		// 所有行的选择状态
		List<List<Boolean>> views = new ArrayList<List<Boolean>>();
		// 生成6个选择项,并将它们的选择状态均设置为未选中
		List<Boolean> selection = new ArrayList<Boolean>();
		for (int i = 0; i < 6; i++) {
			selection.add(false);
		}

		// 从这6个可以选择中随机的选择两个选项
		int[] np = LotteryUtils.randomSample(6, 2);
		// Sorting hands the indexes to the marking loop and to selectByIndexes in ascending order.
		Arrays.sort(np);
		for (int i = 0; i < np.length; i++) {
			int index = np[i];
			// 更新选择的状态
			selection.set(index, true);
		}

		views.add(selection);
		BetTicket ticket = newTicket();
		// 获取随机出来的两个选项的对应选项文字
		// 选择项总共只有6个,因此认为随机出来的项的索引不会出现越界
		List<String> texts = new ArrayList<String>();
		for (int i = 1; i <= 6; i++) {
			texts.add(i + "");
		}

		texts = LotteryUtils.selectByIndexes(texts, np);

		// The text for index i is i + 1, and only the first two entries are read, so the sample
		// must hold at least two.
		String text = texts.get(0) + texts.get(1);

		// 设置投注文本
		ticket.setNumber(text);
		ticket.setSelections(views);

		return ticket;
	}

	@Override
	public int countCombinations() {
		// 选择的数量应该至少到达两个,若没有达到两个,
		// 认为选择的总注数为0
		int count = LotteryUtils.countSelectedViews(model.getRows()
				.get(0));
		// One selection cannot form a pair, so 0 is returned before LotteryUtils is asked.
		if (count < 2) {
			return 0;
		}

		return LotteryUtils.countCombinations(count, 2);
	}

	/**
	 * 选择彩码格式,多注时使用英文的逗号连接
	 * 
	 */
	@Override
	public String getSelectionCode() {
		// 按照索引顺序来获取已选中的选项
		// 将每个索引+1,并且拼接成为一个字符串
		List<View> row = model.getRows().get(0);
		List<Integer> indexes = new ArrayList<Integer>();
		for (int i = 0; i < row.size(); i++) {
			View view = row.get(i);
			if (view.isSelected()) {
				indexes.add(i);
			}
		}

		StringBuffer tmp = new StringBuffer();
		// If countCombinations returns 1 or less, indexes 1 and 3 give "24". With a larger count,
		// indexes 1, 3, 4 give "2,4,5".
		int combs = countCombinations();
		for (int i = 0; i < indexes.size(); i++) {
			if (i > 0 && combs > 1) {
				tmp.append(",");
			}

			tmp.append(indexes.get(i) + 1);
		}

		return tmp.toString();
	}
}
