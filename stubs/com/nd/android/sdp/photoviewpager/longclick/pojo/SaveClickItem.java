// Stand-in for the maker's photo viewer library: the long-press entry that saves the picture to the gallery.
package com.nd.android.sdp.photoviewpager.longclick.pojo;

public class SaveClickItem extends LongClickItem {
    @Override
    public String getAction() {
        return "save";
    }
}
