/*
 * Click handler that calls openSupportBanks on the held AlipayWapActivity with the key
 * "zhifubaowap", the wap counterpart of the client key.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class AlipayWapClientClickListener implements View.OnClickListener {
    final AlipayWapActivity alipayWapActivity;

    AlipayWapClientClickListener(AlipayWapActivity alipaywapactivity) {
        alipayWapActivity = alipaywapactivity;
    }

    @Override
    public final void onClick(View view) {
        alipayWapActivity.openSupportBanks("zhifubaowap");
    }
}
