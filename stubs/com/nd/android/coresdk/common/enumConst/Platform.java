// Stand-in for Platform of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.enumConst;

/**
 * Platform of the IM SDK, with the members that its callers use.
 */
public enum Platform {
    PC;
    public <R0> R0 getDesc() { return null; }
    public int getValue() {
        return ordinal();
    }
}
