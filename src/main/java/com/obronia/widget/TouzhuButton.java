package com.obronia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * One number ball of the picking panel. Its text is the number; being selected means picked.
 */
public class TouzhuButton extends Button {

	public TouzhuButton(Context context) {
		this(context, null);
	}

	public TouzhuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setPadding(0, 0, 0, 0);
	}
}
