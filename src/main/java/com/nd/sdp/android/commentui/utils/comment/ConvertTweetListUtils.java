/*
 * Turns the raw text of comments into styled spans and stores them back on each CommentInfo, using
 * CommentUtils.resolveAll with the application context from GlobalSetting. The list method filters
 * entries and delegates to the four-argument convertReply, which the three-argument overload also
 * reaches with clicking turned on.
 */
package com.nd.sdp.android.commentui.utils.comment;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.commentui.GlobalSetting;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.widget.DefaultContentClickListener;

import java.util.List;

/**
 * 评论
 */
public class ConvertTweetListUtils {

    /**
     * 转化评论列表
     *
     * @param items 需要转化的评论列表
     * @param isFetchSource 是否处理所有评论
     * @param textSize 文本大小
     * @param bFlash 是否需要支持跳转
     */
    public static void convertReplyTopicList(List<CommentInfo> items, boolean isFetchSource, int textSize, boolean bFlash) {
        // A null or empty list is left untouched, and entries whose content is empty are skipped
        // rather than given a span.
        if (items == null || items.isEmpty()) {
            return;
        }
        final int len = items.size();
        for (int i = 0; i < len; i++) {
            if (!TextUtils.isEmpty(items.get(i).getContent())) {
                convertReply(items.get(i), isFetchSource, textSize, bFlash);
            }
        }
    }

    /**
     * 转化评论
     *
     * @param cmtInfo 需要转化的评论实体
     * @param isFetchSource 是否处理所有评论,true：处理
     * @param textSize 字体大小
     */
    public static void convertReply(CommentInfo cmtInfo, boolean isFetchSource, int textSize) {
        convertReply(cmtInfo, isFetchSource, textSize, true);
    }

    /**
     * 转化评论
     *
     * @param cmtInfo 需要转化的评论实体
     * @param isFetchSource 是否处理所有评论,true：处理
     * @param textSize 字体大小
     * @param isGoPage 是否支持跳转
     */
    public static void convertReply(CommentInfo cmtInfo, boolean isFetchSource, int textSize, boolean isGoPage) {
        if (cmtInfo == null) {
            return;
        }
        Context context = GlobalSetting.applicationContext;
        DefaultContentClickListener mOnContentClickListener;
        // With isGoPage false no listener is passed, so the resolved spans carry no click handler.
        if (isGoPage) {
            mOnContentClickListener = new DefaultContentClickListener();
        } else {
            mOnContentClickListener = null;
        }
        // Non-positive sizes fall back to 30, e.g. 0 becomes 30 while 24 stays 24; the one value
        // is used for both size arguments.
        textSize = textSize <= 0 ? 30 : textSize;
        cmtInfo.setmContentSS(CommentUtils.resolveAll(context, cmtInfo.getContent(), textSize, textSize, mOnContentClickListener));

        // Only when isFetchSource is set is a second span, resolved from the same content and
        // listener, stored as the source span.
        if (isFetchSource) {
            cmtInfo.setmSourceToSS(CommentUtils.resolveAll(context, cmtInfo.getContent(), textSize, textSize, mOnContentClickListener));
        }
    }
}
