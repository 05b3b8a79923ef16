/*
 * Default avatar click handler that opens the page for the clicked user id through
 * CommentActivityUtils.
 */
package com.nd.sdp.android.commentui.inter;

import android.content.Context;

import com.nd.sdp.android.commentui.utils.comment.CommentActivityUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 默认头像点击事件
 *
 */
public class DefaultAvatarClickListener implements OnAvatarClickListener {

    public DefaultAvatarClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(Context context, long uid) {
        // Passes the caller's context and user id straight through, with no checks on either.
        CommentActivityUtils.onAvatarClickGoPage(context,uid);
    }
}
