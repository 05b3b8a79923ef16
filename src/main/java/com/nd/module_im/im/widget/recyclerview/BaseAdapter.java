package com.nd.module_im.im.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the IM lists' recycler adapters that show header and footer rows around their items;
 * {@link MultiStateAdapter} sets the view states per kind of row.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The kinds of rows of such a list.
     */
    public enum ItemViewType {
        HEADER, ITEM, FOOTER
    }
}
