package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.MicroblogUser;

/**
 * The signed-in user as the author of what the posting service sends.
 */
public final class CurrentUserProvider {

    private CurrentUserProvider() {
    }

    public static MicroblogUser getCurrentUser() {
        return MicroblogUserHelper.getCurrentUser();
    }
}
