/*
 * Validation hook for dialog input; a true result lets InputConfirmClickListener copy the text.
 */
package com.obronia.cp.activity;

import android.widget.EditText;

public interface InputValidator {
	public boolean validate(String input, EditText editText);
}
