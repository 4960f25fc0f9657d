/*
 * Callback pair: onCheck passes a message, onTouzhuCountChange signals a count change.
 */
package com.obronia.widget;

public interface TouzhuListener {
	public void onCheck(String msg);
	public void onTouzhuCountChange();
}
