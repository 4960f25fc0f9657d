/*
 * Shows a vertical picker wheel that is dragged and flung by touch and settles on an item. Touch
 * gestures and Scroller frames all go through doScroll, which adds pixels to scrollingOffset,
 * turns each whole item height into a change of currentItem through setCurrentItem (which notifies
 * the listeners), and keeps the remainder. computeScroll feeds fling and justify frames into
 * doScroll, and calls justify once a fling ends. onDraw places the items around the centre at
 * their index offset plus scrollingOffset.
 */
package com.obronia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel that shows a few items of its adapter around the current one, with an optional
 * label after the current item. It is dragged and flung by touch and always comes to rest on an
 * item; a cyclic wheel wraps from its last item to the first.
 */
public class WheelView extends View {
	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int LABEL_OFFSET = 8;

	/** Text size of the items, in pixels; callers may set it before the wheel is laid out. */
	public int TEXT_SIZE = 24;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean isCyclic = false;
	private String label;

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	/**
	 * Pixel shift of the drawn items from rest; a positive value moves the items down, towards
	 * earlier indexes.
	 */
	private int scrollingOffset;
	private boolean isScrollingPerformed;
	/**
	 * The scroller's previous Y, so each frame applies only the difference since the last frame.
	 */
	private int lastScrollY;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch that lands on a moving wheel stops it and returns true so the detector
				// keeps handling the drag; on a resting wheel it returns false.
				if (isScrollingPerformed) {
					scroller.forceFinished(true);
					flinging = false;
					justifying = false;
					return true;
				}
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				isScrollingPerformed = true;
				// distanceY is the finger's last move reversed, so dragging down gives a positive
				// delta and shows earlier items.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling runs in absolute pixels: with the default 24-pixel text, item 5 at
				// offset 4 starts at 5*48+4 = 244.
				lastScrollY = currentItem * getItemHeight() + scrollingOffset;
				int maxY = isCyclic ? 0x7FFFFFFF : getItemsCount() * getItemHeight();
				int minY = isCyclic ? -maxY : 0;
				// Velocity is reversed and halved; computeScroll takes lastScrollY - currY, so a
				// downward fling lowers currY and scrolls towards earlier items.
				scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
				isScrollingPerformed = true;
				flinging = true;
				invalidate();
				return true;
			}
		});
		gestureDetector.setIsLongpressEnabled(false);
		linePaint.setColor(0xff999999);
		linePaint.setStrokeWidth(2);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * A new adapter keeps the current index when it still exists, else moves to the last item.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		// An empty adapter gives max(0, -1) = 0.
		if (currentItem >= getItemsCount()) {
			currentItem = Math.max(0, getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setLabel(String newLabel) {
		label = newLabel;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps into range; with 10 items, -3 gives ((-3 % 10) + 10) % 10 = 7.
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	/**
	 * Brings a wheel left between two items back onto the nearest one.
	 */
	public void justify() {
		scroller.forceFinished(true);
		isScrollingPerformed = false;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		// Past half an item the wheel first steps to the neighbour: offset 30 with item height 48
		// scrolls 18 more, reaching 48, which moves one item and leaves 0. At the ends of a
		// non-cyclic wheel the step is refused and the whole remainder is animated back.
		if (Math.abs(offset) > itemHeight / 2) {
			doScroll(offset > 0 ? itemHeight - offset : -itemHeight - offset);
			offset = scrollingOffset;
		}
		if (offset != 0) {
			lastScrollY = 0;
			// Animates from 0 to -offset over 300 ms; computeScroll applies currY - lastScrollY,
			// so the steps add up to -offset and bring scrollingOffset to 0.
			scroller.startScroll(0, 0, 0, -offset, 300);
			justifying = true;
		}
		invalidate();
	}

	private boolean justifying;
	private boolean flinging;

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		// Each item takes twice the text size, so TEXT_SIZE must be set before layout for sizes
		// and offsets to agree.
		return TEXT_SIZE * 2;
	}

	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		// Integer division truncates towards zero: offset 100 with height 48 gives 2 steps up to
		// earlier items, and -100 gives 2 steps to later ones, each keeping a 4-pixel remainder.
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// A non-cyclic wheel stops at the first item and only takes the steps that fit: item 1
			// with offset 100 takes 1 step, and the 52 left are clamped to one item height, 48.
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = offset - steps * itemHeight;
		if (!isCyclic) {
			scrollingOffset = Math.max(-itemHeight, Math.min(itemHeight, scrollingOffset));
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			// Once the scroller stops, an ended fling is followed by justify, and an ended justify
			// clears the scrolling state.
			if (flinging) {
				flinging = false;
				justify();
			} else if (justifying) {
				justifying = false;
				isScrollingPerformed = false;
			}
			return;
		}
		int currY = scroller.getCurrY();
		int delta = justifying ? currY - lastScrollY : lastScrollY - currY;
		lastScrollY = currY;
		if (delta != 0) {
			doScroll(delta);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// An up event the detector leaves unhandled ends a plain drag, so the wheel is brought
		// onto an item.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		itemPaint.setTextSize(TEXT_SIZE);
		// The width fits the longest item plus one digit of space, and at least two digits; a
		// maximum length of 2 gives three widths of "0".
		int width = (int) Math.ceil(itemPaint.measureText("0") * Math.max(2, adapter == null ? 2 : adapter.getMaximumLength() + 1));
		if (label != null) {
			width += LABEL_OFFSET + (int) itemPaint.measureText(label);
		}
		width += getPaddingLeft() + getPaddingRight();
		int height = visibleItems * getItemHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		itemPaint.setTextSize(TEXT_SIZE);
		valuePaint.setTextSize(TEXT_SIZE);
		valuePaint.setFakeBoldText(true);
		valuePaint.setColor(Color.BLACK);
		int itemHeight = getItemHeight();
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		if (count == 0) {
			return;
		}
		// One extra item is drawn beyond each edge so items scrolling in are painted: five visible
		// items draw i from -3 to 3.
		int half = visibleItems / 2 + 1;
		// Moves the baseline by half the text height so the text is centred vertically on its
		// slot.
		float baseline = -(itemPaint.ascent() + itemPaint.descent()) / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset + baseline;
			Paint paint = i == 0 ? valuePaint : itemPaint;
			if (i != 0) {
				// Items fade with distance from the centre: with half 3, i = 1, 2 and 3 get alpha
				// 192, 128 and 64, never below 40.
				int alpha = Math.max(40, 255 - Math.abs(i) * 255 / (half + 1));
				itemPaint.setColor(Color.argb(alpha, 0x33, 0x33, 0x33));
			}
			canvas.drawText(text, centerX - paint.measureText(text) / 2, y, paint);
			if (i == 0 && label != null) {
				canvas.drawText(label, centerX + paint.measureText(text) / 2 + LABEL_OFFSET, y, valuePaint);
			}
		}
	}
}
