package com.nd.android.im.chatroom_ui.view.callback;

/**
 * Hears the actions on a row of chat room users (the black list's delete button).
 */
public interface ChatUserCallback<T> {
    void onDelete(T user);
}
