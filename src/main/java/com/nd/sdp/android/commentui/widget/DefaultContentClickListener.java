/*
 * Default handler for taps inside comment text: URLs open in a web view page, @-mentions open the
 * page for that user id when a context is given, and tag taps do nothing.
 */
package com.nd.sdp.android.commentui.widget;

import android.content.Context;

import com.nd.sdp.android.commentui.utils.comment.CommentActivityUtils;
import com.nd.sdp.imapp.fix.Hack;

import utils.ContentUtils;

public class DefaultContentClickListener implements ContentUtils.IClickContentListener {

    public DefaultContentClickListener() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clickUrl(Context context, String url) {
        CommentActivityUtils.toWebviewActivity(context, url);
    }

    @Override
    public void clickTag(Context context, String tag) {
    }

    @Override
    public void clickAt(Context context, long uid) {
        if (context != null) {
            CommentActivityUtils.onAtClickGoPage(context, uid);
        }
    }
}
