/*
 * Triple bet option over one row of six choices, where choice i stands for digit i + 1 written
 * three times. createTicket marks one random choice and uses the matching triple as the ticket
 * number. getSelectionCode lists every selected triple in row order, comma-separated. formatTriple
 * holds the index-to-text mapping that both rely on.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 生成三个数字相同的选号选择行
 */
public  final class TripleSameDigitPlay extends PlayBase {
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
		ticket.setNumber(formatTriple(index));
		ticket.setSelections(views);

		return ticket;
	}

	/**
	 * 三同号的彩码需要将数字重复三次,不只包含一个数字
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

		StringBuffer buffer = new StringBuffer();
		// Selected indexes 1 and 5 give "222,666"; no selection gives an empty string.
		for (int i = 0; i < indexes.size(); i++) {
			if (i > 0) {
				buffer.append(",");
			}

			// 选择格式化需要拼接相同的字符串,不能只包含一个数字
			int index = indexes.get(i);
			buffer.append(String.valueOf(formatTriple(index)));
		}

		return buffer.toString();
	}

	/**
	 * 格式化三同号投注文本
	 * 
	 * @param index
	 *            索引
	 * @return 投注文本
	 * 
	 */
	private static String formatTriple(int index) {
		// The index is 0-based, so index 4 becomes "555".
		index++;
		String small = index + "";

		return small + small + small;
	}
}
