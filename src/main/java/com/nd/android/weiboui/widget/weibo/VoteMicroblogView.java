/*
 * A MicroblogView that adds a vote extension inside the dynamic root. initViews creates it after
 * the base views, and bindData binds it with the same post and config after the base binding, so
 * bindData must follow initViews.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public final class VoteMicroblogView extends MicroblogView {
    private static final String TAG = VoteMicroblogView.class.getSimpleName();

    private VoteExtensionView dynamicView;

    public VoteMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        dynamicView = new VoteExtensionView(context, getDynamicRoot());
    }

    @Override
    protected void bindData() {
        super.bindData();
        dynamicView.bind(microblog, viewConfig);
    }

}
