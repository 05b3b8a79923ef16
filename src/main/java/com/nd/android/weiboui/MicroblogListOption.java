package com.nd.android.weiboui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What a microblog or comment list load fills in and where it reads from. The loaders also use it
 * to collect, while converting, the ids whose counters, favourites, comments and users are
 * fetched afterwards in one request each.
 */
public class MicroblogListOption {

    /** read from the local cache only (counters and votes one by one, no network lists) */
    public boolean localOnly;
    /** look the users up among userIds (and fetch the missing ones) */
    public boolean filterByUserIds;
    /** the counters of the collected microblogs are fetched in one request afterwards */
    public boolean includeOriginal;
    /** the favourites of the collected microblogs are fetched afterwards */
    protected boolean includeForwarded;
    /** a praise list: attach the praised microblog or comment to each item */
    public boolean praiseMode;
    /** fill the circle's name of microblogs posted in a circle */
    private boolean circleOnly;
    private boolean needMicroCountInfo;
    private String bizContextId = "";

    /** ids of the microblogs met while converting (for counters and favourites) */
    public final List<String> excludeTopicIds = new ArrayList<>();
    /** ids of the comments met while converting a praise list */
    public final List<String> includeTopicIds = new ArrayList<>();
    /** users met while converting */
    public final Set<Long> userIds = new HashSet<>();
    /** vote ids met while converting */
    public final List<String> ignoredIds = new ArrayList<>();

    /** a page read from the network: users, counters, favourites and circle names filled in */
    public static MicroblogListOption createDefaultOption() {
        MicroblogListOption option = new MicroblogListOption();
        option.filterByUserIds = true;
        option.includeOriginal = true;
        option.includeForwarded = true;
        option.circleOnly = true;
        return option;
    }

    /** a single item converted as a list item is */
    public static MicroblogListOption createDefault() {
        return createDefaultOption();
    }

    /** nothing filled in beyond the conversion itself */
    public static MicroblogListOption createEmptyOption() {
        return new MicroblogListOption();
    }

    /** from the local cache, with the users */
    public static MicroblogListOption createLocalFilterOption() {
        MicroblogListOption option = createLocalOnlyOption();
        option.filterByUserIds = true;
        return option;
    }

    /** from the local cache only */
    public static MicroblogListOption createLocalOnlyOption() {
        MicroblogListOption option = new MicroblogListOption();
        option.localOnly = true;
        return option;
    }

    /** a praise list with its users, the praised objects collected for one request */
    public static MicroblogListOption createPraiseFilterOption() {
        MicroblogListOption option = createPraiseMeOption();
        option.filterByUserIds = true;
        return option;
    }

    /** the praises of the current user's microblogs and comments */
    public static MicroblogListOption createPraiseMeOption() {
        MicroblogListOption option = new MicroblogListOption();
        option.praiseMode = true;
        return option;
    }

    public List<String> getExcludeTopicIds() {
        return excludeTopicIds;
    }

    public List<String> getIncludeTopicIds() {
        return includeTopicIds;
    }

    public Set<Long> getUserIds() {
        return userIds;
    }

    public boolean isIncludeOriginal() {
        return includeOriginal;
    }

    public boolean isIncludeForwarded() {
        return includeForwarded;
    }

    public boolean isCircleOnly() {
        return circleOnly;
    }

    public boolean isNeedMicroCountInfo() {
        return needMicroCountInfo;
    }

    public void setNeedMicroCountInfo(boolean needMicroCountInfo) {
        this.needMicroCountInfo = needMicroCountInfo;
    }

    public String getBizContextId() {
        return bizContextId;
    }

    public MicroblogListOption setBizContextId(String bizContextId) {
        this.bizContextId = bizContextId == null ? "" : bizContextId;
        return this;
    }
}
