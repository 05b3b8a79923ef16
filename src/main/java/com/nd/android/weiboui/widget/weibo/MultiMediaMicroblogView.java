package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.MicroblogAttachView;

/**
 * A microblog card with its pictures, audio and video below the text.
 */
public class MultiMediaMicroblogView extends MicroblogView {

    protected MicroblogAttachView mediaContentView;

    public MultiMediaMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mediaContentView = new MicroblogAttachView(context, getDynamicRoot(), isDetail);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mediaContentView.bind(microblog);
    }
}
