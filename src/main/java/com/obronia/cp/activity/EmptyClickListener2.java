/*
 * Click listener whose onClick does nothing, so a view it is set on takes clicks with no effect.
 */
package com.obronia.cp.activity;

import android.view.View;

/**
 * 空的点击监听
 */
final class EmptyClickListener2 implements View.OnClickListener {
	final ObroniaActivityBase activity;

	EmptyClickListener2(ObroniaActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
