/*
 * Jackson-mapped search hit that pairs a news article ("news") with its category ("category").
 * Either key may be missing from the JSON, which leaves that field null; NetSearchProvider skips
 * items whose news is null.
 */
package com.nd.sdp.android.rnnews.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class SearchResultItem implements Serializable {

    /**
     * Serialized instances only read back while this value stays the same; it matches
     * BaseListBean's value but needs to be stable only for this class.
     */
    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("news")
    private NewsDetail news;

    @JsonProperty("category")
    private CategoryInfo category;

    public SearchResultItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewsDetail getNews() {
        return news;
    }

    public void setNews(NewsDetail news) {
        this.news = news;
    }

    public CategoryInfo getCategory() {
        return category;
    }

    public void setCategory(CategoryInfo category) {
        this.category = category;
    }
}
