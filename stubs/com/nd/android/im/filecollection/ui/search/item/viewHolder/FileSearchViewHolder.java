// Stand-in for com.nd.android.im.filecollection.ui.search.item.viewHolder.FileSearchViewHolder of the maker's SDK,
// absent from the sources: a search result's row for a file.
package com.nd.android.im.filecollection.ui.search.item.viewHolder;

import android.view.View;

import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;

public class FileSearchViewHolder extends BaseSearchViewHolder {

    public FileSearchViewHolder(View itemView, ICommonDownloadView pDownloadView) {
        super(itemView, pDownloadView);
    }
}
