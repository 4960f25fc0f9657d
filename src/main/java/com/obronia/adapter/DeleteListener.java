/*
 * Callback run by DeleteClickListener after a bet row is removed.
 */
package com.obronia.adapter;

public abstract interface DeleteListener {
	public abstract void ondetele();
}
