/*
 * Applies a reloaded article: it hides the loading view, parses the response with Article.fromJson
 * and, on a non-null result, replaces info and redraws the views.
 */
package com.obronia.cp.activity.other;

import com.obronia.json.JsonResponse;
import com.obronia.cp.data.Article;
import com.obronia.http.ResponseCallback;

final class InfoDetailDataCallback extends ResponseCallback {
    final InfoDetailActivity activity;

    InfoDetailDataCallback(InfoDetailActivity infoDetailActivity) {
        this.activity = infoDetailActivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonResponse) {
        super.onSuccess(jsonResponse);
        this.activity.hideLoading();
        Article fromJson = Article.fromJson(jsonResponse);
        // A null parse leaves the old info and views as they were.
        if (fromJson != null) {
            // keep the checked state across the reload
            boolean isChecked = this.activity.info.isChecked();
            this.activity.info = fromJson;
            this.activity.info.setChecked(isChecked);
            this.activity.refreshViews();
        }
    }
}
