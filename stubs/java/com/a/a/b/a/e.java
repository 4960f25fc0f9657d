package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Stand-in for the short-named image loader's scale types (over universal-image-loader 1.9.5).
 */
public enum e {
	EXACTLY_STRETCHED(ImageScaleType.EXACTLY_STRETCHED);

	private final ImageScaleType type;

	e(ImageScaleType type) {
		this.type = type;
	}

	/** The universal-image-loader scale type this one stands for. */
	public ImageScaleType type() {
		return type;
	}
}
