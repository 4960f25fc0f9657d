package com.obronia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when its size changes, as it does when the soft
 * keyboard opens (the layout gets shorter) or closes (it grows back).
 */
public class ResizeLayout extends RelativeLayout {

	/**
	 * Listeners implement the form they need: the new and old height, or all four sizes.
	 */
	public interface OnResizeListener {
		default void onResize(int h, int oldh) {
		}

		default void OnResize(int w, int h, int oldw, int oldh) {
		}
	}

	private OnResizeListener mListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null) {
			mListener.onResize(h, oldh);
			mListener.OnResize(w, h, oldw, oldh);
		}
	}
}
