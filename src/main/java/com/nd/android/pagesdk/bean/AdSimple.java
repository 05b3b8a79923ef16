/*
 * Serializable bean for the ads of one page as the ads endpoint returns them: who they are for
 * (uid, locale), where they show (page name, scope type and scope id), a cache deadline and the
 * AdItem list. AdService builds its local cache key from uid, page name, locale, scope type and
 * scope id, and overwrites id with that key when caching.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * 一个页面的广告（带缓存期限）
 */
public class AdSimple implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * After AdService.insertAdCache this holds the local cache key, not the server value.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("locale")
    private String locale;

    @JsonProperty("page_name")
    private String pageName;

    @JsonProperty("scope_type")
    private String scopeType;

    @JsonProperty("scope_id")
    private String scopeId;

    /**
     * Kept as the raw string from JSON; deciding expiry means parsing it at the caller.
     */
    @JsonProperty("cached_deadline")
    private String cachedDeadline;

    /**
     * Null when the JSON has no items key, since no default list is preset.
     */
    @JsonProperty("items")
    private List<AdItem> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getCachedDeadline() {
        return cachedDeadline;
    }

    public void setCachedDeadline(String cachedDeadline) {
        this.cachedDeadline = cachedDeadline;
    }

    public List<AdItem> getItems() {
        return items;
    }

    public void setItems(List<AdItem> items) {
        this.items = items;
    }
}
