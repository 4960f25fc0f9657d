/*
 * Runnable that hides the soft keyboard for the window holding the given view, using the
 * activity's InputMethodManager. Any exception thrown along the way is printed and swallowed, so a
 * failure never reaches the caller.
 */
package com.obronia.cp.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardRunnable2 implements Runnable  {
	final ObroniaActivityBase activity;
	private final View view;
	
	HideKeyboardRunnable2(ObroniaActivityBase activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public final void run() {
		try {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		      // HIDE_NOT_ALWAYS leaves the keyboard up if the user forced it open explicitly.
		      imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
