// Stand-in for Direction of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.enumConst;

/**
 * Direction of the IM SDK, with the members that its callers use.
 */
public enum Direction {
    NEWER, OLDER;
    public int getValue() {
        return ordinal();
    }
}
