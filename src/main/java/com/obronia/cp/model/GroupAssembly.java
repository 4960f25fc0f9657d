/*
 * Sets up a game entry with a main pool built for 1 to 23 and sixteen factory-built options, ids
 * 62 through 77 in order, each with a probability text, a short label and an integer; option 62,
 * the first added, becomes the default model.
 */
package com.obronia.cp.model;

import com.obronia.bet.play.BetOptionFactory;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;

public final class GroupAssembly extends BetSelection {

	public GroupAssembly(String name) {
		super(10047, name, R.drawable.ie_gr11cp_bg,
				R.drawable.ie_gr11cp_bg);
		setTag("每天9点到22点，返奖率最高");
		setPrimaryGroups(LotteryUtils.buildNumberRange(1, 23));

		setMultiplier(23);
		setBaseCount(5);

		children = new ArrayList();
		children = new ArrayList();
		children.add(BetOptionFactory.create(62, "概率1/2.5", "最易中奖", 5));
		children.add(BetOptionFactory.create(63, "概率1/15", "最易中奖", 30));

		children.add(BetOptionFactory.create(64, "概率1/50-1/2.5", "参与人多", 5));
		children.add(BetOptionFactory.create(65, "概率1/500-1/15", "专业玩家", 30));
		children.add(BetOptionFactory.create(66, "概率1/5000-1/15", "返奖高", 10));
		// For 62, 63 and every option from here on, the integer is exactly twice the denominator
		// in the probability text, e.g. 1/3250 gives 6500 and 1/13 gives 26; 64 and 65 double the
		// smaller denominator of their range.
		children.add(BetOptionFactory.create(67, "概率1/3250", "难度较大", 6500));
		children.add(BetOptionFactory.create(68, "概率1/900", "难度适中", 1800));

		children.add(BetOptionFactory.create(69, "概率1/340", "新手最爱", 680));

		children.add(BetOptionFactory.create(70, "概率1/150", "新手最爱", 300));
		children.add(BetOptionFactory.create(71, "概率1/75", "新手最爱", 150));

		children.add(BetOptionFactory.create(72, "概率1/150", "奖金300元", 300));
		children.add(BetOptionFactory.create(73, "概率1/1000", "奖金2000元", 2000));
		children.add(BetOptionFactory.create(74, "概率1/5000", "奖金10000元", 10000));

		children.add(BetOptionFactory.create(75, "概率1/13", "奖金26元", 26));
		children.add(BetOptionFactory.create(76, "概率1/295", "奖金590元", 590));
		children.add(BetOptionFactory.create(77, "概率1/6150", "奖金12300元", 12300));

		setChildren(children);
		setModel((BetSelector) children.get(0));
	}
}
