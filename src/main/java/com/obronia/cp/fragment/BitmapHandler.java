package com.obronia.cp.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class BitmapHandler extends Handler {
	BitmapHandler(CaimaotdFragment host) {
		this.fragment = host;
	}

	private final CaimaotdFragment fragment;

	/**
	 * mBitmap2 takes the message's bitmap even when null, so a later show loads again. Only a
	 * non-null one is shown; either way the loading ends.
	 */
	public void handleMessage(Message msg) {
		this.fragment.mBitmap2 = ((Bitmap) msg.obj);
		if (this.fragment.mBitmap2 != null) {
			this.fragment.mImageView.setImageBitmap(this.fragment.mBitmap2);
		}
		this.fragment.hideLoading();
	}
}
