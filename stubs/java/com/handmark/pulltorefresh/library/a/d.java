package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.g;
import com.handmark.pulltorefresh.library.n;

/**
 * Stand-in for the pull-to-refresh library: the base of a loading layout, the header (or footer)
 * that a pull reveals. It holds an image b (the pull arrow) and a progress view c beside a label;
 * subclasses animate them through the hooks: e() the default image, a(Drawable) when the image is
 * set, a(float) while pulling, a() when the pull is below the refresh threshold, c() when above it
 * (release to refresh), b() while refreshing, d() on reset.
 */
public abstract class d extends FrameLayout {

	/** Interpolator for the subclass animations. */
	protected final Interpolator a;
	/** The pull image (arrow). */
	protected final ImageView b;
	/** The progress view shown while refreshing. */
	protected final View c;
	/** The end this layout serves: PULL_FROM_START (header) or PULL_FROM_END (footer). */
	protected final g d;
	/** The pull direction. */
	protected final n e;

	private final LinearLayout content;
	private final TextView label;
	private final TextView subLabel;

	protected d(Context context, g mode, n scrollDirection, TypedArray attrs) {
		super(context);
		a = new LinearInterpolator();
		d = mode;
		e = scrollDirection;

		int padding = dp(10);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(padding, padding, padding, padding);

		FrameLayout imageBox = new FrameLayout(context);
		b = new ImageView(context);
		imageBox.addView(b, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		c = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		c.setVisibility(View.GONE);
		imageBox.addView(c, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		content.addView(imageBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout labels = new LinearLayout(context);
		labels.setOrientation(LinearLayout.VERTICAL);
		labels.setGravity(Gravity.CENTER_HORIZONTAL);
		label = new TextView(context);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		label.setTextColor(0xFF666666);
		labels.addView(label);
		subLabel = new TextView(context);
		subLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		subLabel.setTextColor(0xFF999999);
		subLabel.setVisibility(View.GONE);
		labels.addView(subLabel);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.leftMargin = padding;
		content.addView(labels, labelParams);

		// The header shows the bottom of its content while it grows, the footer the top.
		addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, mode == g.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM));

		Drawable image = getResources().getDrawable(e());
		b.setImageDrawable(image);
		a(image);
		label.setText(pullLabel());
	}

	/** Resource id of the default pull image. */
	protected abstract int e();

	/** The pull image was set. */
	protected abstract void a(Drawable imageDrawable);

	/** Called while pulling, with the pulled distance relative to the layout's height. */
	protected abstract void a(float scaleOfLayout);

	/** The pull is below the refresh threshold. */
	protected abstract void a();

	/** The pull is past the refresh threshold: releasing refreshes. */
	protected abstract void c();

	/** Refreshing. */
	protected abstract void b();

	/** Back at rest. */
	protected abstract void d();

	/** Height of the content, the pull distance at which a release refreshes. */
	public final int getContentSize() {
		content.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return content.getMeasuredHeight();
	}

	/** Second line under the label (e.g. the time of the last update); none when empty. */
	public final void setSubLabel(CharSequence text) {
		subLabel.setText(text);
		subLabel.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public final void onPull(float scaleOfLayout) {
		a(scaleOfLayout);
	}

	public final void pullToRefresh() {
		label.setText(pullLabel());
		a();
	}

	public final void releaseToRefresh() {
		label.setText(d == g.PULL_FROM_END ? "松开加载更多" : "松开立即刷新");
		c();
	}

	public final void refreshing() {
		label.setText(d == g.PULL_FROM_END ? "正在加载..." : "正在刷新...");
		b();
	}

	public final void reset() {
		label.setText(pullLabel());
		d();
	}

	private String pullLabel() {
		return d == g.PULL_FROM_END ? "上拉加载更多" : "下拉刷新";
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
