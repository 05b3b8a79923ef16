// Stand-in for the maker's photo viewer (com.nd.android.sdp.common.photoviewpager), absent from the sources:
// what the viewer asks its caller while it shows the pictures.
package com.nd.android.sdp.common.photoviewpager;

import android.widget.ImageView;

public interface Callback {
    /** The view on the caller's screen that shows the picture of the url (the viewer opens from it); may be null. */
    ImageView getPreviewView(String url);
}
