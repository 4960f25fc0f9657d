package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh library: pull-state listener. a() is called when the user
 * starts pulling the view, b() when the pull is released (whether or not it refreshes).
 */
public interface j {
	void a();

	void b();
}
