/*
 * Stands in for the IM module's chat item animation contract, absent from the sources: a chat
 * item view that an animation can run on (the item, its avatar and message views; a lifecycle
 * drawn with the item).
 */
package com.nd.module_im.im.chat.item;

import android.view.View;

public interface ChatItemContract {
    View getItemView();

    View getAvatarView();

    View getMsgView();

    void setMsgAnimationLifecycle(MsgAnimationLifecycle lifecycle);

    /** Whether the item shows a text message (false unless the item says so). */
    default boolean isTextItem() {
        return false;
    }

    /** Whether the item plays message animations (false unless the item says so). */
    default boolean isAnimationEnabled() {
        return false;
    }
}
