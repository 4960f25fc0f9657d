/*
 * Sets up one game entry in the same shape as the other pool games: a main pool built for 1 to 33,
 * a second pool for 1 to 16, a tag, and options 0 and 30, with option 0 as the default model.
 */
package com.obronia.cp.model;

import com.obronia.bet.play.BetOptionFactory;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;

public final class DoubleColor extends BetSelection {

	public DoubleColor(String name) {
		super(10032, name, R.drawable.ie_dual_bg, R.drawable.ie_dual_anim);
		setTag("彩民最爱，2元赢取1000万");

		setPrimaryGroups(LotteryUtils.buildNumberRange(1, 33));
		setSecondaryGroups(LotteryUtils.buildNumberRange(1, 16));
		setMultiplier(20);
		setBaseCount(6);
		setOptionId(16);
		setColumnIndex(1);
		children = new ArrayList();
		children.add(BetOptionFactory.create(0));
		children.add(BetOptionFactory.create(30));
		setChildren(children);
		setModel((BetSelector) children.get(0));
	}

}
