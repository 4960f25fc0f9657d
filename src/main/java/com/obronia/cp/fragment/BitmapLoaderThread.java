/*
 * Downloads a picture from a URL on a worker thread and decodes it into the fragment's mBitmap. It
 * then scales it to the screen width into mBitmap2 and posts mBitmap2 to the fragment's handler; a
 * read failure posts an empty message instead.
 */
package com.obronia.cp.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.obronia.cp.activity.other.AboutObroniaActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class BitmapLoaderThread extends Thread {
	BitmapLoaderThread(CaimaotdFragment host, URL url) {
		this.fragment = host;
		this.url = url;
	}

	private final URL url;

	private final CaimaotdFragment fragment;

	public void run() {
		try {
			InputStream in = this.url.openStream();
			try {
				this.fragment.mBitmap = BitmapFactory.decodeStream(in);
			} finally {
				// The stream is closed even when decoding throws.
				in.close();
			}
			if (this.fragment.mBitmap == null) {
				return;
			}
			// scale to the screen width, keeping the aspect ratio
			int temp = AboutObroniaActivity.screenWidth
			        * this.fragment.mBitmap.getHeight()
			        / this.fragment.mBitmap.getWidth();
			// Multiplying before dividing keeps integer precision: a 720-wide screen and a
			// 1000×500 picture give 720*500/1000 = 360.
			try {
				this.fragment.mBitmap2 = Bitmap.createScaledBitmap(
				        this.fragment.mBitmap, AboutObroniaActivity.screenWidth,
				        temp, false);
			} catch (Exception e) {
				// If scaling throws, the unscaled bitmap is sent instead.
				this.fragment.mBitmap2 = this.fragment.mBitmap;
			}
			Message msg = new Message();
			msg.obj = this.fragment.mBitmap2;
			this.fragment.handler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
			this.fragment.handler.sendMessage(new Message()); // no picture: the loading ends
		}
	}
}
