/*
 * Shows the loading indicator, opens the chart, and hides the indicator one second later through a
 * Kuai3HideLoadingTask posted on the activity's handler.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class Kuai3LoadingClickListener implements View.OnClickListener {
    final Kuai3ZhuomianActivity activity;

    Kuai3LoadingClickListener(Kuai3ZhuomianActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // If showing the loading indicator fails, the error is printed and the chart still opens.
        try {
            activity.showLoading("");
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        activity.openChart();
        activity.handler.postDelayed(new Kuai3HideLoadingTask(this), 1000L);
    }
}
