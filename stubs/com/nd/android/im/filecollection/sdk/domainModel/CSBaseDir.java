/* Stands in for the file-collection library's folder model CSBaseDir (absent): a folder holding its entry. */
package com.nd.android.im.filecollection.sdk.domainModel;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.basicService.EntitiesResponse;
import com.nd.android.im.filecollection.sdk.basicService.IFileSearcher;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.IEntityBean;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * A folder of a file collection, holding the entry (IEntityBean) the server or the database gave
 * for it: its name, parent and owner; and the order its list is asked in (sort field, order).
 */
public class CSBaseDir implements ICSEntity {

    /** Sort fields and orders of a folder's list, as the collection's server takes them. */
    public static final String SORT_UPDATE_TIME = "update_time";
    public static final String SORT_NAME = "name";
    public static final String ORDER_DESC = "desc";
    public static final String ORDER_ASC = "asc";

    private final IEntityBean mBeanData;
    private String mSortType = SORT_UPDATE_TIME;
    private String mOrderType = ORDER_DESC;

    public CSBaseDir(IEntityBean pBeanData) {
        mBeanData = pBeanData;
    }

    @Override
    public IEntityBean getBeanData() {
        return mBeanData;
    }

    @Override
    public long getID() {
        return mBeanData.getEntityID();
    }

    @Override
    public String getName() {
        return mBeanData.getName();
    }

    /** A folder is pinned to the top when its entry's top flag is set. */
    @Override
    public boolean isTop() {
        return mBeanData.getTopFlag() != 0;
    }

    public String getSortType() {
        return mSortType;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public void setSort(String pSortType, String pOrderType) {
        mSortType = pSortType;
        mOrderType = pOrderType;
    }

    /** Searches the collection from this folder with the given searcher (when subscribed). */
    public Observable<EntitiesResponse> search(final Context pContext, final IFileSearcher pSearcher) {
        return Observable.fromCallable(new Callable<EntitiesResponse>() {
            @Override
            public EntitiesResponse call() throws Exception {
                return pSearcher.search(pContext, CSBaseDir.this);
            }
        });
    }
}
