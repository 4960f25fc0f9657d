/*
 * Parses one bet combination from JSON: its pass type, multiple and win description, plus one
 * AnteMatch per entry of anteMatches, each linked back to this combination and to the SportMatch
 * from the caller's list with the same match code. getWinText formats the win description for
 * display.
 */
package com.obronia.cp.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Combination {
    private String winDesc;
    List anteMatches;
    private String passType;
    private int multiple;

    public static Combination fromJson(final JSONObject json, final List matches) {
        final Combination c = new Combination();
        c.passType = json.optString("passType");
        // A missing multiple defaults to 1, not 0.
        c.multiple = json.optInt("multiple", 1);
        c.winDesc = json.optString("winDesc");

        final JSONArray anteMatches = json.optJSONArray("anteMatches");
        final List list = new ArrayList();
        if (anteMatches != null && anteMatches.length() >= 0) {
            // A JSONException stops the loop; entries parsed before it are kept and the rest are
            // dropped.
            try {
                for (int i = 0; i < anteMatches.length(); i++) {
                    final JSONObject obj = anteMatches.getJSONObject(i);
                    final AnteMatch am = c.parseAnteMatch(obj, matches);
                    list.add(am);
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        c.anteMatches = list;
        return c;
    }

    private AnteMatch parseAnteMatch(final JSONObject jsonObject, final List matches) {
        final AnteMatch am = new AnteMatch(this);
        am.setMatchCode(jsonObject.optString("matchCode"));
        // Both arrays share this try: if sps is missing, anteNmes is never read and both arrays
        // stay null, while the fields after the block are still set.
        try {
            final JSONArray spsArr = jsonObject.getJSONArray("sps");
            final String[] sps = new String[spsArr.length()];
            for (int i = 0; i < sps.length; i++) {
                sps[i] = spsArr.getString(i);
            }
            am.setSps(sps);

            final JSONArray anteNames = jsonObject.getJSONArray("anteNmes");
            final String[] anteNameArray = new String[anteNames.length()];
            for (int i = 0; i < anteNameArray.length; i++) {
                anteNameArray[i] = anteNames.getString(i);
            }
            am.setAnteNames(anteNameArray);
        } catch (final Exception e1) {
            e1.printStackTrace();
        }

        am.setTeamId(jsonObject.optString("teamId"));
        // Replaces 星期天 before 星期 so it becomes 周日 rather than 周天; 星期三, for example, becomes 周三.
        am.setWeekName(jsonObject.optString("weekName").replace("星期天", "周日")
                .replace("星期", "周"));
        // The first match with an equal code wins; each SportMatch in the list needs a non-null
        // code, since equals is called on it.
        for (final Object match2 : matches) {
            final SportMatch m = (SportMatch) match2;
            if (m.getMatchCode().equals(am.getMatchCode())) {
                am.match = m;
                break;
            }
        }
        return am;
    }

    /**
     * Returns an empty string for a null or empty description, and otherwise adds the 中奖 prefix
     * and the 元 suffix only where missing: 100 becomes 中奖100元, while 中奖50元 is returned as is.
     */
    public String getWinText() {
        if (TextUtils.isEmpty(winDesc)) {
            return "";
        } else {
            String ret = winDesc;
            if (!winDesc.startsWith("中奖")) {
                ret = "中奖" + winDesc;
            }
            if (!winDesc.endsWith("元")) {
                ret += "元";
            }
            return ret;
        }
    }

    public String getPassType() {
        return passType;
    }

    public int getMultiple() {
        return multiple;
    }

    public List getAnteMatches() {
        return anteMatches;
    }
}
