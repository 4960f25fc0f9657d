/*
 * Configures one lottery type as a BetSelection. It sets the number pool, multiplier and base
 * count, then builds the list of play selectors offered for this lottery and picks the one that
 * starts selected.
 */
package com.obronia.cp.model;

import com.obronia.bet.play.BetOptionFactory;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;

public final class TenMinuteLottery extends BetSelection
{

	public TenMinuteLottery(int g, String t1, int t2, int t3)
	{
		super(g, t1, t2, t3);
		setTag("10分钟一期，返奖率59%");			
		setPrimaryGroups(LotteryUtils.buildNumberRange(1, 11));
		setMultiplier(11);
		setBaseCount(5);
		
		children = new ArrayList();
		// Each selector gets a play id, an odds label, a short tag and an integer that matches the
		// prize in the tags that state one, such as 13 for 奖金13元. Ids 38 to 46 repeat the odds and
		// integers of ids 19 to 25, 17 and 18, with empty tags.
		children.add(BetOptionFactory.createSelector(19, "概率1/5.5", "最易中奖", 6));
		children.add(BetOptionFactory.createSelector(20, "概率1/16.5", "参与人多", 19));
		children.add(BetOptionFactory.createSelector(21, "概率1/66", "专业玩家", 78));
		children.add(BetOptionFactory.createSelector(22, "概率1/462", "返奖高", 540));
		children.add(BetOptionFactory.createSelector(23, "概率1/77", "难度较大", 90));
		children.add(BetOptionFactory.createSelector(24, "概率1/22", "难度适中", 26));
		children.add(BetOptionFactory.createSelector(25, "概率1/8.25", "新手最爱", 9));
		children.add(BetOptionFactory.createSelector(5, "概率1/11", "奖金13元", 13));
		children.add(BetOptionFactory.createSelector(4, "概率1/110", "奖金130元", 130));
		children.add(BetOptionFactory.createSelector(29, "概率1/990", "奖金1170元", 1170));
		children.add(BetOptionFactory.createSelector(17, "概率1/55", "奖金65元", 65));
		children.add(BetOptionFactory.createSelector(18, "概率1/165", "奖金高", 195));
		children.add(BetOptionFactory.createSelector(38, "概率1/5.5", "", 6));
		children.add(BetOptionFactory.createSelector(39, "概率1/16.5", "", 19));
		children.add(BetOptionFactory.createSelector(40, "概率1/66", "", 78));
		children.add(BetOptionFactory.createSelector(41, "概率1/462", "", 540));
		children.add(BetOptionFactory.createSelector(42, "概率1/77", "", 90));
		children.add(BetOptionFactory.createSelector(43, "概率1/22", "", 26));
		children.add(BetOptionFactory.createSelector(44, "概率1/8.25", "", 9));
		children.add(BetOptionFactory.createSelector(45, "概率1/55", "", 65));
		children.add(BetOptionFactory.createSelector(46, "概率1/165", "", 195));
		setChildren(children);
		// Index 3 holds the selector with play id 22, so reordering the list above changes the
		// default play.
		setModel((BetSelector)children.get(3));
	}
}
