/*
 * Represents one bet line of a scheme, parsed from JSON as a play type and its number text, and
 * renders that line for display.
 */
package com.obronia.cp.data;

import org.json.JSONObject;

public final class BetNumber {
    private String number;
    private String type;
    public static BetNumber parse(JSONObject json)
    {
        BetNumber bn = new BetNumber();
        bn.type = json.optString("type");
        bn.number = json.optString("number");
        return bn;
    }
    public final String getType()
    {
        return type;
    }
    public final String getNumberText()
    {
        // Pooled-choice types ignore the stored number and list every covered combination. Other
        // types only have full-width colons turned into ASCII ones, so "01,02：03" becomes
        // "01,02:03".
        if(type.contains("三同号通选"))
        {
            return "111,222,333,444,555,666";
        }
        else if(type.contains("三连号通选"))
        {
            return "123,234,345,456";
        }
        return number.replace("：", ":");
    }
    public final String getDisplayText()
    {
        return type + " " + getNumberText();
    }

}
