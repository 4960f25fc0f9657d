/*
 * Two-row option on rows of equal length: the top row holds the dan and the bottom row the tuo.
 * Only one dan is allowed, and no column may be selected in both rows. onItemClick enforces both
 * rules on each tap and reports changes through the inherited listener. countCombinations sets the
 * bet count to the number of selected tuo once both rows have a selection, and getMultiples and
 * getSelectionCode derive from that state.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

/**
 * 胆拖选号: 上排为胆码,下排为拖码,胆码只能选择1个
 */
public  final class TwoRowDanPlay extends PlayBase {
	@Override
	public void onItemClick(View view) {
		// 已选中时取消选择
		if (view.isSelected()) {
			// Deselecting cannot break either rule, so it is applied at once and the method
			// returns before any limit check.
			view.setSelected(false);
			if (listener != null) {
				listener.onTouzhuCountChange();
			}

			return;
		}

		// 上下两排中的所有的选择项
		List<List<View>> model = this.model.getRows();
		List<View> topViews = model.get(0);
		List<View> bottomViews = model.get(1);
		int topCount = LotteryUtils.countSelectedViews(topViews);
		int bottomCount = LotteryUtils.countSelectedViews(bottomViews);

		// 与点击项同位、待取消选中状态的view
		View viewToUnselect = null;

		// 点击的是上方选择项中的一员
		if (topViews.contains(view)) {
			// 添加胆码选择,同位的下方选项将被取消选中
			topCount++;
			int index = topViews.indexOf(view);
			// The bottom view in the same column is cleared on success even if it was not
			// selected, which has no effect in that case.
			View v = bottomViews.get(index);
			viewToUnselect = v;
		} else {
			// The view must belong to one of the two rows; otherwise indexOf gives -1 and get
			// throws.
			int index = bottomViews.indexOf(view);
			View v = topViews.get(index);

			// Selecting a bottom view whose top twin is selected moves the dan out of that column,
			// so the projected top count drops by one.
			if (v.isSelected()) {// 待取消已选中状态的view
				topCount--;
				viewToUnselect = v;
			}
		}

		// Example: with a dan at column 2, tapping top column 4 makes topCount 2, so the tap is
		// refused and nothing changes. Tapping bottom column 2 instead gives topCount 0, selects
		// it, and clears the top one.
		if (topCount > 1) {// 判断是否选择了超过一个胆码,如果超过了,弹出提示，否则为选中状态
			if (listener != null) {
				listener.onCheck("胆码只能选择1个");
			}
		} else {
			// 被选中
			view.setSelected(true);

			// 若上下排同时出现选择,则取消同位选择的选中状态
			if (viewToUnselect != null) {
				viewToUnselect.setSelected(false);
			}
			if (listener != null) {
				listener.onTouzhuCountChange();
			}
		}
	}

	@Override
	public int[] getMultiples() {
		// 需要根据胆码的选择不同,总的选择数的不同会导致最大奖金和最小奖金也会随之变化
		if (countCombinations() >= 2) {
			// Example: one dan and three tuo give 3 bets and {m, 2m}; a single bet gives {0, 0}.
			return new int[] { multiplier, multiplier * 2 };
		}
		return new int[2];
	}

	@Override
	public BetTicket createTicket() {
		return null;
	}

	@Override
	public int countCombinations() {
		// 需要先被选中一个胆码才能点选拖码,否则总注数为0
		List<List<View>> model = this.model.getRows();
		List<View> dan = model.get(0);
		List<View> tuo = model.get(1);

		// Example: dan index 0 with tuo indexes 2, 3, 5 gives 3 bets; an empty row in either place
		// gives 0.
		if (LotteryUtils.countSelectedViews(dan) == 0
				|| LotteryUtils.countSelectedViews(tuo) == 0) {
			return 0;
		}

		// 总注数等于拖码的选中数
		return LotteryUtils.countSelectedViews(tuo);
	}

	@Override
	public String getSelectionCode() {
		// 号码以逗号分隔,胆码与拖码之间以#分隔
		List<List<View>> model = this.model.getRows();
		List<View> dan = model.get(0);
		List<View> tuo = model.get(1);

		List<Integer> danIndexes = LotteryUtils.selectedIndexes(dan);
		List<Integer> tuoIndexes = LotteryUtils.selectedIndexes(tuo);

		// 组装彩票选号信息
		StringBuffer code = new StringBuffer();
		for (int i = 0; i < danIndexes.size(); i++) {
			if (i > 0) {
				code.append(",");
			}

			code.append(danIndexes.get(i) + 1);
		}

		// The "#" is always written, so with nothing selected the code is just "#". The example
		// above gives "1#3,4,6".
		code.append("#");
		for (int i = 0; i < tuoIndexes.size(); i++) {
			if (i > 0) {
				code.append(",");
			}

			code.append(tuoIndexes.get(i) + 1);
		}

		return code.toString();
	}
}
