package com.obronia.cp.model;

public class BetSelection {
	public BetSelection(int extra, String name, int bgDrawable, int animDrawable) {
	}
}
