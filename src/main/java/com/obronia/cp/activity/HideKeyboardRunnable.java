/*
 * Runnable that hides the soft keyboard for the window holding view, using the activity's
 * InputMethodManager.
 */
package com.obronia.cp.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardRunnable implements Runnable {

    final MyFragmentActivity activity;
    private final View view;

    HideKeyboardRunnable(MyFragmentActivity activity,View view) {
	this.activity = activity;
	this.view=view;
    }
    @Override
    public final void run() {
	// Any exception, such as from a null view, is printed and swallowed so the posting thread
	// keeps running.
	try {
	    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    // HIDE_NOT_ALWAYS hides the keyboard unless it was originally shown with SHOW_FORCED.
	    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }


}
