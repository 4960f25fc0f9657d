/*
 * Click handler that clears the current pick by passing null to the layout's setDefaultSelected.
 */
package com.obronia.widget;

import android.view.View;

class XuanhaoClearListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoClearListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        this.layout.setDefaultSelected(null);
    }
}
