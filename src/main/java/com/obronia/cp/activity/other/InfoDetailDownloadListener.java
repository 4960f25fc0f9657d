package com.obronia.cp.activity.other;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the article page opens in the browser, which downloads it.
 */
final class InfoDetailDownloadListener implements DownloadListener {
    final InfoDetailActivity activity;

    InfoDetailDownloadListener(InfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
