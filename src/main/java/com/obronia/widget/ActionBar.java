/*
 * Builds the title bar in code. init lays out a 48dp coloured strip holding a left container, a
 * right container and a centred title area with a hidden flag. The add* methods append buttons to
 * the side containers in call order. Each right button is wrapped in a holder recorded in
 * rightLiner, and right icons are also recorded in rightImages, so screens can reach them later by
 * index.
 */
package com.obronia.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens' title bar: a centred title with an optional drop-down flag, and text or icon
 * buttons added on the left and right.
 */
public class ActionBar extends RelativeLayout {
	/** Each icon added on the right, in the order added. */
	public List<ImageView> rightImages = new ArrayList<ImageView>();
	/** The holder of each button added on the right, in the order added. */
	public List<LinearLayout> rightLiner = new ArrayList<LinearLayout>();

	private RelativeLayout barView;
	private LinearLayout leftContainer;
	private LinearLayout rightContainer;
	private LinearLayout topCenterLayout;
	private TextView titleTv;
	private ImageView flagView;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Converts dp to pixels for the screen density and truncates, e.g. 48 at density 2.0 gives 96.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private void init(Context context) {
		barView = new RelativeLayout(context);
		barView.setBackgroundColor(0xffd8302f);
		// The fixed bar height; the side and centre areas use MATCH_PARENT to fill it.
		addView(barView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

		leftContainer = new LinearLayout(context);
		leftContainer.setOrientation(LinearLayout.HORIZONTAL);
		leftContainer.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftLp.addRule(ALIGN_PARENT_LEFT);
		barView.addView(leftContainer, leftLp);

		rightContainer = new LinearLayout(context);
		rightContainer.setOrientation(LinearLayout.HORIZONTAL);
		rightContainer.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightLp.addRule(ALIGN_PARENT_RIGHT);
		barView.addView(rightContainer, rightLp);

		topCenterLayout = new LinearLayout(context);
		topCenterLayout.setOrientation(LinearLayout.HORIZONTAL);
		topCenterLayout.setGravity(Gravity.CENTER);
		topCenterLayout.setPadding(dp(8), 0, dp(8), 0);
		// The title area starts with no click handling.
		topCenterLayout.setClickable(false);
		LayoutParams centerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Centred on the bar itself rather than between the side containers, so the title stays
		// centred however many buttons each side holds.
		centerLp.addRule(CENTER_IN_PARENT);
		barView.addView(topCenterLayout, centerLp);

		titleTv = new TextView(context);
		titleTv.setTextColor(Color.WHITE);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		titleTv.setSingleLine(true);
		// A long title stays on one line and ends in an ellipsis.
		titleTv.setEllipsize(TextUtils.TruncateAt.END);
		topCenterLayout.addView(titleTv);

		flagView = new ImageView(context);
		// GONE takes no room, so until it is shown the title alone is centred.
		flagView.setVisibility(View.GONE);
		LinearLayout.LayoutParams flagLp = new LinearLayout.LayoutParams(dp(12), dp(12));
		flagLp.leftMargin = dp(4);
		topCenterLayout.addView(flagView, flagLp);
	}

	public void setTitle(String title) {
		titleTv.setText(title);
	}

	public void setTitle(int resId) {
		titleTv.setText(resId);
	}

	public TextView getTitleTv() {
		return titleTv;
	}

	/** The small drop-down mark beside the title; hidden until a screen shows it. */
	public ImageView getFlagView() {
		return flagView;
	}

	/** The title area; screens make it clickable to open their drop-down. */
	public LinearLayout getTopCenterLayout() {
		return topCenterLayout;
	}

	/** The view that paints the bar's background. */
	public View getBarView() {
		return barView;
	}

	public LinearLayout getLeftContainer() {
		return leftContainer;
	}

	public LinearLayout getRightContainer() {
		return rightContainer;
	}

	/**
	 * Shared by both sides; the 12dp side padding widens the tap area past the text.
	 */
	private TextView newTextButton(String text, View.OnClickListener listener) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		button.setGravity(Gravity.CENTER);
		button.setPadding(dp(12), 0, dp(12), 0);
		button.setOnClickListener(listener);
		return button;
	}

	private ImageView newIconButton(int resId, View.OnClickListener listener) {
		ImageView icon = new ImageView(getContext());
		icon.setImageResource(resId);
		icon.setScaleType(ImageView.ScaleType.CENTER);
		icon.setPadding(dp(10), 0, dp(10), 0);
		icon.setOnClickListener(listener);
		return icon;
	}

	public void addLeft(String text, View.OnClickListener listener) {
		// Each call appends to the right of earlier left buttons.
		leftContainer.addView(newTextButton(text, listener),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public void addLeftIcon(int resId, View.OnClickListener listener) {
		leftContainer.addView(newIconButton(resId, listener),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Wraps a right button in its own holder. With CENTER gravity the child gets MATCH_PARENT
	 * height and fills the bar. Any other gravity gets WRAP_CONTENT, so the child sits where the
	 * gravity puts it.
	 */
	private LinearLayout addRightHolder(View child, int gravity) {
		LinearLayout holder = new LinearLayout(getContext());
		holder.setGravity(gravity);
		holder.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				gravity == Gravity.CENTER ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT));
		rightContainer.addView(holder,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// rightLiner gains one holder per right button of any kind, in the order added.
		rightLiner.add(holder);
		return holder;
	}

	public void addRight(String text, View.OnClickListener listener) {
		addRightHolder(newTextButton(text, listener), Gravity.CENTER);
	}

	public void addRightIcon(int resId, View.OnClickListener listener) {
		ImageView icon = newIconButton(resId, listener);
		addRightHolder(icon, Gravity.CENTER);
		// Only icons go into rightImages, so its indexes differ from rightLiner's when text
		// buttons are mixed in. For example, addRight("A") then addRightIcon(x) leaves the icon at
		// rightImages[0] but its holder at rightLiner[1].
		rightImages.add(icon);
	}

	/** An icon hung from the top edge of the bar rather than centred in it. */
	public void addRightIconGravityTop(int resId, View.OnClickListener listener) {
		ImageView icon = newIconButton(resId, listener);
		// FIT_START draws the image from the top-left of its bounds instead of centring it.
		icon.setScaleType(ImageView.ScaleType.FIT_START);
		// TOP with CENTER_HORIZONTAL keeps the icon at natural height against the top edge,
		// centred across its holder.
		addRightHolder(icon, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		rightImages.add(icon);
	}
}
