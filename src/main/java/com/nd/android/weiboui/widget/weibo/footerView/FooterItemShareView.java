/*
 * A footer button whose count is the microblog's share total and whose tap passes the microblog
 * and the view config to a ShareHelper; the helper is created on the first tap and reused for
 * every later one.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.ShareHelper;
import com.nd.app.factory.zjyx.R;

/**
 * The share button of a microblog's footer: hands the microblog to the share panel.
 */
public final class FooterItemShareView extends FooterItemBaseView {

    private ShareHelper shareHelper;

    public FooterItemShareView(Context context) {
        super(context);
    }

    @Override
    int getIconRes() {
        return R.drawable.weibo_ic_share;
    }

    @Override
    String getLabel() {
        return context.getString(R.string.weibo_share);
    }

    /**
     * Reads 0 while the microblog has no counter object, so a new microblog shows no share count.
     */
    @Override
    long getCount2() {
        return (microblog.getObjectCount() != null) ? microblog.getObjectCount().getShared() : 0;
    }

    @Override
    void onFooterItemClick() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper() {
                @Override
                public void onShareFinished() {
                }
            };
        }
        shareHelper.share(context, microblog, viewConfig);
    }
}
