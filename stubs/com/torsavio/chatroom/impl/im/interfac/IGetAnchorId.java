// Stand-in for part of the maker's live module (com.torsavio.chatroom.impl.im.interfac), absent from the sources: gives the uid of the room's anchor (whose messages are marked in the chat).
package com.torsavio.chatroom.impl.im.interfac;

/**
 * Gives the uid of the room's anchor (whose messages are marked in the chat).
 */
public interface IGetAnchorId {

    String getAnchorId();
}
