// Stand-in for the maker's photo viewer library: the long-press entry that reads a QR code in the picture.
package com.nd.android.sdp.photoviewpager.longclick.pojo;

public class QRDetectClickItem extends LongClickItem {
    @Override
    public String getAction() {
        return "qr_detect";
    }
}
