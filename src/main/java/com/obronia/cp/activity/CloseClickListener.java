/*
 * Click handler that finishes its WebActivity, which attaches it as the left title-bar button on
 * wap pay pages.
 */
package com.obronia.cp.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final WebActivity activity;
    
    
    CloseClickListener(WebActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
	activity.finish();
    }
}
