package com.obronia.bet.play;

/**
 * A play whose bet takes one number per position (row); the position count is the number of rows.
 */
public interface PositionSelectStrategy {

	void setPositionCount(int count);

	int getPositionCount();
}
