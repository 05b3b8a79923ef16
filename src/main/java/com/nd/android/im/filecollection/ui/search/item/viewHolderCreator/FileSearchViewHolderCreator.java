/*
 * Builds the list-item holder for a file row in search results. It inflates the file item layout,
 * wraps that view in a file download-progress view, and hands both to the holder so they share one
 * item view.
 */
package com.nd.android.im.filecollection.ui.search.item.viewHolderCreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.CommonDownloadFileView;
import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;
import com.nd.android.im.filecollection.ui.base.item.viewHolderCreator.download.IDownloadViewHolderCreator;
import com.nd.android.im.filecollection.ui.search.item.viewHolder.BaseSearchViewHolder;
import com.nd.android.im.filecollection.ui.search.item.viewHolder.FileSearchViewHolder;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class FileSearchViewHolderCreator implements IDownloadViewHolderCreator<BaseSearchViewHolder> {
    public FileSearchViewHolderCreator() {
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
        ICommonDownloadView downloadProgressView = new CommonDownloadFileView(view);
        return new FileSearchViewHolder(view, downloadProgressView);
    }
}
