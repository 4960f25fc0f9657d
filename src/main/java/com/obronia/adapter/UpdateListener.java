/*
 * The callback BallClickListener invokes after toggling a selection flag.
 */
package com.obronia.adapter;

public interface UpdateListener {

    /**
     * 当任选模式确认选定的号码
     */
    void update();
}
