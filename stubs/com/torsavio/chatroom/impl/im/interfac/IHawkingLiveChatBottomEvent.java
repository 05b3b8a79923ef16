// Stand-in for part of the maker's live module (com.torsavio.chatroom.impl.im.interfac), absent from the sources: events of the chat's input bar: the send button pressed with the typed text.
package com.torsavio.chatroom.impl.im.interfac;

import android.text.Editable;

/**
 * Events of the chat's input bar: the send button pressed with the typed text.
 */
public interface IHawkingLiveChatBottomEvent {

    void onSendClick(Editable content);
}
