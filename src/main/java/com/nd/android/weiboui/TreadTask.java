package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * Up-steps (action 0) or cancels the up-step (1) of a comment: CommentLikeTask under the name the
 * comment items use.
 */
public class TreadTask extends CommentLikeTask {

    public TreadTask(MicroblogCommentExt comment, int action, Context context, ViewConfig viewConfig) {
        super(comment, action, context, viewConfig);
    }
}
