// Stand-in for com.nd.android.im.filecollection.ui.collection.presenter.BaseCollectionPresenter of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.collection.presenter;

import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;

public abstract class BaseCollectionPresenter {
    public abstract IFileGetter generateLoadDataFromLocalGetter(int limit);

    public abstract IFileGetter generateLoadDataFromNetGetter(int limit);

    public abstract IFileGetter generateLoadDataBySortFromNetGetter(int limit, String orderType, String sortType);

    public abstract IFileGetter generateLoadMoreDataFromNetGetter(int limit, int offset);

    public abstract IFileGetter generateGoBackDataFromLocalGetter(int limit);

    public abstract IFileGetter generateGoBackDataFromNetGetter(int limit);

    public abstract void getPermission();

}
