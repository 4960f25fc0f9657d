/*
 * Displays an image fetched from AppConfig.baseUrl followed by "help/game/about2.png", and keeps
 * the layout's imageView1 in mImageView. onShow drives the loading: it shows the loading
 * indicator, creates a BitmapHandler and then starts a BitmapLoaderThread for the built URL.
 */
package com.obronia.cp.fragment;

import com.obronia.cp.R;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obronia.base.AppConfig;

import java.net.MalformedURLException;
import java.net.URL;

public class CaimaotdFragment extends BaseFragment {

	Bitmap mBitmap;
	Handler handler;
	ImageView mImageView;
	Bitmap mBitmap2;

	private void setImgFromInternet(URL url) {
		new BitmapLoaderThread(this, url).start();
	}

	@Override
	public void onShow() {
		super.onShow();

		// A download starts only while mBitmap2 is null, so after it has been set, later shows
		// start nothing.
		if (mBitmap2 == null) {
			showLoading();
			handler = new BitmapHandler(this);
			try {
				setImgFromInternet(new URL(AppConfig.baseUrl + "help/game/about2.png"));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cmtd, null);

		mImageView = (ImageView) view.findViewById(R.id.imageView1);
		return view;
	}
}
