/*
 * Holds one article category built by parse from a JSON object. Only the lottery id, sort name and
 * title have getters; id and childCount are filled but not exposed.
 */
package com.obronia.cp.data;

import org.json.JSONObject;

public final class ArticleCategory {
    private Integer childCount;
    private Integer id;
    private Integer lotteryId;
    private String artTitle;
    private String sortName;
    public static ArticleCategory parse(JSONObject json)
    {
        ArticleCategory category = new ArticleCategory();
        // optInt gives 0 and optString gives an empty string when a key is missing, so parse never
        // leaves these boxed or string fields null.
        category.id = json.optInt("id");
        category.artTitle = json.optString("artTitle");
        category.childCount = json.optInt("childCount");
        category.lotteryId = json.optInt("lotteryId");
        category.sortName = json.optString("sortName");
        return category;
    }
    public final Integer getLotteryId()
    {
        return lotteryId;
    }
    public final String getSortName()
    {
        return sortName;
    }
    public final String getArtTitle()
    {
        return artTitle;
    }

}
