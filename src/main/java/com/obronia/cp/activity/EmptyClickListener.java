/*
 * Click listener whose onClick does nothing; attaching it makes a view clickable without
 * triggering any action.
 */
package com.obronia.cp.activity;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final MyFragmentActivity activity;
    
    EmptyClickListener(MyFragmentActivity activity) {
	this.activity = activity;
    }
    
    
    @Override
    public final void onClick(View v) {
    }


}
