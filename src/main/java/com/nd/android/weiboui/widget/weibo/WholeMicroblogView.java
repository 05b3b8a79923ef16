/*
 * Adds a vote extension to the multimedia post view. It is created in the dynamic root after the
 * base initViews and bound after the base bindData, which needs initViews to have run.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public final class WholeMicroblogView extends MultiMediaMicroblogView {

    /** 投票扩展类 */
    private VoteExtensionView dynamicView;

    public WholeMicroblogView(Context context, ViewConfig viewConfig) {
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
