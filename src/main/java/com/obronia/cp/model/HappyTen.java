/*
 * Sets up a game entry with a main pool built for 1 to 20 and seven factory-built options, added
 * in the order 34, 35, 19, 37, 20, 21, 22, each with a probability text and an integer.
 */
package com.obronia.cp.model;

import com.obronia.bet.play.BetOptionFactory;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;

public final class HappyTen extends BetSelection {

	public HappyTen(String name) {
		super(10066, name, R.drawable.ie_happyten_bg,
				R.drawable.ie_happyten_anim);
		setTag("白天10点到凌晨2点");
		setPrimaryGroups(LotteryUtils.buildNumberRange(1, 20));

		setMultiplier(20);
		setBaseCount(8);

		children = new ArrayList();
		children.add(BetOptionFactory.create(34, "概率 1/20", "奖金25元", 25));
		children.add(BetOptionFactory.create(35, "概率 1/10", "", 5));

		children.add(BetOptionFactory.create(19, "概率1/6.8", "", 8));
		children.add(BetOptionFactory.create(37, "概率1/27", "", 31));
		children.add(BetOptionFactory.create(20, "概率1/20", "", 24));
		children.add(BetOptionFactory.create(21, "概率1/69", "", 80));
		children.add(BetOptionFactory.create(22, "概率1/277", "", 320));

		setChildren(children);
		// Index 2 makes option 19, not the first-listed 34, the default model, so adding or
		// reordering options ahead of it changes which option opens first.
		setModel((BetSelector) children.get(2));
	}

}
