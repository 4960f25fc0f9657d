/*
 * Routes a cancelled dialog to the key handling of the activity given at construction.
 */
package com.obronia.cp.activity.account;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener
{
    /**
     * Set once in the constructor and used on every cancel.
     */
    Activity activity;
    
    public ActivityCancelListener(final Activity activity) {
        this.activity = activity;
    }
    
    // Cancelling the dialog acts like pressing Back (key code 4)
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        this.activity.onKeyDown(4, null);
    }
}
