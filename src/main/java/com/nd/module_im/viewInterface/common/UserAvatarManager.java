package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UserAvatarUrlFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

/**
 * Avatars of users (the UC avatar service, by uid), with the given default picture; ids that are
 * not uids show the default picture.
 */
public class UserAvatarManager extends AbstractAvatarManager {
    private final UrlFactory mUrlFactory = new UserAvatarUrlFactory();

    public UserAvatarManager(int defaultResId) {
        super(defaultResId);
    }

    /** A user's avatar opens the user's page (the life component's others page, as the friend list's "add friend" does). */
    @Override
    public void clickAvatar(Context context, String url, Bundle extra) {
        AppFactory.instance().getIApfPage().goPage(context, "cmp://com.nd.pbl.pblcomponent/others?uid=" + url);
    }

    @Override
    protected UrlFactory getUrlFactory() {
        return mUrlFactory;
    }

    @Override
    public String getDisplayUri(String url, CsManager.CS_FILE_SIZE size) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            Long.parseLong(url);
        } catch (NumberFormatException e) {
            return null;
        }
        try {
            return super.getDisplayUri(url, size);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
