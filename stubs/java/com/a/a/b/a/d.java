package com.a.a.b.a;

import android.graphics.Bitmap;

/**
 * Stand-in for the short-named image loader's loading listener (over universal-image-loader
 * 1.9.5): a(url, bitmap) is called once the image of url has loaded.
 */
public interface d {
	void a(String url, Bitmap bitmap);
}
