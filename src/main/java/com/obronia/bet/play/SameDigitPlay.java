/*
 * Pair bet option over one row of six choices, where choice i stands for digit i + 1 written
 * twice. createTicket marks one random choice and uses the matching pair as the ticket number.
 * getSelectionCode lists every selected pair in row order, comma-separated. formatDigit holds the
 * index-to-text mapping that both rely on.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 对子的投注方式,彩码为两个相同的数字
 */
public  final class SameDigitPlay extends PlayBase {
	@Override
	public void onItemClick(View view) {
	}

	@Override
	public BetTicket createTicket() {
		// 生成一个单个号码的投注信息
		List<List<Boolean>> views = new ArrayList<List<Boolean>>();
		List<Boolean> selection = new ArrayList<Boolean>();
		for (int i = 0; i < 6; i++) {
			selection.add(false);
		}

		// 选择一个随机的处于被选择状态的索引并设置其状态
		Random random = new Random();
		// nextInt(6) gives 0 to 5, matching the six entries added above, so the set call never
		// goes out of range.
		int index = random.nextInt(6);

		// 设置对应索引的选择状态
		selection.set(index, true);

		views.add(selection);
		BetTicket ticket = newTicket();
		ticket.setNumber(formatDigit(index));
		ticket.setSelections(views);

		return ticket;
	}

	/**
	 * 对子的彩码不只包含单个数字,而是使用两个同样的数字构成一个字符串作为彩码
	 * 
	 */
	@Override
	public String getSelectionCode() {
		List<View> views = model.getRows().get(0);
		List<Integer> indexes = new ArrayList<Integer>();
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			if (view.isSelected()) {
				indexes.add(i);
			}
		}

		StringBuffer code = new StringBuffer();
		// Selected indexes 0 and 3 give "11,44"; no selection gives an empty string.
		for (int i = 0; i < indexes.size(); i++) {
			if (i > 0) {
				code.append(",");
			}

			int index = indexes.get(i);
			code.append(String.valueOf(formatDigit(index)));
		}

		return code.toString();
	}

	/**
	 * 格式化数字投注文本
	 * 
	 * @param index
	 *            索引
	 * @return 投注文本
	 * 
	 */
	private static String formatDigit(int index) {
		// The index is 0-based, so index 2 becomes "33".
		index++;
		String small = index + "";
		String second = index + "";

		return small + second;
	}
}
