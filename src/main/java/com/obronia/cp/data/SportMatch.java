/*
 * Models one football match for betting. parseMatch fills it from JSON, and a list of Boolean
 * flags records which of the three outcomes the user has picked. The play-type code passed to
 * parseMatch decides what is read: 204 reads a placed-bet record and returns early, while other
 * codes read the normal and handicap odds and rebuild the selections. Selection-related methods
 * instead ask the application's current bet context for the play type on each call. That context
 * must therefore hold a lottery before they run, and it decides whether spOdds or rspOdds backs
 * the selections.
 */
package com.obronia.cp.data;

import com.obronia.base.CaipiaoApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SportMatch implements Serializable {
    /**
     * Index i labels the outcome whose odds sit at index i of spOdds and rspOdds, and whose flag
     * sits at index i of selections.
     */
    public static final String[] OPTION_LABELS = new String[] { "3", "1", "0" };
    private List betItems;
    private int canceled;
    private boolean confirmed;
    private double[] fallbackOdds;
    private double fu;
    private String guestName;
    private String hostName;
    private boolean isDan;
    private String lastScore;
    private String leagueName;
    private String matchCode;
    private int matchStatus;
    private String matchPlayResult;
    private String matchTime;
    private boolean enabled = true;
    private int maxOptions = 8;
    private double ping;
    private int rate;
    private double rqfu;
    private double rqping;
    private double rqsheng;
    private String rspfResult;
    private int rspfStatus;
    private double[] rspOdds;
    /**
     * One flag per outcome, parallel to OPTION_LABELS and to the odds arrays.
     */
    private List selections = new ArrayList(3);
    private double sheng;
    private String sellEndTime;
    private int status;
    private int spfStatus;
    private String spfResult;
    private int spType;
    private double[] spOdds;
    private String userBetType;
    private String userBetVal;
    private int weekday;
    public SportMatch()
    {
        for(int i = 0; i < 3; i++)
        {
            selections.add(Boolean.valueOf(false));
        }
    }
    /**
     * Read anew on every call from CaipiaoApplication's bet context, not from the gameType given
     * to parseMatch. The result therefore follows whichever lottery is current at that moment.
     */
    private static int getGameType()
    {
        return CaipiaoApplication.getInstance().getBetContext().getLottery().getPlayType();
    }
    private void resetSelections()
    {
        // spOdds must be built first, because play types 200 and 201 size the list from its
        // length. parseMatch always makes that array three long, so the list gets three false
        // flags either way. The list object is replaced, so a list obtained earlier from
        // getSelections no longer tracks this match.
        int optionCount = 3;
        if((getGameType() == 200) || (getGameType() == 201))
        {
            optionCount = spOdds.length;
        }
        selections = new ArrayList(optionCount);
        for(int i = 0; i < optionCount; i++)
        {
            selections.add(Boolean.valueOf(false));
        }
    }
    public static SportMatch parseMatch(JSONObject json,int gameType)
    {
        SportMatch match = new SportMatch();
        match.matchCode = json.optString("matchCode");
        match.hostName = json.optString("hostName");
        match.guestName = json.optString("guestName");
        match.leagueName = json.optString("leagueName");
        match.rate = json.optInt("rate");
        match.matchTime = json.optString("matchTime");
        match.sellEndTime = json.optString("sellEndTime");
        match.status = json.optInt("status");
        match.spfStatus = json.optInt("spfStatus");
        match.rspfStatus = json.optInt("rspfStatus");
        
        // Play type 204 reads a placed bet as PrizeInfo entries from userBetVOs, then returns
        // early. spOdds and rspOdds stay null and the constructor's selections stay in place.
        if(gameType == 204)
        {
            match.weekday = json.optInt("weekday");
            match.userBetType = json.optString("userBetType");
            match.userBetVal = json.optString("userBetVal");
            match.matchPlayResult = json.optString("matchPlayResult");
            
            match.matchStatus = json.optInt("matchStatus");
            match.canceled = json.optInt("canceled");
            match.isDan = json.optBoolean("isDan");
            JSONArray betItemsJson = json.optJSONArray("userBetVOs");
            List betItems = new ArrayList();
            // A missing userBetVOs array gives zero entries, so betItems becomes an empty list.
            int count = betItemsJson != null?betItemsJson.length():0;
            for(int i = 0; i < count; i++)
            {
                try
                {
                    JSONObject betItemJson = betItemsJson.getJSONObject(i);
                    com.obronia.cp.model.PrizeInfo pi = new com.obronia.cp.model.PrizeInfo();
                    pi.setName(betItemJson.optString("userBetVal"));
                    pi.setAmount(betItemJson.optDouble("betSp", 0));
                    pi.setEnabled(betItemJson.optBoolean("isDan"));
                    pi.setDescription(betItemJson.optString("isHit"));
                    betItems.add(pi);
                }
                catch(Exception e)
                {
                    // An entry that cannot be read stops the loop; entries added before it stay in
                    // betItems.
                    e.printStackTrace();
                    break;
                }
            }
            match.betItems = betItems;
            return match;
        }
        
        match.spType = json.optInt("spType");
        // Odds missing from the JSON become 0.
        match.sheng = json.optDouble("sheng", 0);
        match.ping = json.optDouble("ping", 0);
        match.fu = json.optDouble("fu", 0);
        match.rqsheng = json.optDouble("rqsheng", 0);
        match.rqping = json.optDouble("rqping", 0);
        match.rqfu = json.optDouble("rqfu", 0);
        
        // Only play type 201 also reads the two results and the last score; for other types these
        // stay null.
        if(gameType == 201)
        {
            match.spfResult = json.optString("spfResult");
            match.rspfResult = json.optString("rspfResult");
            match.lastScore = json.optString("lastScore");
        }
        
        // The arrays are filled before resetSelections, which reads spOdds. They are ordered
        // sheng, ping, fu to line up with the OPTION_LABELS indexes.
        match.spOdds = new double[]{match.sheng, match.ping, match.fu };
        match.rspOdds = new double[] { match.rqsheng, match.rqping, match.rqfu };
        match.resetSelections();
        return match;
    }
    /**
     * Gives "NSP" for current play type 200, "RSP" for 201, and null for any other.
     */
    public static String getTypeCode()
    {
        String type = null;
        switch (getGameType()) {
            case 200:
                type = "NSP";
                break;
            case 201:
                type = "RSP";
                break;
        }
        return type;
    }
    public final double getFu()
    {
        return fu;
    }
    public final double getRqSheng()
    {
        return rqsheng;
    }
    public final double getRqPing()
    {
        return rqping;
    }
    public final double getRqFu()
    {
        return rqfu;
    }
    public final String getSpfResult()
    {
        return spfResult;
    }
    public final String getRspfResult()
    {
        return rspfResult;
    }
    public final String getLastScore()
    {
        return lastScore;
    }
    public final List getBetItems()
    {
        return betItems;
    }
    public final void setEnabled(final boolean enabled)
    {
        this.enabled = enabled;
    }
    /**
     * confirmed is only stored here; clearSelections resets it to false.
     */
    public final void setConfirmed(final boolean confirmed)
    {
        this.confirmed = confirmed;
    }
    public final boolean isDan()
    {
        return isDan;
    }
    public final int getMatchStatus()
    {
        return matchStatus;
    }
    public final int getCanceled()
    {
        return canceled;
    }
    public final int getWeekday()
    {
        return weekday;
    }
    public final String getUserBetType()
    {
        return userBetType;
    }
    public final String getMatchPlayResult()
    {
        return matchPlayResult;
    }
    public final boolean isEnabled()
    {
        return enabled;
    }
    /**
     * Keeps the list size and unsets confirmed along with every flag.
     */
    public final void clearSelections()
    {
        for(int i = 0;i<selections.size();i++)
        {
            selections.set(i, false);
        }
        confirmed = false;
    }
    // Returns the lowest and highest odds among the selected options.
    public final double[] getOddsRange()
    {
        // Play type 201 uses the handicap odds in rspOdds; any other type uses spOdds. At least
        // one flag must be set and the chosen array must already be built.
        double[] odds = spOdds;
        if (getGameType() == 200) 
        {
            odds = spOdds;
        } 
        else if (getGameType() == 201) 
        {
            odds = rspOdds;
        }
        List selectedOdds = new ArrayList();
        double min;
        double max;
        // Example: flags [true, false, true] with spOdds {1.8, 3.2, 4.5} under play type 200
        // collect [1.8, 4.5] and return {1.8, 4.5}.
        for (int i = 0; i < selections.size(); i++)
        {
            if ((Boolean) selections.get(i))
            {
                selectedOdds.add(odds[i]);
            }
        }
        // Seeding both bounds with the first value lets the else-if suffice, since a value below
        // min cannot also be above max.
        min = (Double)selectedOdds.get(0);
        max = (Double)selectedOdds.get(0);
        Iterator localIterator = selectedOdds.iterator();
        while (localIterator.hasNext())
        {
            double localItem = ((Double)localIterator.next()).doubleValue();
            if (localItem < min)
            {
                min = localItem;
            }
            else if (localItem > max)
            {
                max = localItem;
            }
        }
        return new double[] { min, max };
    }
    public final int countSelected()
    {
        int count = 0;
        Iterator localIterator = selections.iterator();
        while (localIterator.hasNext())
        {
            if (((Boolean)localIterator.next()).booleanValue()) 
            {
                count++;
            }
        }
        return count;
    }
    public final boolean isConfirmed()
    {
        return confirmed;
    }
    /**
     * Returns the match's own list, so setting an entry changes this match's selection directly.
     */
    public final List<Boolean> getSelections()
    {
        return selections;
    }
    public final String getHostName()
    {
        return hostName;
    }
    public final String getGuestName()
    {
        return guestName;
    }
    public final String getLeagueName()
    {
        return leagueName;
    }
    public final int getRate()
    {
        return rate;
    }
    public final String getSellEndTime()
    {
        return sellEndTime;
    }
    
    public final String getSelectionText()
    {
        // Joins the labels of the set flags in index order with commas. Flags [true, false, true]
        // give "3,0", and no set flags give an empty string.
        int gameType = getGameType();
        String[] codes = OPTION_LABELS;
        StringBuffer buffer = new StringBuffer();
        int i = 0;
        int l = selections.size();
        while(i<l)
        {
            if((Boolean)selections.get(i))
            {
                if(buffer.length()>0)
                {
                    buffer.append(",");
                }
                buffer.append(codes[i]);
            }
            i++;
        }
        return buffer.toString();
    }
    
    
    public final int getSpfStatus()
    {
        return spfStatus;
    }
    public final int getRspfStatus()
    {
        return rspfStatus;
    }
    public final String getMatchTime()
    {
        return matchTime;
    }
    public final String getMatchCode()
    {
        return matchCode;
    }
    public final double getSheng()
    {
        return sheng;
    }
    public final double getPing()
    {
        return ping;
    }
}
