package com.obronia.cp.activity.other;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Receives the bitmap posted by BusinessCooperationImageLoader. A null bitmap (none could be
 * fetched) changes no view; either way the loading ends.
 */
final class BusinessCooperationImageHandler extends Handler {
    final BusinessCooperationActivity activity;

    BusinessCooperationImageHandler(BusinessCooperationActivity businessCooperationActivity) {
        this.activity = businessCooperationActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        this.activity.aboutBitmapScaled = (Bitmap) message.obj;
        if (this.activity.aboutBitmapScaled != null) {
            this.activity.imageView.setImageBitmap(this.activity.aboutBitmapScaled);
        }
        this.activity.hideLoading();
    }
}
