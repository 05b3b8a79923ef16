package com.nd.android.im.chatroom_ui.view.activity.hall.listener;

/**
 * The hall that hosts the room lists: it hears their refreshes.
 */
public interface HallListener extends OnRefreshListener {
}
