// Stand-in for DispatchMessageBody of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.body.impl.cnfMessageBody;

/**
 * DispatchMessageBody of the IM SDK, with the members that its callers use.
 */
public class DispatchMessageBody extends com.nd.android.coresdk.message.body.impl.BaseBody {
    public void setData(String p0, String p1, String p2) {}
}
