/*
 * Immutable name and value pair with an index; the constructor stores the index, but it has no
 * getter.
 */
package com.obronia.cp.data;

public final class TitledItem{
    private int index;
    private String name;
    private String value;
    public TitledItem(String name, String value, int index)
    {
        this.name = name;
        this.value = value;
        this.index = index;
    }
    public final String getName()
    {
        return name;
    }
    public final String getValue()
    {
        return value;
    }
}
