package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for the short-named image loader's options builder (over universal-image-loader
 * 1.9.5): a() caches in memory, b() caches on disk, a(scale type), a(bitmap config),
 * a(displayer), and c() builds the d_2 options.
 */
public class e_2 {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	public e_2 a() {
		builder.cacheInMemory(true);
		return this;
	}

	public e_2 b() {
		builder.cacheOnDisk(true);
		return this;
	}

	public e_2 a(com.a.a.b.a.e scaleType) {
		builder.imageScaleType(scaleType.type());
		return this;
	}

	public e_2 a(Bitmap.Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	public e_2 a(com.a.a.b.c.b displayer) {
		builder.displayer(displayer);
		return this;
	}

	public d_2 c() {
		return new d_2(builder.build());
	}
}
