// Stand-in for the maker's photo viewer library: an entry of the long-press menu of a picture.
package com.nd.android.sdp.photoviewpager.longclick.pojo;

public abstract class LongClickItem {
    /** what the entry does, as the menu names it */
    public abstract String getAction();
}
