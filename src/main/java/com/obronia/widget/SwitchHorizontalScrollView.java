/*
 * Pages one screen wide, scrolled only by code: touches are ignored, and movement comes from
 * setCurrentView or fling. The OnViewChangeListener overload adds every page, then posts
 * setCurrentView to jump to the start page and notify the listener. The SizeCallback overload adds
 * only two pages and registers a one-shot layout listener that has the callback measure them. Both
 * read page width from the default display, so the Context must be an Activity.
 */
package com.obronia.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

/**
 * 切换滚动view
 * 
 */

public class SwitchHorizontalScrollView extends HorizontalScrollView {
	/**
	 * Multiplier applied to every fling velocity; 1 leaves flings unchanged.
	 */
	float velocityXPer = 1;
	Context context;

	public SwitchHorizontalScrollView(Context context) {
		super(context);
		init(context);
	}

	public SwitchHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwitchHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Returning false from both touch hooks means no gesture is intercepted or consumed, so the
	 * user cannot drag between pages.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	void init(Context context) {
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		this.context = context;
	}

	public void initViews(View[] viewList, int toShow, SizeCallback sizeCallback) {
		ViewGroup parent = (ViewGroup) getChildAt(0);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Only viewList[0] and viewList[1] are attached, so the array needs at least two entries.
		viewList[0].setVisibility(View.VISIBLE);
		parent.addView(viewList[0], dm.widthPixels, LayoutParams.FILL_PARENT);
		viewList[1].setVisibility(View.VISIBLE);
		parent.addView(viewList[1], dm.widthPixels, LayoutParams.FILL_PARENT);
		MyOnGlobalLayoutListener listener = new MyOnGlobalLayoutListener(this,
				parent, viewList, toShow, sizeCallback);
		getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	/**
	 * Adds the two pages one screen wide each, shows page toShow once laid out, and tells
	 * listener of each page that setCurrentView shows.
	 */
	public void initViews(View[] viewList, int toShow, OnViewChangeListener listener) {
		this.viewChangeListener = listener;
		ViewGroup parent = (ViewGroup) getChildAt(0);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		for (int i = 0; i < viewList.length; i++) {
			viewList[i].setVisibility(View.VISIBLE);
			parent.addView(viewList[i], dm.widthPixels, LayoutParams.FILL_PARENT);
		}
		// Deferred with post because before the first layout getWidth() is 0, which would put
		// every page at x = 0.
		final int page = toShow;
		post(new Runnable() {
			public void run() {
				setCurrentView(page, false);
			}
		});
	}

	OnViewChangeListener viewChangeListener;

	/**
	 * Scrolls to the page at index, one view width per page, and tells the listener.
	 */
	public void setCurrentView(int index, boolean smooth) {
		// Pages are taken to be one view width apart: with a width of 1080 px, index 2 scrolls to
		// x = 2160.
		int x = index * getWidth();
		if (smooth) {
			smoothScrollTo(x, 0);
		} else {
			scrollTo(x, 0);
		}
		// Called on every call, even for the page already shown, and before a smooth scroll
		// finishes.
		if (viewChangeListener != null) {
			viewChangeListener.onViewChange(index);
		}
	}

	public interface OnViewChangeListener {
		public void onViewChange(int position);
	}

	public void setFlingVX(float vx) {
		velocityXPer = vx;
	}

	@Override
	public void fling(int velocityX) {
		// With setFlingVX(0.5f) a velocity of 3000 becomes 1500; the cast truncates toward zero.
		super.fling((int) (velocityX * velocityXPer));
	}

	public interface SizeCallback {
		public void prepareLayout();

		public void measureChild(int w, int h, int[] dims);
	}

	static class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		int scrollToViewPos = 0;
		int scrollToViewIdx = 0;
		final SwitchHorizontalScrollView scrollView;
		ViewGroup parent = null;
		View[] children = null;
		SizeCallback sizeCallback;

		public MyOnGlobalLayoutListener(SwitchHorizontalScrollView scrollView,
				ViewGroup parent, View[] children, int scrollToViewIdx,
				SizeCallback sizeCallback) {
			this.scrollView = scrollView;
			this.scrollToViewPos = 0;
			this.parent = parent;
			this.children = children;
			this.scrollToViewIdx = scrollToViewIdx;
			this.sizeCallback = sizeCallback;
		}

		@Override
		public void onGlobalLayout() {
			// Removed first so this work runs for only the first global layout.
			scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

			sizeCallback.prepareLayout();
			int w = scrollView.getMeasuredWidth();
			int h = scrollView.getMeasuredHeight();
			int[] dims = new int[2];

			scrollToViewPos = 0;

			// Starts at 1, so measureChild runs once per page after the first; dims[0] of pages
			// before scrollToViewIdx adds to scrollToViewPos, e.g. index 3 sums pages 1 and 2.
			for (int i = 1; i < children.length; i++) {
				sizeCallback.measureChild(w, h, dims);

				children[i].setVisibility(View.VISIBLE);

				if (i < scrollToViewIdx) {
					scrollToViewPos += dims[0];
				}
			}

			Handler handler = new Handler();
			handler.post(new Runnable() {
				public void run() {
				}
			});
		}
	}
}
