// Stand-in for com.nd.android.im.filecollection.ui.collection.item.viewHolder.BaseCollectionViewHolder of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.collection.item.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;

/**
 * A row of a collection's folder list: the entry it shows, drawn by its download view.
 */
public abstract class BaseCollectionViewHolder extends RecyclerView.ViewHolder {

    protected final ICommonDownloadView mDownloadView;
    private ICSEntity mEntity;

    public BaseCollectionViewHolder(View itemView, ICommonDownloadView pDownloadView) {
        super(itemView);
        mDownloadView = pDownloadView;
    }

    public void bind(ICSEntity pEntity) {
        mEntity = pEntity;
        mDownloadView.setData(pEntity);
    }

    public ICSEntity getEntity() {
        return mEntity;
    }
}
