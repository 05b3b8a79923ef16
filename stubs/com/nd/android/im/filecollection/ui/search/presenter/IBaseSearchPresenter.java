// Stand-in for com.nd.android.im.filecollection.ui.search.presenter.IBaseSearchPresenter of the maker's SDK, absent
// from the sources: the search of a collection and what its view shows.
package com.nd.android.im.filecollection.ui.search.presenter;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.presenter.IBasePresenter;

import java.util.List;

public interface IBaseSearchPresenter extends IBasePresenter {

    void searchByName(String name);

    void searchByType(String type);

    /** The next page of a search by name, from the update time of the last entry shown. */
    void loadMoreDataByName(long updateTime, String name);

    void loadMoreDataByType(int offset, String type);

    interface IView extends IBasePresenter.IBaseView {
        int getPageLimit();

        void showDataFromName(List<ICSEntity> pEntities);

        void showEmptyFromName();

        void showDataFromType(List<ICSEntity> pEntities);

        void showEmptyFromType();

        void showMoreData(List<ICSEntity> pEntities);

        void showNoMoreData();

        /** Pages are asked for while the list is scrolled to its end. */
        void addOnScrollListener();

        void clearOnScrollListener();
    }
}
