/*
 * Sets the confirm activity's paused flag, then scrolls its scroll view to y 1000, but only if the
 * extra input field has focus.
 */
package com.obronia.cp.activity.buy;

final class ScrollToInputTask implements Runnable {
	final KeyboardResizeListener owner;

	ScrollToInputTask(KeyboardResizeListener keyboardResizeListener) {
		owner = keyboardResizeListener;
	}

	@Override
	public final void run() {
		owner.activity.paused = true;
		if (owner.activity.extraInput.isFocused()) {
			owner.activity.scrollView.smoothScrollTo(0, 1000);
		}
	}
}
