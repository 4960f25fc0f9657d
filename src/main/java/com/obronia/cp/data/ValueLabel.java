/*
 * Read-only view of a number and its label, with package-private fields and no setters.
 */
package com.obronia.cp.data;

public final class ValueLabel {
    double value;
    String label;
    public final double getValue()
    {
        return value;
    }
    public final String getLabel()
    {
        return label;
    }
}
