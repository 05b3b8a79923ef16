package com.nd.sdp.live.impl.play.widget.remindview;

/**
 * Contract of a live page and its presenter.
 */
public interface UserRemindInterface {
    void switchRemind(Style style, String msg, String bid);
    Style getCurrentPlayState();
}
