/*
 * Holds one search history entry, mapped from JSON, with a keyword and a timestamp. Equality and
 * hashing look only at the keyword, while sorting looks only at the time. Unknown JSON fields are
 * ignored.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一条搜索历史；关键字相同即视为同一条，较新的排在前面
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchHistory implements Comparable<SearchHistory> {

    @JsonProperty("keyword")
    private String mKeyword;

    @JsonProperty("time")
    private long mTime;

    public String getKeyword() {
        return mKeyword;
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    @Override
    public int compareTo(SearchHistory another) {
        // Sorts by time, newest first: an entry with time 200 sorts before one with time 100 (-1
        // is returned). Comparing the values instead of subtracting them avoids overflow when a
        // long is cut to int.
        return mTime == another.mTime ? 0 : (mTime > another.mTime ? -1 : 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchHistory that = (SearchHistory) o;
        // Two entries with the same keyword but different times are equal, so a hash set keeps
        // only one of them; two null keywords also count as equal.
        return mKeyword != null ? mKeyword.equals(that.mKeyword) : that.mKeyword == null;
    }

    @Override
    public int hashCode() {
        return mKeyword != null ? mKeyword.hashCode() : 0;
    }
}
