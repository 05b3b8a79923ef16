// Stand-in for UserIdBinder of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.sdp.android.im.push;

/**
 * UserIdBinder of the IM SDK, with the members that its callers use.
 */
public class UserIdBinder {
    public static void bindUserId(String p0) {}
}
