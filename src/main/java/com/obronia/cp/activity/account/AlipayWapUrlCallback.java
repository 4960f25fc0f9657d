/*
 * Handles the reply carrying the wap payment URL. On success, alipayReqUrl is opened either
 * through an ACTION_VIEW intent or in the in-app web activity, chosen by which radio button is
 * checked in payTypeGroup. Whichever path opens the URL, finishOnResume is then set on the
 * activity.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.net.Uri;

import com.obronia.cp.R;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class AlipayWapUrlCallback extends ResponseCallback {
    final AlipayWapActivity alipayWapActivity;

    AlipayWapUrlCallback(AlipayWapActivity alipaywapactivity) {
        alipayWapActivity = alipaywapactivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        super.onSuccess(jsonresponse);
        alipayWapActivity.hideLoading();
        if (AlipayWapActivity.isSuccess(jsonresponse)) {
            String s = jsonresponse.getString("alipayReqUrl");
            // A missing URL opens nothing and leaves finishOnResume unchanged, so the screen stays
            // as it is.
            if (s != null) {
                // falls back to the in-app page when no external viewer can be started
                if (alipayWapActivity.payTypeGroup.getCheckedRadioButtonId() == R.id.pay_type_wap)
                    try {
                        Uri uri = Uri.parse(s);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        alipayWapActivity.startActivity(intent);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        alipayWapActivity.openWebActivity(s);
                    }
                else
                    alipayWapActivity.openWebActivity(s);
                // Also set when the external start failed and openWebActivity was used instead.
                alipayWapActivity.finishOnResume = true;
            }
        }
    }
}
