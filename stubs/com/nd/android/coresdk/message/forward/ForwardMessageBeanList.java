// Stand-in for ForwardMessageBeanList of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.forward;

/**
 * ForwardMessageBeanList of the IM SDK, with the members that its callers use.
 */
public class ForwardMessageBeanList {
    public java.lang.Object messages;
}
