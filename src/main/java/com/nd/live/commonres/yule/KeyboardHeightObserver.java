package com.nd.live.commonres.yule;

/**
 * Hears the soft keyboard's height (0 when it is hidden) and the screen's orientation.
 */
public interface KeyboardHeightObserver {

    void onKeyboardHeightChanged(int height, int orientation);
}
