package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.MicroblogUserInfoExtendView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;

import utils.UserInfoDisplayManager;

/**
 * Fills a microblog card's header with its author: the author row goes into the header the first time, then
 * each bind shows the author's picture and name. A tap on the picture goes to the card (its click handler opens
 * the author's home page when the card allows it).
 */
public class UserConfigViewBinder {

    private final ViewGroup header;

    public UserConfigViewBinder(ViewGroup header) {
        this.header = header;
    }

    public void bind(Context context, MicroblogInfoExt microblog, ViewConfig viewConfig,
                     MicroblogUserInfoExtendView userInfoView) {
        if (userInfoView.getParent() == null) {
            header.addView(userInfoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            View.OnClickListener card = findClickHandler();
            if (card != null) {
                userInfoView.avatarView.setOnClickListener(card);
            }
        }
        if (microblog == null) {
            return;
        }
        NDAvatarLoader.with(context).uid(microblog.getUid()).into(userInfoView.avatarView);
        UserInfoDisplayManager.getInstance().displayUserName(userInfoView.nameView, microblog.getUid(),
                microblog.getmDisplayName());
    }

    /** The nearest view above the header that handles clicks (the card). */
    private View.OnClickListener findClickHandler() {
        ViewParent parent = header.getParent();
        while (parent != null) {
            if (parent instanceof View.OnClickListener) {
                return (View.OnClickListener) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
