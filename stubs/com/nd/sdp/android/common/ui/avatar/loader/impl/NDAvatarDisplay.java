/*
 * Stand-in for the maker's common UI SDK's avatar display: the listener told when a loaded avatar is tapped
 * (the view, the user's id, the URL factory the avatar was loaded with).
 */
package com.nd.sdp.android.common.ui.avatar.loader.impl;

import android.view.View;

import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;

public final class NDAvatarDisplay {

    private NDAvatarDisplay() {
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(View v, String uid, UrlFactory urlFactory);
    }
}
