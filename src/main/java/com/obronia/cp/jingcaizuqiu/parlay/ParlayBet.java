/*
 * Models one parlay type: a match count, a multiple, and one Combination per leg size set through
 * setLegs. computeResults runs every group's filter over the chosen matches and concatenates the
 * sub-lists. getResultCount and getBonusRange then read those results, so setLegs must come first
 * and computeResults must run before either. clearResults drops the stored sub-lists, so the count
 * reads 0.
 */
package com.obronia.cp.jingcaizuqiu.parlay;

import com.obronia.cp.data.SportMatch;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ParlayBet {
	List results;
	List groups;


	private boolean enabled;
	private int matchCount;// 多少场
	private int multiple;//多少注

	public ParlayBet(int matchCount, int multiple) {
		super();
		this.matchCount = matchCount;
		this.multiple = multiple;
	}

	public final List computeResults(List matches) {
		List list = new ArrayList();
		for(Iterator iterator = groups.iterator(); iterator.hasNext();) {
			Combination combination = (Combination)iterator.next();
			list.addAll(combination.filterCombinations(matches));
		}

		results = list;
		return results;
	}

	public final void setEnabled(boolean flag) {
		enabled = flag;
	}

	public final void setLegs(int... numbers) {
		groups = new ArrayList();
		int len = numbers.length;
		for( int i = 0; i < len; i++) {
			int j = numbers[i];
			groups.add(new Combination(j));
		}

	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final int getMatchCount() {
		return matchCount;
	}

	public final int getMultiple() {
		return multiple;
	}

	/**
	 * Gives labels such as 3串4 from the match count and the multiple.
	 */
	public final String describe() {
		return String.valueOf(matchCount) + "串" + multiple;
	}

	public final int getResultCount() {
		return results == null ? 0 : LotteryUtils.sumProducts(results);
	}

	public final void clearResults() {
		results = null;
	}

	/**
	 * The minimum is the smallest doubled product of low odds over every sub-list of every group.
	 * The maximum sums, over all sub-lists, the doubled product of high odds, cut to three
	 * decimals by the long cast. Example: odds ranges [1.5, 2.0] and [1.8, 3.0] give 2.7 and 6.0,
	 * so 5.4 for the minimum and 12.0 added to the maximum.
	 */
	public final double[] getBonusRange() {
		double minOdd = Double.MAX_VALUE;
		double maxOdd = 0.0D;
		double minBonus;
		double maxBonus;
		for(Iterator iterator = groups.iterator(); iterator.hasNext(); )
		{
			Combination combination1 = (Combination)iterator.next();
			minBonus = Double.MAX_VALUE;
			maxBonus = 0.0D;
			// A group that computeResults has not filled keeps minBonus at Double.MAX_VALUE, which
			// doubles to infinity, and it adds 0, so it leaves both bounds unchanged.
			if(combination1.combinations != null) {
				double d2 = 0.0D;
				for(Iterator iterator1 = combination1.combinations.iterator(); iterator1.hasNext();) {
					List blist = (List)iterator1.next();
					double tempMin = 1.0D;
					double tempMax = 1.0D;
					for( Iterator iterator2 = blist.iterator();  iterator2.hasNext();) {
						SportMatch  match = (SportMatch)iterator2.next();
						double tempOdd[] = match.getOddsRange();
						tempMin *= tempOdd[0];
						tempMax *= tempOdd[1];
					}

					double temp[] = {
							tempMin, tempMax
					};
					minBonus = temp[0] >= minBonus ? minBonus : temp[0] ;
					d2 = d2+ Double.parseDouble(LotteryUtils.decimalFormat.format((long)(temp[1] * 1000D * 2D) / (double)1000));
				}

				maxBonus = d2;
			}
			minBonus = 2D * minBonus;
			minOdd = minBonus >= minOdd ? minOdd : minBonus ;
			maxOdd = maxOdd + maxBonus;
		}

		return (new double[] {
				minOdd, maxOdd
		});
	}

	/**
	 * Returns the group with the smallest leg size; ties keep the earlier group, and an empty
	 * groups list throws from get(0).
	 */
	public final Combination getMinGroup() {
		Combination combination = (Combination)groups.get(0);
		Iterator iterator = groups.iterator();
		do {
			if(!iterator.hasNext())
				break;
			Combination combination1 = (Combination)iterator.next();
			if(combination1.getLegCount() < combination.getLegCount())
				combination = combination1;
		} while(true);
		return combination;
	}

	public final List getGroups() {
		return groups;
	}
}
