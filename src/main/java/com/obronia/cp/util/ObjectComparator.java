/*
 * Orders two objects of the same class, either by the value ObjectUtil.invokeGetter reads for
 * sortField or, with no sortField, by the objects themselves via ObjectUtil.compare. Descending
 * order flips the sign.
 */
package com.obronia.cp.util;

import java.util.Comparator;

public final class ObjectComparator implements Comparator {
    private boolean ascending = true;
    private String sortField = null;

    @Override
    public final int compare(Object a, Object b) {
        if (a.getClass().equals(b.getClass())) {
            int result = 1;
            if (!this.ascending) {
                result = -1;
            }

            if (sortField != null && sortField.length() != 0) {
                Object propA = ObjectUtil.invokeGetter(a, sortField);
                Object propB = ObjectUtil.invokeGetter(b, sortField);
                return result * ObjectUtil.compare(propA, propB);
            }

            return result * ObjectUtil.compare(a, b);
        }

        // Objects of different classes compare as equal.
        return 0;
    }
}
