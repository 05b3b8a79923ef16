/*
 * String constants for a version path prefix ending in a slash and two page names.
 */
package com.nd.sdp.android.rnnews.utils;

public class PageConst {

    public static final String VERSION = "v0.1/";
    public static final String MY_PAGE = "mypage";
    public static final String OTHER_PAGE = "otherpage";

}
