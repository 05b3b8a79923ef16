/*
 * Default content click handler. Both of its callbacks, for a click on a mentioned user id and for
 * a click on a URL, have empty bodies, so clicks handled by this listener trigger no action.
 */
package com.nd.sdp.android.commentui.inter;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 默认内容点击事件
 *
 */
public class DefaultContentClickListener implements OnContentClickListener {

    public DefaultContentClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClickAt(Context context, long uid) {

    }

    @Override
    public void onClickUrl(Context context, String url) {

    }
}
