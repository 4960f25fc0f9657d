/*
 * Sorts ParlayBet objects for the catalog's lists. Fewer matches come first, and among equal match
 * counts the smaller multiple comes first.
 */
package com.obronia.cp.jingcaizuqiu.parlay;

import java.util.Comparator;

public final class BetComparator implements Comparator {

	final ParlayCatalog catalog;
	public BetComparator(ParlayCatalog parlayCatalog)
	{
		catalog = parlayCatalog;
	}

	@Override
	public final int compare(Object obj, Object obj1)
	{
		ParlayBet parlaybet = (ParlayBet)obj;
		ParlayBet parlaybet1 = (ParlayBet)obj1;
		// Example: 3串4 sorts before 4串1 since 3 < 4, and 3串3 sorts before 3串4 since 3 < 4.
		return parlaybet.getMatchCount() == parlaybet1.getMatchCount() ?  parlaybet.getMultiple() - parlaybet1.getMultiple() :   parlaybet.getMatchCount() - parlaybet1.getMatchCount();
	}
}
