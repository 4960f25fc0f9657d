/*
 * Orders games by the saved position that LotteryHall's orderIndex holds for their extra value,
 * whose keys are strings; listed games come first in saved order, and unlisted ones come after
 * them, tied with each other.
 */
package com.obronia.cp.model;

import java.util.Comparator;

public final class OrderComparator implements Comparator {

	final LotteryHall manager;

	public OrderComparator(LotteryHall mgr) {
		manager = mgr;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		BetSelection b1 = (BetSelection) o1;
		BetSelection b2 = (BetSelection) o2;
		Integer d1 = (Integer) manager.orderIndex.get("" + b1.getExtra());
		Integer d2 = (Integer) manager.orderIndex.get("" + b2.getExtra());
		if (d1 != null && d2 != null)
			return d1.intValue() - d2.intValue();
		if (d1 != null)
			return -1;
		if (d2 != null)
			return 1;
		return 0;
	}
}
