/*
 * Sets up a game entry with a main pool built for 1 to 30, no second pool, and options 0 and 30
 * from BetOptionFactory, with option 0 as the default model.
 */
package com.obronia.cp.model;

import com.obronia.bet.play.BetOptionFactory;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;

public final class SevenJoy extends BetSelection {
	public SevenJoy(String name) {
		super(10033, name, R.drawable.ie_7top_bg, R.drawable.ie_7top_anim);
		setTag("七乐彩其乐来，百万奖期期开");
		setPrimaryGroups(LotteryUtils.buildNumberRange(1, 30));
		setMultiplier(20);
		setBaseCount(7);

		children = new ArrayList();
		{
			children.add(BetOptionFactory.create(0));
			children.add(BetOptionFactory.create(30));
		}
		setChildren(children);
		setModel((BetSelector) children.get(0));
	}
}
