// Stand-in for ProcessorResult of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.enumConst;

/**
 * ProcessorResult of the IM SDK, with the members that its callers use.
 */
public enum ProcessorResult {
    CONTINUE, FINISH;
    public int getValue() {
        return ordinal();
    }
}
