/*
 * Wraps a single pass-type string from JSON; it is empty until fromJson sets it, and getName
 * returns the same value.
 */
package com.obronia.cp.data;

import org.json.JSONObject;

public final class PassType {
    private String passType = "";

    public static PassType fromJson(final JSONObject jobj) {
        final PassType item = new PassType();
        item.passType = jobj.optString("passType");
        return item;
    }

    public String getPassType() {
        return passType;
    }

    public String getName() {
        return getPassType();
    }
}
