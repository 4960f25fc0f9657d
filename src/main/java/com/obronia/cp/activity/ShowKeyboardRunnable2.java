/*
 * Runnable that focuses the view and then asks the InputMethodManager to show the soft keyboard
 * for it with no flags; focus comes first because the keyboard is only shown for the focused view.
 * Exceptions are printed and swallowed.
 */
package com.obronia.cp.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable2 implements Runnable {
	final ObroniaActivityBase activity;
	private final View view;
	
	ShowKeyboardRunnable2(ObroniaActivityBase activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public final void run() {
		try {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		view.requestFocus();
		imm.showSoftInput(this.view, 0);//打开键盘
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
