/*
 * Holds the settings for one microblog list request: scope, refresh time, request handler, paging
 * bounds, and an extraValue slot whose meaning depends on scope.branch. init sets the first three
 * fields. The getters read extraValue only when the branch matches, so scope must be set before
 * they are called.
 */
package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.RequestManager2;

import java.util.Map;

public class MicroblogTaskParam {
    public Map<String, Object> extraParams;
    public boolean flag = false;
    public MicroblogScope scope;
    public long refreshTime = 0;
    public RequestManager2 handler;
    public boolean enabled = true;
    public Object extraValue;

    /**
     * Paging defaults: both ids start at "0", the time window runs from -1 to Long.MAX_VALUE, and
     * 20 items are requested per page.
     */
    public String maxId = "0";
    public String sinceId = "0";
    public long upperTime = Long.MAX_VALUE;
    public long lowerTime = -1;
    public int pageSize = 20;
    public int offset = 0;
    public MicroblogTimeScope timeScope;
    public long lastTime;
    public boolean hasMore;
    public boolean finished = false;

    public void init(MicroblogScope scope, long refreshTime, RequestManager2 handler) {
        this.scope = scope;
        this.refreshTime = refreshTime;
        this.handler = handler;
    }

    public long getUid() {
        // Returns extraValue as a uid only when branch is 3 and it holds a Long; any other case
        // yields 0.
        long uid = 0;
        if (scope.branch == 3 && extraValue != null && extraValue instanceof Long) {
            uid = (Long) extraValue;
        }

        return uid;
    }

    public String getTopic() {
        // Same pattern as getUid: a topic when branch is 4, and the group id below when branch is
        // 14; otherwise the empty string.
        String topic = "";
        if (scope.branch == 4 && extraValue != null && extraValue instanceof String) {
            topic = (String) extraValue;
        }
        return topic;
    }

    public String getGroupId() {
        String groupid = "";
        if (scope.branch == 14 && extraValue != null && extraValue instanceof String) {
            groupid = (String) extraValue;
        }
        return groupid;
    }
}
