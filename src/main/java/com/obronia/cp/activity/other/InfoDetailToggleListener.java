/*
 * Toggles the tag panel, where 0 is View.VISIBLE and 8 is View.GONE. A visible panel hides and
 * tagText is deselected, while a hidden or invisible panel shows and tagText is selected.
 */
package com.obronia.cp.activity.other;

import android.view.View;

final class InfoDetailToggleListener implements View.OnClickListener {
    final InfoDetailActivity activity;

    InfoDetailToggleListener(InfoDetailActivity infoDetailActivity) {
        this.activity = infoDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.tagLayout.getVisibility() == 0) {
            this.activity.tagLayout.setVisibility(8);
            this.activity.tagText.setSelected(false);
            return;
        }
        this.activity.tagLayout.setVisibility(0);
        this.activity.tagText.setSelected(true);
    }
}
