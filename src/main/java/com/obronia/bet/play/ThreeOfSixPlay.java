/*
 * Pick-three option on one row of six choices, where choice i stands for digit i + 1. createTicket
 * draws three indexes through LotteryUtils.randomSample, marks them, and writes their digits as
 * the ticket number. countCombinations returns 0 until three are selected and otherwise defers to
 * LotteryUtils. getSelectionCode reads that count to decide whether the selected digits are
 * comma-separated.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public  final class ThreeOfSixPlay extends PlayBase {
	@Override
	public void onItemClick(View view) {
	}

	@Override
	public BetTicket createTicket() {
		// 随机生成一注三串六投注单
		// 投注单的显示文本使用三串六中选中的选项的文本

		// 所有行的选择状态
		List<List<Boolean>> views = new ArrayList<List<Boolean>>();
		// 生成6个选择项,并将它们的选择状态均设置为未选中
		List<Boolean> selection = new ArrayList<Boolean>();
		for (int i = 0; i < 6; i++) {
			selection.add(false);
		}

		// 从这6个可以选择中随机的选择三个选项
		int[] np = LotteryUtils.randomSample(6, 3);
		// Sorting hands the indexes to the marking loop and to selectByIndexes in ascending order;
		// for example, {4, 0, 2} becomes {0, 2, 4}.
		Arrays.sort(np);
		for (int i = 0; i < np.length; i++) {
			int index = np[i];
			// 更新选择的状态
			selection.set(index, true);
		}

		views.add(selection);
		BetTicket ticket = newTicket();
		// 获取随机出来的三个选项的对应选项文字
		// 选择项总共只有6个,因此认为随机出来的项的索引不会出现越界
		List<String> texts = new ArrayList<String>();
		for (int i = 1; i <= 6; i++) {
			texts.add(i + "");
		}

		texts = LotteryUtils.selectByIndexes(texts, np);

		// The text for index i is i + 1, and only the first three entries are read, so the sample
		// must hold at least three.
		String text = texts.get(0) + texts.get(1) + texts.get(2);

		// 设置投注文本
		ticket.setNumber(text);
		ticket.setSelections(views);

		return ticket;
	}

	@Override
	public int countCombinations() {
		// 三串六的投注数是需要在有三个选项已选中,若未达到三个选项的要求,
		// 认为选择的总注数为0
		int count = 0;
		List<View> views = model.getRows().get(0);
		for (View view : views) {
			if (view.isSelected()) {
				count++;
			}
		}

		// Fewer than three selections can never form a pick-three bet, so 0 is returned before
		// LotteryUtils is asked.
		if (count < 3) {
			return 0;
		}

		return LotteryUtils.countCombinations(count, 3);
	}

	/**
	 * 单排彩码选择格式,多注时使用","分隔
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
		// If countCombinations returns 1 or less, the digits are joined with no separator, so
		// indexes 0, 2, 4 give "135". If it exceeds 1, they are comma-separated, as in "1,3,4,5".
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
