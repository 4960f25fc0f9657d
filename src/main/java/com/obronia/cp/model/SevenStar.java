/*
 * Sets up a game entry with a main pool built for 0 to 9 and a single factory option, id 1, which
 * becomes the default model.
 */
package com.obronia.cp.model;

import com.obronia.bet.play.BetOptionFactory;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;

public final class SevenStar extends BetSelection {
	public SevenStar(String name) {
		super(10030, name, R.drawable.ie_7star_bg, R.drawable.ie_7star_anim);
		setPrimaryGroups(LotteryUtils.buildNumberRange(0, 9));
		setTag("2元赢取500万");
		setMultiplier(70);
		setBaseCount(7);

		children = new ArrayList();
		{
			children.add(BetOptionFactory.create(1));
		}
		setChildren(children);
		setModel((BetSelector) children.get(0));

	}
}
