/*
 * Holds one gallery item's image and indicator views, stored on the item view's tag so they can be
 * reused.
 */
package com.obronia.cp.activity.home;

import android.widget.ImageView;

import com.obronia.widget.CirclePageIndicator;

final class GalleryViewHolder {
	ImageView imageView;
	CirclePageIndicator indicator;
}
