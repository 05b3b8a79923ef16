// Stand-in for ScreenState of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.sdp.android.im.split_screen;

/**
 * ScreenState of the IM SDK, with the members that its callers use.
 */
public enum ScreenState {
    SINGLE, TOP_SHOWING, TOP_HIDDEN, BOTTOM_SHOWING, BOTTOM_HIDDEN;
}
