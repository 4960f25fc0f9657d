/*
 * Click handler that opens a new MyDialog input dialog for editing a TextView, prefilled with its
 * current text and showing the given hint and title. The dialog is stored in the activity's
 * alertDialog field, which InputConfirmClickListener reads on confirm to fetch the entered text,
 * so a second click replaces the dialog that field points to.
 */
package com.obronia.cp.activity;

import android.view.View;
import android.widget.TextView;

import com.obronia.widget.MyDialog;

final class InputDialogClickListener implements View.OnClickListener {
	final ObroniaActivityBase activity;
	private final String hint;
	private final TextView textView;
	private final String dialogTitle;
	private final InputValidator validator;
	
	InputDialogClickListener(ObroniaActivityBase activity, String hint, TextView textView, String dialogTitle, InputValidator validator) {
		this.activity = activity;
		this.hint = hint;
		this.textView = textView;
		this.dialogTitle = dialogTitle;
		this.validator = validator;
	}
	
	@Override
	public final void onClick(View v) {
		// Exceptions while building or showing the dialog are printed and swallowed.
		try {
			this.activity.alertDialog = new MyDialog(this.activity);
			InputConfirmClickListener listener = new InputConfirmClickListener(this, this.validator, this.textView);
			this.activity.alertDialog.showInputDialog(this.activity, this.hint, this.textView.getText().toString(), listener, this.dialogTitle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
