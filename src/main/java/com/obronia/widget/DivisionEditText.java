/*
 * Text field that splits typed input into space-separated blocks of four, capped at 23 characters;
 * its package-visible fields are the state that DivisionTextWatcher shares across its three
 * callbacks.
 */
package com.obronia.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class DivisionEditText extends EditText {

	int beforeTextLength = 0;
	int onTextLength = 0;
	boolean isChanged = false;
	int location = 0;
	StringBuffer buffer = new StringBuffer();
	int konggeNumberB = 0;
	char[] tempChar;

	public DivisionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 23 characters hold 19 digits plus the four spaces inserted after digits 4, 8, 12 and 16.
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
		addTextChangedListener(new DivisionTextWatcher(this));
	}

	/**
	 * Only the attribute constructor installs the length filter and the watcher; this one keeps
	 * plain EditText behaviour.
	 */
	public DivisionEditText(Context context) {
		super(context);
	}

	
	@Override
	public Editable getText() {
		return super.getText();
	}
	
}
