/*
 * Lets the host react when a row asks to open its details, given the row position.
 */
package com.obronia.adapter;

public interface DetailCallback {
    public void goDetail(int position);
}
