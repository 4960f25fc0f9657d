/*
 * Confirm-button handler for the dialog opened by InputDialogClickListener: it passes the dialog's
 * current text and edit field to the validator, copies the text into the target TextView only if
 * validation passes, and hides the keyboard in either case.
 */
package com.obronia.cp.activity;

import android.view.View;
import android.widget.TextView;

final class InputConfirmClickListener implements View.OnClickListener {
	final InputDialogClickListener parentListener;
	private final InputValidator validator;
	private final TextView textView;
	
	InputConfirmClickListener(InputDialogClickListener parentListener, InputValidator validator, TextView textView) {
		this.parentListener = parentListener;
		this.validator = validator;
		this.textView = textView;
	}
	
	@Override
	public final void onClick(View v) {
		if (this.validator.validate(this.parentListener.activity.alertDialog.getInput(), this.parentListener.activity.alertDialog.getInputEt())) {
			this.textView.setText(this.parentListener.activity.alertDialog.getInput());
		}
		this.parentListener.activity.hideKeyboard(this.parentListener.activity.getWindow().getDecorView());
	}
}
