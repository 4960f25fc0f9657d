/*
 * Runnable that focuses view and asks the activity's InputMethodManager to show the soft keyboard
 * for it.
 */
package com.obronia.cp.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final MyFragmentActivity activity;
    private final View view;


    ShowKeyboardRunnable(MyFragmentActivity activity,View view) {
	this.activity = activity;
	this.view=view;
    }
    
    
    @Override
    public final void run() {
	try {
	    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    // Focus comes first because showSoftInput acts on the focused view; flag 0 requests a
	    // normal, non-forced show. Exceptions are printed and swallowed.
	    view.requestFocus();
	    imm.showSoftInput(view, 0);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }


}
