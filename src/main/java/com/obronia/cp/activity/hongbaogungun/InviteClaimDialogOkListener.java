/*
 * Confirm handler for the invite claim dialog; it refreshes YaoqinghaoyoudehongbaoActivity by
 * calling loadState.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.view.View;
import android.view.View.OnClickListener;

final class InviteClaimDialogOkListener implements OnClickListener {
  final InviteClaimCallback callback;

  InviteClaimDialogOkListener(InviteClaimCallback callback) {
    this.callback = callback;
  }

  public final void onClick(View v) {
    callback.activity.loadState();
  }
}
