// Stand-in for UserOnlineInfo of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.business.queryOnlineStatus;

/**
 * UserOnlineInfo of the IM SDK, with the members that its callers use.
 */
public class UserOnlineInfo {
    public boolean isIOsPushing;
    public int[] platforms;
}
