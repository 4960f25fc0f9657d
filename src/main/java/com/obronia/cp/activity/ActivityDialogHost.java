/*
 * Declares the feedback calls an activity host provides: a loading indicator with or without a
 * message, showing and hiding the soft keyboard for a view, message dialogs with optional button
 * labels and a listener, toasts, and a support phone dialog.
 */
package com.obronia.cp.activity;

import android.view.View;

public interface ActivityDialogHost {
	public void showLoading();
	public void showLoading(String message);
	public void hideLoading();
	public void showKeyboard(final View view);
	public void hideKeyboard(final View view);
	public void showMyDialog(String title, String message);
	public void showMyDialog(String title, String message, String btnLeftString, View.OnClickListener listener);
	public void showMyDialog(String title, String message, String btnLeftString, String btnRightString, View.OnClickListener listener);
	public void showToast(final String text);
	public void showKefuphoneDialog();
}
