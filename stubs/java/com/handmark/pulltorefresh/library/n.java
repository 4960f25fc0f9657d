package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library, short-named
 * build): the direction in which a view is pulled.
 */
public enum n {
	VERTICAL, HORIZONTAL
}
