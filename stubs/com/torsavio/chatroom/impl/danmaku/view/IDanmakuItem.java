// Stand-in for part of the maker's live chat room (com.torsavio.chatroom.impl.danmaku.view), absent from the sources: a comment that flies over the live picture.
package com.torsavio.chatroom.impl.danmaku.view;

/**
 * A bullet comment: its text, whether the user sent it (drawn in another colour), and where it
 * is on its way across the view.
 */
public interface IDanmakuItem {
    CharSequence getContent();

    boolean isMyMessage();

    /** Left edge in pixels; starts at the view's right edge. */
    float getX();

    void setX(float x);
}
