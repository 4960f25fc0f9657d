/*
 * Confirm handler for the claim-success dialog; it reloads rewards through the activity held by
 * ClaimSuccessCallback.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.view.View;
import android.view.View.OnClickListener;

final class ClaimDialogOkListener implements OnClickListener {
  final ClaimSuccessCallback callback;

  ClaimDialogOkListener(ClaimSuccessCallback callback) {
    this.callback = callback;
  }

  public final void onClick(View v) {
    this.callback.activity.loadRewards();
  }
}
