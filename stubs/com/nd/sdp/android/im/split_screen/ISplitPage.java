// Stand-in for ISplitPage of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.sdp.android.im.split_screen;

/**
 * ISplitPage of the IM SDK, with the members that its callers use.
 */
public interface ISplitPage {
    default int getDefaultHeight() { return 0; }
    default int getSplitGravity() { return 0; }
}
