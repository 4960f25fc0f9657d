/*
 * QQ login callback, using Tencent's IUiListener, that passes each completed response to onResult.
 * Here onResult does nothing, and cancel and error are ignored, so subclasses supply the handling.
 */
package com.obronia.cp.activity.account;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final LoginActivity activity;
    private QqLoginListener(final LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is unused; this constructor only delegates to the private one.
     */
    QqLoginListener(final LoginActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public void onComplete(JSONObject response) {
        onResult(response);
    }

    @Override
    public void onCancel() {
    }

    // Hook for subclasses to handle a completed QQ response
    protected void onResult(JSONObject response) {
    }

    @Override
    public void onError(UiError error) {
    }
}
