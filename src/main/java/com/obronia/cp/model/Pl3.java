/*
 * Sets up a game entry with a main pool built for 0 to 9 and options 1, 2, 3, 31 and 32, created
 * from ids alone; option 1, the first added, is the default model.
 */
package com.obronia.cp.model;

import com.obronia.bet.play.BetOptionFactory;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;

public final class Pl3 extends BetSelection {
	public Pl3(String name) {
		super(10024, name, R.drawable.ie_pl3_bg, R.drawable.ie_pl3_anim);
		setPrimaryGroups(LotteryUtils.buildNumberRange(0, 9));

		setMultiplier(30);
		setBaseCount(3);
		setTag("天天开奖，益智易中");
		children = new ArrayList();{
			children.add(BetOptionFactory.create(1));
			children.add(BetOptionFactory.create(2));
			children.add(BetOptionFactory.create(3));
			children.add(BetOptionFactory.create(31));
			children.add(BetOptionFactory.create(32));
		}

		setChildren(children);
		setModel((BetSelector) children.get(0));
	}
}
