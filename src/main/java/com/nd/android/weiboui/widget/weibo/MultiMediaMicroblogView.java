package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.android.weiboui.MicroblogAttachView;
import com.nd.android.weiboui.bean.SharedLinkInfo;

/**
 * A microblog card with its pictures, audio and video below the text, and the link card (title, picture) of a
 * shared page.
 */
public class MultiMediaMicroblogView extends MicroblogView {

    protected MicroblogAttachView mediaContentView;
    private MicroblogLinkView linkView;

    public MultiMediaMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mediaContentView = new MicroblogAttachView(context, getDynamicRoot(), isDetail);
        linkView = new MicroblogLinkView(context, (ViewGroup) getDynamicRoot());
    }

    @Override
    protected void bindData() {
        super.bindData();
        mediaContentView.bind(microblog);
        boolean shared = SharedLinkInfo.isShareLink(microblog.getSharedLinkInfo());
        linkView.setVisibility(shared ? VISIBLE : GONE);
        if (shared) {
            linkView.bindData(microblog);
        }
    }
}
