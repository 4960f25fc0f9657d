package com.obronia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context, AttributeSet set)
	{
		super(context, set);
	}

	// Measure with the largest height so that every row is shown
	@Override
	public void onMeasure(int i, int j)
	{
		// The incoming height spec j is ignored; AT_MOST lets the grid take its full content
		// height.
		super.onMeasure(i, MeasureSpec.makeMeasureSpec(0x1fffffff, MeasureSpec.AT_MOST));
	}
}
