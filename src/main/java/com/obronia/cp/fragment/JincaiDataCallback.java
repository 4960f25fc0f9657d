/*
 * Stores a successful response on the fragment's response field, then starts a JincaiLoadThread
 * given only the fragment. The assignment comes first so the response is already on the fragment
 * when the thread starts.
 */
package com.obronia.cp.fragment;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class JincaiDataCallback extends ResponseCallback {

    final JincaiZuqiuFragment fragment;

    JincaiDataCallback(JincaiZuqiuFragment jincaizuqiufragment) {
        fragment = jincaizuqiufragment;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        super.onSuccess(jsonresponse);
        fragment.response = jsonresponse;
        (new JincaiLoadThread(fragment)).start();
    }
}
