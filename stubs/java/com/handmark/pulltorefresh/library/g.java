package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh library: the refresh mode of a PullToRefreshBase, i.e. from
 * which end a pull refreshes. PULL_FROM_START pulls down at the top, PULL_FROM_END pulls up at the
 * bottom (load more), BOTH allows either. f is the short name of PULL_FROM_START.
 */
public enum g {
	PULL_FROM_START, PULL_FROM_END, BOTH;

	public static final g f = PULL_FROM_START;

	/** True when a pull at the start (top) refreshes. */
	public boolean allowsStart() {
		return this == PULL_FROM_START || this == BOTH;
	}

	/** True when a pull at the end (bottom) refreshes. */
	public boolean allowsEnd() {
		return this == PULL_FROM_END || this == BOTH;
	}
}
