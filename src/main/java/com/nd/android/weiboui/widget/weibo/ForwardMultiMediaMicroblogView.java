/*
 * Adds the root post's attachments to a repost view. initViews2 places a MicroblogAttachView
 * inside the shared forward area. refreshExtra binds that view after the parent has resolved the
 * root post.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.MicroblogAttachView;
import com.nd.sdp.imapp.fix.Hack;

public class ForwardMultiMediaMicroblogView extends ForwardMicroblogView {

    private final static String TAG3 = ForwardMultiMediaMicroblogView.class.getSimpleName();

    protected MicroblogAttachView mediaContentView;

    public ForwardMultiMediaMicroblogView(Context context,ViewConfig viewConfig) {
        super(context,viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initViews2() {
        super.initViews2();
        mediaContentView = new MicroblogAttachView(context, getForwardDynamicRoot(),isDetail);
    }

    @Override
    protected void refreshExtra() {
        super.refreshExtra();

        // This runs after super, so it sees a root that the parent may have just derived, or null
        // if none was found.
        mediaContentView.bind(rooMicroblog);
    }

}
