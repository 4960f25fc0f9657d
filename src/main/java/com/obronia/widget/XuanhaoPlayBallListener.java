/*
 * Click handler that casts the clicked view to TouzhuButton and passes it to the current play's
 * onButtonClick, so it may be attached only to TouzhuButton views.
 */
package com.obronia.widget;

import android.view.View;

class XuanhaoPlayBallListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoPlayBallListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        this.layout.getCurrentWanfa().onButtonClick((TouzhuButton)view);
    }
}
