package com.obronia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A drawer that hangs from the top: its content sits above a handle, and a tap on the handle opens
 * or closes the content. The listener hears of each opening and closing.
 */
public class Panel extends LinearLayout {

	public interface OnPanelListener {
		void onPanelClosed(Panel panel);

		void onPanelOpened(Panel panel);
	}

	private View handle;
	private View content;
	private boolean open;
	private OnPanelListener panelListener;

	public Panel(Context context) {
		this(context, null);
	}

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Inflated from a layout, the first child is the content and the second the handle. */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (handle == null && getChildCount() == 2) {
			setViews(getChildAt(0), getChildAt(1));
		}
	}

	/** Adds (when not yet added) the content and below it the handle; the panel starts closed. */
	public void setViews(View contentView, View handleView) {
		content = contentView;
		handle = handleView;
		if (content.getParent() == null) {
			addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		if (handle.getParent() == null) {
			addView(handle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		handle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOpen(!open);
			}
		});
		content.setVisibility(open ? View.VISIBLE : View.GONE);
	}

	public void setOnPanelListener(OnPanelListener listener) {
		panelListener = listener;
	}

	public boolean isOpen() {
		return open;
	}

	/** Opens or closes the content; the listener is told only when the state changes. */
	public void setOpen(boolean open) {
		if (this.open == open || content == null) {
			return;
		}
		this.open = open;
		content.setVisibility(open ? View.VISIBLE : View.GONE);
		if (panelListener != null) {
			if (open) {
				panelListener.onPanelOpened(this);
			} else {
				panelListener.onPanelClosed(this);
			}
		}
	}
}
