/*
 * Builds the list-item holder for a directory row in search results. It inflates the directory
 * item layout, wraps that view in a directory download-progress view, and hands both to the holder
 * so they share one item view.
 */
package com.nd.android.im.filecollection.ui.search.item.viewHolderCreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.CommonDownloadDirView;
import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;
import com.nd.android.im.filecollection.ui.base.item.viewHolderCreator.download.IDownloadViewHolderCreator;
import com.nd.android.im.filecollection.ui.search.item.viewHolder.BaseSearchViewHolder;
import com.nd.android.im.filecollection.ui.search.item.viewHolder.DirSearchViewHolder;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class DirSearchViewHolderCreator implements IDownloadViewHolderCreator<BaseSearchViewHolder> {
    public DirSearchViewHolderCreator() {
        // Boolean.FALSE unboxes to false, so this print never runs; the block only keeps a
        // reference to the imported class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseSearchViewHolder createViewHolder(Context context, ViewGroup parent) {
        // Passing false keeps the row detached, and parent is used only for its layout params, so
        // attaching is left to the caller.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dir, parent, false);
        ICommonDownloadView downloadProgressView = new CommonDownloadDirView(view);
        return new DirSearchViewHolder(view, downloadProgressView);
    }
}
