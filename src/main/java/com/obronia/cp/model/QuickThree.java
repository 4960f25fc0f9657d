/*
 * Builds a game entry with eleven options, used for two games that differ only in extra value and
 * background image; option 210 is the default model.
 */
package com.obronia.cp.model;

import com.obronia.bet.play.BetOptionFactory;
import com.obronia.bet.play.BetSelector;
import com.obronia.bet.play.TuoBet;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;

public final class QuickThree extends BetSelection {

	public QuickThree(int extra, String name, int bgdrawable) {
		super(extra, name, bgdrawable, R.drawable.ie_letou_anim);
		setTag("最易中奖的高频彩");

		children = new ArrayList();
		{
			TuoBet tp = (TuoBet) BetOptionFactory.create(47, "概率1/72-1/8",
					"奖金9-80", 9);
			tp.setSelectLimit(4);
			// The 14 prizes mirror around the middle, 80 down to 9 and back to 80, and their count
			// matches the labels 4 through 17 inclusive.
			tp.prizes = (new int[] { 80, 40, 25, 16, 12, 10, 9, 9, 10, 12, 16,
					25, 40, 80 });
			tp.setLabels(LotteryUtils.buildStringRange(4, 17));
			// Option 210 is added before tp, so it sits at index 0 and becomes the model, even
			// though tp is built first.
			children.add(BetOptionFactory.create(210, "易中奖", "", 9));
			children.add(tp);
		}
		children.add(BetOptionFactory.create(48, "概率1/36", "参与人多", 40));
		children.add(BetOptionFactory.create(49, "概率1/216", "专业玩家", 240));
		children.add(BetOptionFactory.create(50, "概率1/36", "返奖高", 40));
		children.add(BetOptionFactory.create(51, "概率1/9", "难度较大", 10));
		children.add(BetOptionFactory.create(52, "概率1/13.5", "难度适中", 15));
		children.add(BetOptionFactory.create(53, "概率1/72", "新手最爱", 80));
		children.add(BetOptionFactory.create(54, "概率1/7.2", "奖金13元", 8));
		children.add(BetOptionFactory.create(55, "概率1/36", "返奖高", 40));
		children.add(BetOptionFactory.create(56, "概率1/7.2", "奖金13元", 8));
		setChildren(children);
		setModel((BetSelector) children.get(0));
	}
}
