package com.a.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stand-in for the short-named image loader (over universal-image-loader 1.9.5): a() is the shared
 * loader, a(url, view, options[, listener]) shows the image of url in view, b() empties the memory
 * cache. The loader sets itself up with the default configuration on first use.
 */
public class f {
	private static final f INSTANCE = new f();

	private final ImageLoader loader = ImageLoader.getInstance();

	public static f a() {
		return INSTANCE;
	}

	public void a(String url, ImageView view, d_2 options) {
		a(url, view, options, null);
	}

	public void a(String url, ImageView view, d_2 options, final com.a.a.b.a.d listener) {
		synchronized (this) {
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
			}
		}
		SimpleImageLoadingListener loadingListener = null;
		if (listener != null) {
			loadingListener = new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
					listener.a(imageUri, bitmap);
				}
			};
		}
		loader.displayImage(url, view, options != null ? options.options : null, loadingListener);
	}

	public void b() {
		if (loader.isInited()) {
			loader.clearMemoryCache();
		}
	}
}
