// Stand-in for part of the maker's live module (com.torsavio.chatroom.impl.im.interfac), absent from the sources: a page that tells its screen orientation to the chat it holds.
package com.torsavio.chatroom.impl.im.interfac;

/**
 * A page that tells its screen orientation to the chat it holds.
 */
public interface IActivityInfo {

    int getScreenOrientation();
}
