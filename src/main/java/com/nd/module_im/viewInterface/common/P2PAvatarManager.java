package com.nd.module_im.viewInterface.common;

import com.nd.app.factory.zjyx.R;

/**
 * Avatars of one-to-one conversations: the partner's user avatar, with the round default avatar.
 */
public class P2PAvatarManager extends UserAvatarManager {
    public P2PAvatarManager() {
        super(R.drawable.common_ui_avatar_ic_circle_default);
    }
}
