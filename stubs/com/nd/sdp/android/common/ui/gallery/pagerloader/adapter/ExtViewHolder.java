// Stand-in for the common-ui gallery's ExtViewHolder: the holder of a view drawn over a gallery page.
package com.nd.sdp.android.common.ui.gallery.pagerloader.adapter;

public class ExtViewHolder {
}
