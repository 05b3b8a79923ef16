// Stand-in for ForwardMessageCom of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.forward;

/**
 * ForwardMessageCom of the IM SDK, with the members that its callers use.
 */
public class ForwardMessageCom {
    public static <R0> R0 createMultiForwardMessageResource(com.nd.android.coresdk.message.forward.ForwardMessageBeanList p0) throws com.nd.smartcan.core.restful.ResourceException { return null; }
    public static <R0> R0 queryMultiForwardMessageResource(String p0) { return null; }
}
