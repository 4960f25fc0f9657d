/*
 * Default rules for bet options: the bet count is the number of selected views in the first row of
 * the inherited model, and both multiples equal the inherited multiplier.
 */
package com.obronia.bet.play;

import android.view.View;

import java.util.List;

/**
 * 选号玩法的抽象基类,默认按第一行的选中数计算注数
 */
public abstract class PlayBase extends BetSelector {
	@Override
	public int[] getMultiples() {
		return new int[] { multiplier, multiplier };
	}

	@Override
	public int countCombinations() {
		int count = 0;
		List<View> views = model.getRows().get(0);
		for (View view : views) {
			if (view.isSelected()) {
				count++;
			}
		}

		return count;
	}

}
