/*
 * Runs on a background thread to download the picture at url and decode it into the activity's
 * aboutBitmap. It scales the picture to the screen width and posts the scaled bitmap to handler9,
 * which applies it. Both activity fields are written from this thread before the message is sent.
 */
package com.obronia.cp.activity.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class BusinessCooperationImageLoader extends Thread {
    final BusinessCooperationActivity activity;
    private final URL url;

    BusinessCooperationImageLoader(BusinessCooperationActivity businessCooperationActivity, URL url) {
        this.activity = businessCooperationActivity;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            InputStream in = this.url.openStream();
            try {
                this.activity.aboutBitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            // A stream that cannot be decoded yields null, and then no message is posted.
            if (this.activity.aboutBitmap == null) {
                return;
            }
            // Keeps the aspect ratio at screenWidth, e.g. 800x1200 scaled to width 400 gets height
            // 600.
            int height = (this.activity.aboutBitmap.getHeight() * BusinessCooperationActivity.screenWidth) / this.activity.aboutBitmap.getWidth();
            // If scaling throws, the unscaled original is posted instead. The height uses integer
            // division, so a 1000x1333 picture at width 720 gets height 959.
            try {
                this.activity.aboutBitmapScaled = Bitmap.createScaledBitmap(this.activity.aboutBitmap, BusinessCooperationActivity.screenWidth, height, false);
            } catch (Exception e) {
                this.activity.aboutBitmapScaled = this.activity.aboutBitmap;
            }
            Message message = new Message();
            message.obj = this.activity.aboutBitmapScaled;
            this.activity.handler9.sendMessage(message);
        } catch (IOException e2) {
            e2.printStackTrace();
            this.activity.handler9.sendMessage(new Message()); // no picture: the loading ends
        }
    }
}
