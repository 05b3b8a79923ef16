// Stand-in for OnScreenChangeListener of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.sdp.android.im.split_screen;

/**
 * OnScreenChangeListener of the IM SDK, with the members that its callers use.
 */
public interface OnScreenChangeListener {
    default void onSplitSizeChange(int p0, int p1) {}
    default void onStateChange(com.nd.sdp.android.im.split_screen.ScreenState p0) {}
}
