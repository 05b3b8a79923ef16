// Stand-in for IScreenContainer of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.sdp.android.im.split_screen;

/**
 * IScreenContainer of the IM SDK, with the members that its callers use.
 */
public interface IScreenContainer {
    default boolean closeSplitView() { return false; }
    default int getBottomViewId() { return 0; }
    default int getMainViewId() { return 0; }
    default com.nd.sdp.android.im.split_screen.ScreenState getScreenState() { return null; }
    default int getTopViewId() { return 0; }
    default boolean hideSplitView() { return false; }
    default void registerScreenChangeListener(String p0, com.nd.sdp.android.im.split_screen.OnScreenChangeListener p1) {}
    default int showSplitView(com.nd.sdp.android.im.split_screen.ISplitPage page) { return 0; }
    default void unregisterScreenChangeListener(String p0) {}
}
