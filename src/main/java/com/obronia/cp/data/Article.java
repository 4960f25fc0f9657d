/*
 * Carries one article read from a JSON object by fromJson, plus a checked flag that the JSON never
 * sets and only setChecked changes. Being Serializable, its fields travel with it when the object
 * is serialized.
 */
package com.obronia.cp.data;

import java.io.Serializable;

import org.json.JSONObject;

public final class Article implements Serializable {
    private String content;
    private String copyfrom;
    private String createTime;
    private Integer downNum;
    private Integer articleId;
    private int hits;
    private String intro;
    private int isHot;
    private String lotteryNum;
    private String sortName;
    private String title;
    private Integer upNum;
    private boolean isChecked;

    /**
     * Uses opt getters, so missing keys give empty strings and zeros instead of throwing; copyfrom
     * alone falls back to 互联网 when absent. Some fields come from keys with other names: articleId
     * from id and isHot from ishot.
     */
    public static Article fromJson(final JSONObject jsonObj) {
        Article item = new Article();
        item.intro = jsonObj.optString("intro");
        item.createTime = jsonObj.optString("createTime");
        // downNum and upNum are boxed from optInt, so they hold 0 rather than null for a missing
        // key.
        item.downNum = jsonObj.optInt("downNum");
        item.articleId = jsonObj.optInt("id");
        item.title = jsonObj.optString("title");
        item.upNum = jsonObj.optInt("upNum");
        item.content = jsonObj.optString("content");
        item.copyfrom = jsonObj.optString("copyfrom", "互联网");
        item.sortName = jsonObj.optString("sortName");
        item.hits = jsonObj.optInt("hits");
        item.lotteryNum = jsonObj.optString("lotteryNum");
        item.isHot = jsonObj.optInt("ishot");
        return item;
    }

    public void setUpNum(final Integer num) {
        upNum = num;
    }

    public void setChecked(final boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public int getIsHot() {
        return isHot;
    }

    public String getLotteryNum() {
        return lotteryNum;
    }

    public String getSortName() {
        return sortName;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public Integer getArticleId() {
        return articleId;
    }

    public String getContent() {
        return content;
    }

    public Integer getUpNum() {
        return upNum;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIntro() {
        return intro;
    }
}
