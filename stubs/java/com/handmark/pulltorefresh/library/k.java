package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh library: refresh listener. a() is called when a pull from
 * either allowed end asks for a refresh.
 */
public interface k {
	void a();
}
