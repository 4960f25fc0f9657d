/*
 * Sets up one game entry: a main pool built for 1 to 35, a second pool for 1 to 12, a tag, and
 * options 0 and 30 from BetOptionFactory, with option 0 as the default model.
 */
package com.obronia.cp.model;

import com.obronia.bet.play.BetOptionFactory;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;

public final class BigLotto extends BetSelection {

	public BigLotto(String name) {
		// 22 35 12
		super(10026, name, R.drawable.ie_bigloto_bg, R.drawable.ie_bigloto_anim);
		setPrimaryGroups(LotteryUtils.buildNumberRange(1, 35));
		setMultiplier(22);
		setBaseCount(5);

		setSecondaryGroups(LotteryUtils.buildNumberRange(1, 12));
		setOptionId(12);
		setColumnIndex(2);
		setTag("超级乐透，3元赢取1600万");

		children = new ArrayList();
		children.add(BetOptionFactory.create(0));
		children.add(BetOptionFactory.create(30));
		setChildren(children);
		// The model is taken from the list already handed to setChildren, so it is always one of
		// this game's own options.
		setModel((BetSelector) children.get(0));
		
	}

}
