/*
 * Callback for a pop-up: an item click by view id, and dismissal.
 */
package com.obronia.widget;

public interface ChoosePopListener {
	
	public void onItemClicked(int view_id);

	public void onPopDismiss();
}
