/*
 * Confirm-button handler for the bind-phone prompt: it starts phone binding from the activity held
 * by the BindPhoneCallback that created it.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.view.View;
import android.view.View.OnClickListener;

import com.obronia.cp.util.LotteryUtils;

final class BindPhoneDialogOkListener implements OnClickListener {
  final BindPhoneCallback callback;

  BindPhoneDialogOkListener(BindPhoneCallback callback) {
    this.callback = callback;
  }

  public final void onClick(View v) {
    LotteryUtils.startPhoneBinding(this.callback.activity);
  }
}
