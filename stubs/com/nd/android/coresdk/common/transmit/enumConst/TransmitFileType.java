// Stand-in for TransmitFileType of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.transmit.enumConst;

/**
 * TransmitFileType of the IM SDK, with the members that its callers use.
 */
public enum TransmitFileType {
    AUDIO, FILE, VIDEO;
    public int getType() { return 0; }
    public int getValue() {
        return ordinal();
    }
}
