/*
 * Implements l so that a() reloads the first page of MyTakePartActivity and b() requests its next
 * page.
 */
package com.obronia.cp.activity.other;

final class TakePartRefreshListener implements com.handmark.pulltorefresh.library.l {
	
	final MyTakePartActivity activity ;

	TakePartRefreshListener(MyTakePartActivity ta) {
		activity=ta;
	}

	@Override
	public final void a() {
		activity.reloadFirstPage();
	}

	@Override
	public final void b() {
		activity.loadNextPage();
	}
}
