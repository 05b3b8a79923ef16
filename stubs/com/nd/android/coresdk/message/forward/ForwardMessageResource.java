// Stand-in for ForwardMessageResource of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.forward;

/**
 * ForwardMessageResource of the IM SDK, with the members that its callers use.
 */
public class ForwardMessageResource {
    public String rid;
}
