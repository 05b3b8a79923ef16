/*
 * Builds list-row view holders for the group-share file collection. It inflates the checked-file
 * item layout and wraps the row in a group-share download view. It then hands both to the shared
 * list view holder, so the group-share view shows the row's download state.
 */
package com.nd.anroid.im.groupshare.ui.collection.item.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;
import com.nd.android.im.filecollection.ui.base.item.viewHolderCreator.download.IDownloadViewHolderCreator;
import com.nd.android.im.filecollection.ui.collection.item.viewHolder.BaseCollectionViewHolder;
import com.nd.android.im.filecollection.ui.collection.item.viewHolder.list.FileCollectionListViewHolder;
import com.nd.anroid.im.groupshare.ui.base.GSCommonDownloadFileView;
import com.nd.app.factory.zjyx.R;

public class GSFileCollectionListViewHolderCreator implements IDownloadViewHolderCreator<BaseCollectionViewHolder> {

    @Override
    public BaseCollectionViewHolder createViewHolder(Context context, ViewGroup parent) {
        // Passing false for attachToRoot leaves the list to attach the row itself, and parent only
        // supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_file_checked,
                parent, false);
        ICommonDownloadView commonDownloadView = new GSCommonDownloadFileView(itemView);
        return new FileCollectionListViewHolder(itemView, commonDownloadView);
    }

}
