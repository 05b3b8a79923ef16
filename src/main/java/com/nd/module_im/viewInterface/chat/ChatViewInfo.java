package com.nd.module_im.viewInterface.chat;

import rx.functions.Action0;

/**
 * What a chat screen tells about its state: whether messages are sent in burn-after-reading
 * mode, and the action that switches that mode.
 */
public interface ChatViewInfo {
    boolean isBurnMode();

    Action0 getSwitchBurnAction();
}
