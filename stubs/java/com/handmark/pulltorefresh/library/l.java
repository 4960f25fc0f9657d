package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh library: two-way refresh listener. a() is called for a pull
 * down at the start (refresh), b() for a pull up at the end (load more).
 */
public interface l {
	void a();

	void b();
}
