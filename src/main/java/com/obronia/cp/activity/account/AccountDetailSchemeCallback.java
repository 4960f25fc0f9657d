/*
 * Handles the server reply to a scheme lookup from the account detail screen. It hides the loading
 * indicator and reads the scheme id from the reply. It then opens one of two detail screens for
 * that id, choosing by the type of the capital record given at construction.
 */
package com.obronia.cp.activity.account;

import com.obronia.cp.data.CapitalRecord;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class AccountDetailSchemeCallback extends ResponseCallback {
    final AccountDetailActivity activity;
    private final CapitalRecord scheme;

    AccountDetailSchemeCallback(AccountDetailActivity activity, CapitalRecord scheme) {
        super();
        this.activity = activity;
        this.scheme = scheme;
        return;
    }

    @Override
    public final void onSuccess(JsonResponse response) {
        super.onSuccess(response);
        this.activity.hideLoading();
        int schemeId = response.getInt("schemeId");
        // A scheme id of zero opens no screen; only the loading indicator is hidden.
        if (schemeId != 0) {
            if (this.scheme.getType()
                    .contains("")) {
                LotteryUtils.startHmDetail(schemeId, this.activity);
            } else {
                LotteryUtils.startBuyRecordDetail(schemeId, 0, false,
                        this.activity);
            }
        }
        return;
    }
}
