/*
 * Holds one task read from JSON. It derives the text for its action button and its gift label from
 * status, type, id, conditionImpl and giftInfo.
 */
package com.obronia.cp.data;

import java.io.Serializable;

import org.json.JSONObject;

public final class TaskItem implements Serializable {
    private int id;
    private boolean canDo;
    private String conditionImpl;
    private String description;
    private String giftInfo;
    private String name;
    private String redirectPath;
    private int status;
    private int type;
    public static TaskItem parse(JSONObject json)
    {
        TaskItem item = new TaskItem();
        item.status = json.optInt("status");
        item.description = json.optString("description");
        item.type = json.optInt("type");
        item.name = json.optString("name");
        item.id = json.optInt("id");
        item.conditionImpl = json.optString("conditionImpl");
        item.canDo = json.optBoolean("canDo");
        item.giftInfo = json.optString("giftInfo");
        item.redirectPath = json.optString("redirectPath");
        return item;
    }
    public final String getRedirectPath() {
        return redirectPath;
    }
    public final int getId() {
        return id;
    }
    // Strips the label prefix and everything from "红包" on, leaving the gift amount text
    public final String getGiftText()
    {
        // Both the ASCII-colon and full-width-colon forms of each prefix are removed. Example:
        // "奖励:5元红包" loses "奖励:", has no further colon, and is cut before "红包", giving "5元".
        String gift = giftInfo.replace("奖励:", "").replace("奖励：", "").replace("规则:", "").replace("规则：", "");

        // If a colon remains, only the text after the first one is kept, with the ASCII colon
        // tried before the full-width one. For example, "每日:10红包" becomes "10".
        int index = gift.indexOf(":");
        if(index==-1)
        {
            index = gift.indexOf("：");
        }
        if(index!=-1)
        {
            gift = gift.substring(index+1);
        }

        int end = gift.indexOf("红包");
        try
        {
            if(end>=0)
            {
                gift = gift.substring(0, end);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }


        return gift.trim();
    }
    public final boolean canDo()
    {
        return canDo;
    }
    public final String getName()
    {
        return name;
    }
    public final int getType()
    {
        return type;
    }
    public final String getConditionImpl()
    {
        return conditionImpl;
    }
    public final String getButtonText()
    {
        String buttonText = "";
        // Status 0 defaults to "去参与" unless id is 1000 or conditionImpl names the invite check,
        // and the id test wins. Status 1 is always "去领取". Status 2 depends on type and the invite
        // check. Any other status gives an empty string.
        switch(status)
        {
            case 0:
                buttonText = "去参与";
                if(id == 1000)
                {
                    buttonText = "活动中";
                }
                else if(conditionImpl.contains("InviteLotteryTaskVerification"))
                {
                    buttonText = "去报名";
                }
                break;
            case 1:
                buttonText = "去领取";
                break;
            case 2:
                buttonText = type == 1?"今日已领":"已领取";
                // For status 2 the invite check overrides both type-based texts.
                if(conditionImpl.contains("InviteLotteryTaskVerification"))
                {
                    buttonText = "已报名";
                }
                break;
        }
        return buttonText;
    }
    public final String getDescription()
    {
        return description;
    }
    public final int getStatus()
    {
        return status;
    }

}
