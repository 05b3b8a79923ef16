package com.nd.android.im.chatroom_ui.view.activity.hall.listener;

/**
 * Told when a room list starts to refresh and when the refresh ends (with or without data).
 */
public interface OnRefreshListener {
    void startRefresh();

    void doRefreshFinish();
}
