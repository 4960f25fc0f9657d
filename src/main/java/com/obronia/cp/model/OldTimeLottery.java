/*
 * Sets up a game entry with a main pool built for 0 to 9 and nine factory-built options, added in
 * the order 16, 12, 11, 10, 8, 9, 14, 15, 13, each with a probability text, a prize label and an
 * integer.
 */
package com.obronia.cp.model;

import com.obronia.bet.play.BetOptionFactory;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;

public final class OldTimeLottery extends BetSelection {

	public OldTimeLottery(String name) {
		super(10038, name, R.drawable.ie_oldcq_bg, R.drawable.ie_oldcq_anim);
		setTag("白天10点到凌晨2点");
		setPrimaryGroups(LotteryUtils.buildNumberRange(0, 9));
		setMultiplier(50);

		setBaseCount(5);

		children = new ArrayList();
		{
			children.add(BetOptionFactory.create(16, "概率1/4", "奖金4元", 4));
			children.add(BetOptionFactory.create(12, "概率小于1/50", "最高奖金2万", 20000));
			children.add(BetOptionFactory.create(11, "概率1/100000", "奖金10万", 100000));
			children.add(BetOptionFactory.create(10, "概率1/1000", "奖金1000元", 1000));
			children.add(BetOptionFactory.create(8, "概率1/333", "奖金320元", 320));
			children.add(BetOptionFactory.create(9, "概率1/167", "奖金160元", 160));
			children.add(BetOptionFactory.create(14, "概率1/100", "奖金100元", 100));
			children.add(BetOptionFactory.create(15, "概率1/45", "奖金50", 50));
			children.add(BetOptionFactory.create(13, "概率1/10", "奖金10元", 10));
		}

		setChildren(children);
		// Index 3 selects option 10, the fourth added, as the default model; inserting an option
		// before it would shift the default to a different option.
		setModel((BetSelector) children.get(3));

	}
}
