// Stand-in for com.nd.android.im.filecollection.ui.collection.item.viewHolder.list.FileCollectionListViewHolder of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.collection.item.viewHolder.list;

import android.view.View;

import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;
import com.nd.android.im.filecollection.ui.collection.item.viewHolder.BaseCollectionViewHolder;

/**
 * A row of a collection's folder list shown as a list (a file or a folder).
 */
public class FileCollectionListViewHolder extends BaseCollectionViewHolder {

    public FileCollectionListViewHolder(View itemView, ICommonDownloadView pDownloadView) {
        super(itemView, pDownloadView);
    }
}
