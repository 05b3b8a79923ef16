// Stand-in for ObjectCloner of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.tools.cloneUtils;

/**
 * ObjectCloner of the IM SDK, with the members that its callers use.
 */
public class ObjectCloner {
    public static <R0> R0 cloneObject(nd.sdp.android.im.sdk.im.conversation.IConversationExt p0) { return null; }
}
