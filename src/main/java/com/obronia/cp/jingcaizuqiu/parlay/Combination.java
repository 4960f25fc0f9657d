/*
 * Expands a list of matches into sub-lists of one fixed leg size. When any match is confirmed,
 * only sub-lists holding every confirmed match are kept. ParlayBet makes one instance per leg size
 * and later reads the stored combinations field for bonus ranges, so filterCombinations must run
 * before that.
 */
package com.obronia.cp.jingcaizuqiu.parlay;

import com.obronia.cp.data.SportMatch;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Combination {
	private static int countHits(List list) {
		int i = 0;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {

			SportMatch sportmatch = (com.obronia.cp.data.SportMatch) iterator.next();
			if (sportmatch.isConfirmed())
				i++;
		}

		return i;
	}

	public final int getLegCount() {
		return legCount;
	}

	public final int getSize() {
		return getLegCount();
	}

	public final int getCount() {
		return getLegCount();
	}

	public final List filterCombinations(List list) {
		boolean flag = false;
		for (Iterator iterator = list.iterator(); iterator.hasNext();)
			if (((SportMatch) iterator.next()).isConfirmed())
				flag = true;

		int totalHits = countHits(list);
		List arraylist = new ArrayList();
		List list1 = LotteryUtils.buildCombinationsWithRepeats(list.size(),
				legCount);
		for (int i = 0; i < list1.size(); i++) {
			List confirmedMatches = new ArrayList();
			// Each entry from the generator is read as an int mask over the input list: a 1 at
			// index i1 puts list.get(i1) into this sub-list.
			for (int i1 = 0; i1 < ((int[]) list1.get(i)).length; i1++) {
				if (((int[]) list1.get(i))[i1] == 1) {
					confirmedMatches.add(list.get(i1));
				}

			}

			int hits = countHits(confirmedMatches);

			// Example: with confirmed matches A and B, a mask picking A and C gives 1 hit against
			// 2, so it is dropped. With no confirmed match, flag stays false and every sub-list is
			// kept.
			if (flag && hits != totalHits) {
			} else
				arraylist.add(confirmedMatches);
		}

		combinations = arraylist;
		return combinations;
	}

	public Combination(int j) {
		legCount = j;
	}

	List combinations;
	private int legCount;
}
