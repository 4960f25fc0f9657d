/*
 * Sets up a game entry with a main pool built for 0 to 9 and ten options: nine plain factory
 * options followed by a TuoBet with a per-value prize table, and that TuoBet is the default model.
 */
package com.obronia.cp.model;

import com.obronia.bet.play.BetOptionFactory;
import com.obronia.bet.play.BetSelector;
import com.obronia.bet.play.TuoBet;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;

public final class ThreeDLotto extends BetSelection {

	public ThreeDLotto(String name) {
		super(10025, name, R.drawable.ie_3d_bg, R.drawable.ie_3d_anim);
		setTag("附加玩法新增和数,1D,2D,通选");

		setPrimaryGroups(LotteryUtils.buildNumberRange(0, 9));
		setMultiplier(30);
		setBaseCount(3);

		children = new ArrayList();
		children.add(BetOptionFactory.create(1, "概率1/1000", "", 1000));
		children.add(BetOptionFactory.create(2, "概率1/333", "", 320));
		children.add(BetOptionFactory.create(57, "概率1/333", "", 320));
		children.add(BetOptionFactory.create(3, "概率1/167", "", 160));
		children.add(BetOptionFactory.create(31, "概率1/333", "", 320));
		children.add(BetOptionFactory.create(32, "概率1/167", "", 160));
		children.add(BetOptionFactory.create(58, "概率1/10", "", 10));
		children.add(BetOptionFactory.create(59, "概率1/100", "", 98));
		children.add(BetOptionFactory.create(60, "概率1/1000-1/100", "奖金20-450元", 1000));
		// The factory must return a TuoBet for id 61, or this cast throws.
		TuoBet t2 = (TuoBet) BetOptionFactory.create(61, "概率1/1000-1/13", "奖金10-980元", 1000);
		t2.setSelectLimit(5);
		// There are 28 prizes, one per label 0 through 27, arranged symmetrically: 0 and 27 both
		// pay 980, and the two middle entries pay 10.
		t2.prizes = (new int[] { 980, 320, 160, 95, 65, 45, 35, 25, 20, 15,
				15, 15, 15, 10, 10, 15, 15, 15, 15, 20, 25, 35, 45, 65, 95,
				160, 320, 980 });
		t2.setLabels(LotteryUtils.buildStringRange(0, 27));
		children.add(t2);
		setChildren(children);
		setModel((BetSelector) children.get(children.size() - 1));
	}
}
