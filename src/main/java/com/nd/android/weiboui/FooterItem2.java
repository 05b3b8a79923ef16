package com.nd.android.weiboui;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogCommentExt;

/**
 * An action on a comment of the detail page (praise, up-step): shows the comment's count and
 * acts on a tap.
 */
public interface FooterItem2 {

    void bind(MicroblogCommentExt commentExt);

    View getRootView();

    /** the item's view (its root view) */
    default View getView() {
        return getRootView();
    }
}
