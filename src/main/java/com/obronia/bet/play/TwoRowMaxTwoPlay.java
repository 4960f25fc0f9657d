/*
 * Two-row option on rows of equal length: the top row holds the dan, capped at two, and the bottom
 * row the tuo, with no column selected in both rows. onItemClick enforces the cap and the column
 * rule on each tap and notifies the inherited listener. countCombinations needs at least four
 * selections in total and at least one in each row, then asks LotteryUtils how many ways 3 -
 * danCount tuo can be chosen. getMultiples and getSelectionCode derive from that state.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

/**
 * 胆拖选号: 上排为胆码,下排为拖码,胆码最多2个
 */
public  final class TwoRowMaxTwoPlay extends PlayBase {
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

			// Selecting a bottom view whose top twin is selected moves that dan into the tuo row,
			// so the projected top count drops by one.
			if (v.isSelected()) {// 待取消已选中状态的view
				topCount--;
				viewToUnselect = v;
			}
		}

		// Example: with dan at columns 1 and 3, tapping top column 5 makes topCount 3, so the tap
		// is refused. Tapping bottom column 3 instead gives 1, selects it, and clears top column
		// 3.
		if (topCount > 2) {// 判断是否选择了超过两个胆码,如果超过了,弹出提示，否则为选中状态
			if (listener != null) {
				listener.onCheck("胆码最多2个");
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
			// Unlike the single-dan option, both values stay equal here once there are at least
			// two bets; fewer bets give {0, 0}.
			return new int[] { multiplier, multiplier };
		}
		return new int[2];
	}

	@Override
	public BetTicket createTicket() {
		return null;
	}

	@Override
	public int countCombinations() {
		// 需要点选一共四个选项才行
		// 至少需要选择一个胆码并且至少选择两个拖码
		List<List<View>> model = this.model.getRows();
		List<View> dan = model.get(0);
		List<View> tuo = model.get(1);

		int danCount = LotteryUtils.countSelectedViews(dan);
		int tuoCount = LotteryUtils.countSelectedViews(tuo);

		// onItemClick caps the dan at two, so this test means 1 dan needs at least 3 tuo and 2 dan
		// need at least 2 tuo.
		if (danCount + tuoCount < 4) {
			return 0;
		}

		// 从拖码中选出 3 - 胆码数 个的组合数
		return danCount == 0 || tuoCount == 0 ? 0 : LotteryUtils
				.countCombinations(tuoCount, 3 - danCount);
	}

	/**
	 * 号码以","作为分隔符,胆码与拖码之间以"#"分隔
	 * 
	 */
	@Override
	public String getSelectionCode() {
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

		// The "#" is always written, so dan indexes 0, 4 with tuo indexes 1, 2 give "1,5#2,3", and
		// an empty selection gives "#".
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
