package com.nd.module_im.im.widget.header;

import android.support.v7.widget.RecyclerView;

/**
 * The list adapter with header and footer rows under its other package name (the contact
 * picker's); see {@link com.nd.module_im.im.widget.recycler.HeaderRecyclerAdapter}.
 */
public abstract class HeaderRecyclerAdapter extends com.nd.module_im.im.widget.recycler.HeaderRecyclerAdapter {
    public HeaderRecyclerAdapter(RecyclerView.Adapter adapter, int headerCount, int footerCount) {
        super(adapter, headerCount, footerCount);
    }
}
