/*
 * Parses comment JSON into CommentInfo and keeps up to 100 parsed objects in an LRU cache keyed by
 * comment id. A lookup uses the cache only when the given id is non-empty; otherwise or on a miss
 * it parses the JSON and caches the result under the parsed object's own id.
 */
package com.nd.sdp.android.commentui.utils.comment;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

public class CommentJsonUtil {
    private static LruCache<String, CommentInfo> sMicLruCache = new LruCache<>(100);

    /**
     * Null objects are skipped; an existing entry with the same id is replaced.
     */
    public static void addToCache(CommentInfo microblogExtInfo) {
        if (microblogExtInfo != null) {
            sMicLruCache.put(microblogExtInfo.getId(), microblogExtInfo);
        }
    }

    public static CommentInfo getCommentExtBean(String cId, String cJson) throws ResourceException {
        CommentInfo cInfo = null;
        if (!TextUtils.isEmpty(cId)) {
            cInfo = sMicLruCache.get(cId);
        }

        if (cInfo == null) {
            // A ResourceException from parsing propagates to the caller and nothing is cached.
            cInfo = ClientResourceUtils.stringToObj(cJson, CommentInfo.class);
            addToCache(cInfo);
        }

        return cInfo;
    }
}
