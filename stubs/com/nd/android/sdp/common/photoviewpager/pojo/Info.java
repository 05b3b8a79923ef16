// Stand-in for the maker's photo viewer (com.nd.android.sdp.common.photoviewpager), absent from the sources:
// one page of the viewer.
package com.nd.android.sdp.common.photoviewpager.pojo;

import java.io.Serializable;

public abstract class Info implements Serializable {
    /** The picture that the page shows (the picture itself, or a video's thumbnail). */
    public abstract String getShowUrl();
}
