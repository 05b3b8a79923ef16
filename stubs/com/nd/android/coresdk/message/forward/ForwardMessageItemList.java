// Stand-in for ForwardMessageItemList of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.forward;

/**
 * ForwardMessageItemList of the IM SDK, with the members that its callers use.
 */
public class ForwardMessageItemList {
    public java.util.List<com.nd.android.coresdk.message.forward.ForwardMessageItem> messages = new java.util.ArrayList<>();
}
