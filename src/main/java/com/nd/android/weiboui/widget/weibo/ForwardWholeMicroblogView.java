/*
 * Shows a repost whose root post carries both attachments and a vote. It reuses the attachment
 * handling it inherits and adds a vote view to the same forward area.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public final class ForwardWholeMicroblogView extends ForwardMultiMediaMicroblogView {

    private final static String TAG4 = ForwardWholeMicroblogView.class.getSimpleName();

    private VoteExtensionView wholeVoteContentView;

    public ForwardWholeMicroblogView(Context context,ViewConfig viewConfig) {
        super(context,viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initViews2() {
        super.initViews2();

        // getForwardDynamicRoot returns the stub the parent already inflated, so the vote view
        // joins the same container as the attachment view.
        wholeVoteContentView = new VoteExtensionView(context, getForwardDynamicRoot());
    }

    @Override
    protected void refreshExtra() {
        super.refreshExtra();

        // Binds after the parent chain, which has already resolved the root and bound the
        // attachments.
        wholeVoteContentView.bind(rooMicroblog,viewConfig);



    }

}
