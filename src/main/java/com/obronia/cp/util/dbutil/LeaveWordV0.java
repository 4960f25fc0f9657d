/*
 * Holds one leave-word message with its reply. The static create method builds it from a JSON
 * object, and plain getters and setters read and change the fields.
 */
package com.obronia.cp.util.dbutil;

import org.json.JSONObject;

public class LeaveWordV0 {
    /**
     * Filled from the JSON key "id", not "lw_id".
     */
    private int lw_id;
    private String caption;
    private String lwTime;
    private String content;
    private String reply;
    private String replyTime;

    /**
     * The opt calls do not throw on a missing key: an absent id becomes 0 and an absent text field
     * becomes an empty string, so no field is null after create.
     */
    public static LeaveWordV0 create(JSONObject jobj){
        LeaveWordV0 lv = new LeaveWordV0();
        lv.setLw_id(jobj.optInt("id"));
        lv.setCaption(jobj.optString("caption"));
        lv.setLwTime(jobj.optString("lwTime"));
        lv.setContent(jobj.optString("content"));
        lv.setReply(jobj.optString("reply"));
        lv.setReplyTime(jobj.optString("replyTime"));
        return lv;
    }

    public int getLw_id() {
        return lw_id;
    }

    public void setLw_id(int lw_id) {
        this.lw_id = lw_id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getLwTime() {
        return lwTime;
    }

    public void setLwTime(String lwTime) {
        this.lwTime = lwTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }
}
