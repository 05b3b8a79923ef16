// Stand-in for the maker's photo viewer library: the long-press entry that opens the picture's address in the browser.
package com.nd.android.sdp.photoviewpager.longclick.pojo;

public class ViewInBrowseClickItem extends LongClickItem {
    @Override
    public String getAction() {
        return "view_in_browser";
    }
}
