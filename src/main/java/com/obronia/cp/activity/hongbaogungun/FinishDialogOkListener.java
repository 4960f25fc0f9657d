/*
 * Confirm handler for the return-gift success dialog; it closes the HuizenghaoyouActivity held by
 * the InviteSuccessCallback.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.view.View;
import android.view.View.OnClickListener;

final class FinishDialogOkListener implements OnClickListener {
  final InviteSuccessCallback callback;

  FinishDialogOkListener(InviteSuccessCallback callback) {
    this.callback = callback;
  }

  public final void onClick(View v) {
    this.callback.activity.finish();
  }
}
