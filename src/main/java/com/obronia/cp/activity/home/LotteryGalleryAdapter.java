/*
 * Adapter that shows the hall's ad bitmaps in a Gallery, cycling through them by position modulo
 * the bitmap count. getCount reports a large fixed count so the gallery appears endless, except
 * when there is a single image. Each new item view is sized once from the screen width and the
 * first bitmap's aspect ratio, then reused through GalleryViewHolder.
 */
package com.obronia.cp.activity.home;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obronia.cp.R;
import com.obronia.widget.CirclePageIndicator;

public final class LotteryGalleryAdapter extends BaseAdapter {
	final LotteryHallActivity activity;

	public LotteryGalleryAdapter(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	public final int getCount() {
		// a large count lets the gallery scroll endlessly; a single image does not scroll
		int i = 100000;
		if ((this.activity.bitmaps != null)
				&& (this.activity.bitmaps.size() == 1)) {
			// With exactly one bitmap there is nothing to cycle, so the gallery gets a single
			// item.
			i = 1;
		}
		return i;
	}

	public final Object getItem(int position) {
		// The item is just the position; mapping it to a bitmap happens only in getView.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder viewholder;
		if (convertView == null) {
			viewholder = new GalleryViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.hall_gallay_item, null);
			viewholder.imageView = ((ImageView) convertView
					.findViewById(R.id.gallery_image));
			viewholder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			viewholder.indicator = ((CirclePageIndicator) convertView
					.findViewById(R.id.gallery_indicator));
			// The indicator receives the gallery and the bitmap count once, when the view is
			// created.
			viewholder.indicator.setCustomGallery(this.activity.gallery,
					this.activity.bitmaps.size());
			convertView.setTag(viewholder);
			// scale the height to the screen width, keeping the first image's aspect ratio
			int i = this.activity.getWindowManager().getDefaultDisplay()
					.getWidth();
			Bitmap bitmap = (Bitmap) this.activity.bitmaps.get(0);
			// Example: a screen 1080 wide and a 640x200 bitmap give 1080*200/640 = 337 px, since
			// integer division truncates.
			int j = i * bitmap.getHeight() / bitmap.getWidth();
			// -1 is MATCH_PARENT, so the image fills the width at the computed height.
			RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
					-1, j);
			viewholder.imageView.setLayoutParams(layoutparams);
			// -2 is WRAP_CONTENT, but the height is overwritten with j on the next line.
			Gallery.LayoutParams layoutparams1 = new Gallery.LayoutParams(-1,
					-2);
			layoutparams1.height = j;
			convertView.setLayoutParams(layoutparams1);
		} else {
			viewholder = (GalleryViewHolder) convertView.getTag();
		}
		// Example: position 50001 with 3 bitmaps shows bitmap 0, and the indicator moves to the
		// same index.
		int k = position % this.activity.bitmaps.size();
		viewholder.imageView.setImageBitmap((Bitmap) this.activity.bitmaps
				.get(k));
		viewholder.indicator.setCurrentItem(k);
		return convertView;
	}
}
