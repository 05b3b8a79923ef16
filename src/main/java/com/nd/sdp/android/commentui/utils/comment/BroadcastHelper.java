/*
 * Sends an in-process broadcast through LocalBroadcastManager so registered receivers can refresh
 * a locally created comment. The intent carries the comment under "comment" only when it is
 * non-null, plus the local creation time under "localCreateAt".
 */
package com.nd.sdp.android.commentui.utils.comment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.sdp.android.commentui.bean.CommentInfo;

public class BroadcastHelper {

    public static class BroadcastActionType {
        public static final int COMMENT = 0;
        public static final int DELETE = 1;
    }

    public static void sendRefreshLocalMicroblogCommentBroadcast(Context context, CommentInfo info, long localCreateAt) {
        Intent msg = new Intent("com.nd.sdp.android.commentui.refresh-local-comment");
        if (info != null) {
            msg.putExtra("comment", info);
        }
        msg.putExtra("localCreateAt", localCreateAt);
        LocalBroadcastManager.getInstance(context).sendBroadcast(msg);
    }
}
