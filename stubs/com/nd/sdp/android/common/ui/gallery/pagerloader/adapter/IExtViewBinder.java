// Stand-in for the common-ui gallery's IExtViewBinder: binds a view drawn over a gallery page. Nothing in this
// program calls its members, so the stand-in declares none.
package com.nd.sdp.android.common.ui.gallery.pagerloader.adapter;

public interface IExtViewBinder<T, V extends ExtViewHolder> {
}
