/*
 * Sets up a game entry with a main pool built for 0 to 9 and a single factory option, id 1, which
 * is therefore the default model.
 */
package com.obronia.cp.model;

import com.obronia.bet.play.BetOptionFactory;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;

public final class Pl5 extends BetSelection {
	public Pl5(String name) {
		super(100240, name, R.drawable.ie_pl5_bg, R.drawable.ie_pl5_anim);
		setPrimaryGroups(LotteryUtils.buildNumberRange(0, 9));

		setMultiplier(50);
		setTag("小排列大奖金，2元赢取10万");
		setBaseCount(5);

		children = new ArrayList();{
			children.add(BetOptionFactory.create(1));
		}
		setChildren(children);
		setModel((BetSelector) children.get(0));

	}
}
