/*
 * Runnable that calls UmengUpdateAgent.showUpdateDialog with the MainActivity and the response
 * given at construction; any exception it throws is printed and swallowed.
 */
package com.obronia.cp.activity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

final class UpdateDialogRunnable implements Runnable {
    final MainActivity activity;
    private final UpdateResponse response;
    
    UpdateDialogRunnable(MainActivity activity ,UpdateResponse response) {
	this.activity = activity;
	this.response=response;
    }
    
    
    @Override
    public final void run() {
	try {
	    UmengUpdateAgent.showUpdateDialog(activity, response);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }


}
