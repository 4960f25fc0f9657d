/*
 * Holds one draw parsed from JSON: the drawn numbers, issue, draw time, sales and rollover totals,
 * and a list of Prize items. The three static parsers reshape the number string in the same way,
 * keyed by the int type code, but differ in what else they fill. parse and parseWithItems also
 * read the totals and items, while parseLite leaves them null, and only parse and parseLite read
 * sjh for type 10025. The getters format the totals through LotteryUtils.formatAmountWan.
 */
package com.obronia.cp.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obronia.cp.util.LotteryUtils;

public final class DrawInfo implements Serializable {
   private String drawNumber;
   private String drawTime;
   private String issue;
   /**
    * Public, and rewritten in place by getRemainTotal, which cuts off its decimal part.
    */
   public String remainTotal;
   private String saleTotal;
   private String sjh;
   private List items;
   private int issueId;

   public static DrawInfo parse(JSONObject paramJSONObject, int paramInt)
   {
     DrawInfo localDrawInfo = new DrawInfo();
     localDrawInfo.drawNumber = paramJSONObject.optString("drawNumber");
     // For type 10030, a value that splits into exactly two parts on # becomes a comma list with
     // both sides trimmed. For example, "01,02 # 03" becomes "01,02,03"; other shapes are left as
     // read.
     if (paramInt == 10030)
     {
       String str = localDrawInfo.drawNumber;
       if (str.contains("#"))
       {
         String[] arrayOfString1 = str.split("#");
         if (arrayOfString1.length == 2)
           localDrawInfo.drawNumber = (arrayOfString1[0].trim() + "," + arrayOfString1[1].trim());
       }
     }
     else if (paramInt == 10024)
     {
       // For type 10024, a five-part list keeps only its first three parts, so "1,2,3,4,5" becomes
       // "1,2,3".
       String[] arrayOfString2 = localDrawInfo.drawNumber.split(",");
       if (arrayOfString2.length == 5)
         localDrawInfo.drawNumber = (arrayOfString2[0] + "," + arrayOfString2[1] + "," + arrayOfString2[2]);
     }
     localDrawInfo.drawTime = paramJSONObject.optString("drawTime");
     localDrawInfo.issue = paramJSONObject.optString("issue");
     localDrawInfo.remainTotal = paramJSONObject.optString("remainTotal");
     localDrawInfo.saleTotal = paramJSONObject.optString("saleTotal");
     JSONArray localJSONArray = paramJSONObject.optJSONArray("items");
     localDrawInfo.items = new ArrayList();
     // A missing items array leaves an empty list; a bad element stops the loop but keeps the
     // prizes already added.
     if (localJSONArray != null)
     {
       try
       {
         for (int i = 0; i < localJSONArray.length(); i++)
           localDrawInfo.items.add(Prize.fromJson(localJSONArray.getJSONObject(i)));
       }
       catch (JSONException localJSONException)
       {
         localJSONException.printStackTrace();
       }
     }
     // sjh is read only for type 10025 and stays null otherwise.
     if (paramInt == 10025)
       localDrawInfo.sjh = paramJSONObject.optString("sjh");
     // optInt gives 0 when issueId is absent.
     localDrawInfo.issueId = paramJSONObject.optInt("issueId");
     return localDrawInfo;
   }

   public static DrawInfo parseWithItems(JSONObject paramJSONObject, int paramInt)
   {
     DrawInfo localDrawInfo = new DrawInfo();
     localDrawInfo.drawNumber = paramJSONObject.optString("drawNumber");
     if (paramInt == 10030)
     {
       String str = localDrawInfo.drawNumber;
       if (str.contains("#"))
       {
         String[] arrayOfString1 = str.split("#");
         if (arrayOfString1.length == 2)
           localDrawInfo.drawNumber = (arrayOfString1[0].trim() + "," + arrayOfString1[1].trim());
       }
     }
     else if (paramInt == 10024)
     {
       String[] arrayOfString2 = localDrawInfo.drawNumber.split(",");
       if (arrayOfString2.length == 5)
         localDrawInfo.drawNumber = (arrayOfString2[0] + "," + arrayOfString2[1] + "," + arrayOfString2[2]);
     }
     localDrawInfo.drawTime = paramJSONObject.optString("drawTime");
     localDrawInfo.issue = paramJSONObject.optString("issue");
     localDrawInfo.remainTotal = paramJSONObject.optString("remainTotal");
     localDrawInfo.saleTotal = paramJSONObject.optString("saleTotal");
     JSONArray localJSONArray = paramJSONObject.optJSONArray("items");
     localDrawInfo.items = new ArrayList();
     // Without an items array, localJSONArray.length() throws; the catch swallows the exception
     // and items stays an empty list. Unlike parse, this method never reads sjh.
     try
     {
       for (int i = 0; i < localJSONArray.length(); i++)
         localDrawInfo.items.add(Prize.fromJson(localJSONArray.getJSONObject(i)));
     }
     catch (Exception localException)
     {
       localException.printStackTrace();
     }
     localDrawInfo.issueId = paramJSONObject.optInt("issueId");
     return localDrawInfo;
   }

   /**
    * Reads only the number, issue, time, issueId and sjh; items, saleTotal and remainTotal stay
    * null.
    */
   public static DrawInfo parseLite(JSONObject paramJSONObject, int paramInt)
   {
     DrawInfo localDrawInfo = new DrawInfo();
     localDrawInfo.drawNumber = paramJSONObject.optString("drawNumber");
     if (paramInt == 10030)
     {
       String str1 = localDrawInfo.drawNumber;
       if (str1.contains("#"))
       {
         String[] arrayOfString1 = str1.split("#");
         if (arrayOfString1.length == 2)
           localDrawInfo.drawNumber = (arrayOfString1[0].trim() + "," + arrayOfString1[1].trim());
       }
     }
     else if (paramInt == 10024)
     {
       String str2 = localDrawInfo.drawNumber;
       String[] arrayOfString2 = str2.split(",");
       // Any length other than five keeps the string unchanged.
       if (arrayOfString2.length == 5)
         localDrawInfo.drawNumber = arrayOfString2[0] + "," + arrayOfString2[1] + "," + arrayOfString2[2];
       else
         localDrawInfo.drawNumber = str2;
     }
     if (paramInt == 10025)
       localDrawInfo.sjh = paramJSONObject.optString("sjh");
     localDrawInfo.issueId = paramJSONObject.optInt("issueId");
     localDrawInfo.drawTime = paramJSONObject.optString("drawTime");
     localDrawInfo.issue = paramJSONObject.optString("issue");
     return localDrawInfo;
   }

   public final int getIssueId()
   {
     return this.issueId;
   }

   public final String getIssue()
   {
     return this.issue;
   }

   public final String getDrawNumber()
   {
     return this.drawNumber;
   }

   public final String getDrawDate()
   {
     // Returns the part before the first space when the time has one, so "D T" gives "D";
     // otherwise it returns the whole string.
     String[] arrayOfString = this.drawTime.split(" ");
     if (arrayOfString.length >= 2)
       return arrayOfString[0];
     return this.drawTime;
   }

   public final String getSaleTotal()
   {
     // Strips thousands separators before formatting and keeps any decimals.
     return LotteryUtils.formatAmountWan(this.saleTotal.replaceAll(",", ""));
   }

   public final String getSjh()
   {
     return this.sjh;
   }

   public final String getRemainTotal()
   {
     // A null total gives "" rather than a formatted value.
     if (this.remainTotal == null)
       return "";
     // For example, "1,234.50" is cut to "1,234" and stored back, then formatted from "1234". The
     // write-back means repeated calls give the same result.
     int i = this.remainTotal.indexOf(".");
     if (i != -1)
       this.remainTotal = this.remainTotal.substring(0, i);
     return LotteryUtils.formatAmountWan(this.remainTotal.replaceAll(",", ""));
   }

   public final List getItems()
   {
     return this.items;
   }

   public final String getDrawTime()
   {
     return this.drawTime;
   }

   /** The sales of the issue, formatted in units of ten thousand. */
   public final String getSaleTotalText()
   {
     return getSaleTotal();
   }

   /** The jackpot rolled over, formatted in units of ten thousand. */
   public final String getRemainTotalText()
   {
     return getRemainTotal();
   }

   public final String getIssueNo()
   {
     return getIssue();
   }

   public final String getDrawResult()
   {
     return getDrawNumber();
   }
}
