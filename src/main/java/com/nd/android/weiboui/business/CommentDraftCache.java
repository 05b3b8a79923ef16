/*
 * Keeps unsent comment drafts in a static in-memory map that is created on the first save and
 * dropped entirely by clearDrafts. Keys are built by concatenating the current uid with the blog
 * id, and optionally the comment id.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.nd.weibo.WeiboConfig;

public class CommentDraftCache {

    /**
     * 缓存评论草稿
     */
    private static Map<String, String> drafts;

    /**
     * 构建评论草稿箱Key
     * @param blogId 微博id
     * @return key
     */
    public static String buildBlogKey(String blogId) {
        // Example: uid 100 and blog "7" give "1007"; buildCommentKey with comment "3" gives
        // "10073".
        return WeiboConfig.getCurrentUid() + blogId;

    }

    /**
     * 构建评论草稿箱Key
     * @param blogId 微博id
     * @param commentId 评论id
     * @return key
     */
    public static String buildCommentKey(String blogId, String commentId) {
        return WeiboConfig.getCurrentUid() + blogId + commentId;
    }


    public static String getDraft(String commentDraftId) {
        return (drafts != null && !TextUtils.isEmpty(commentDraftId)) ? drafts.get(commentDraftId) : null;
    }

    public static void saveDraft(String commentDraftId, String draftContent) {
        // Empty content is ignored rather than stored, so an existing draft under the key stays
        // until removeDraft is called.
        if (TextUtils.isEmpty(commentDraftId) || TextUtils.isEmpty(draftContent)) {
            return ;
        }
        if (drafts == null) {
            drafts = new HashMap<>();
        }
        drafts.put(commentDraftId, draftContent);
    }

    public static void removeDraft(String commentDraftId) {
        if (drafts == null || TextUtils.isEmpty(commentDraftId)) {
            return;
        }
        drafts.remove(commentDraftId);
    }

    public static void clearDrafts() {
        if (drafts != null) {
            drafts.clear();
            // Nulling the map lets the next saveDraft start a fresh one.
            drafts = null;
        }
    }
}
