/*
 * Pairs a scheme id with its bet lines, parsing each entry of the schemeContent array into a
 * BetNumber.
 */
package com.obronia.cp.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SchemeGroup {
    List items;
    int schemeId;
    public static SchemeGroup parse(JSONObject json)
    {
        SchemeGroup group = new SchemeGroup();
        group.schemeId = json.optInt("schemeId");
        JSONArray numbers = json.optJSONArray("schemeContent");
        List numberList = new ArrayList();
        // A missing array or a bad entry is caught here. items then holds the lines parsed before
        // the failure, or an empty list, and is never null.
        try
        {
            for(int i = 0;i<numbers.length();i++)
            {
                numberList.add(BetNumber.parse(numbers.getJSONObject(i)));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        group.items = numberList;
        return group;
    }
    public final int getSchemeId()
    {
        return schemeId;
    }
    public final List getItems()
    {
        return items;
    }
}
