package com.nd.sdp.android.proxylayer;

/**
 * Sortable of the IM SDK, with the members that its callers use.
 */
public interface Sortable {
    default int getPriority() { return 0; }
}
