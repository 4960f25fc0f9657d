/*
 * Host callbacks giving a display type and collapsing or expanding groups.
 */
package com.obronia.adapter;

public interface ExpandListener
{

    public abstract int getType();

    public abstract void collapseGroup(int i);

    public abstract void expandedGroup(int i);
}
