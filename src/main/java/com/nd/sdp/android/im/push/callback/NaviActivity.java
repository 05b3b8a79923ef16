package com.nd.sdp.android.im.push.callback;

/**
 * NaviActivity of the IM SDK, with the members that its callers use.
 */
public class NaviActivity {
}
