// Stand-in for com.nd.android.im.filecollection.ui.collection.presenter.IBaseCollectionPresenter of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.collection.presenter;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.presenter.IBasePresenter;

import java.util.List;

/**
 * The presenter of a collection's folder list: the folder shown, going into a folder and back,
 * paging and sorting, and the user's rights.
 */
public interface IBaseCollectionPresenter extends IBasePresenter {

    CSBaseDir getCurrentDir();

    /** Shows the current folder: what the database holds first, then the server's first page. */
    void loadData();

    void enterDir(CSBaseDir pDir);

    /** Goes to the folder shown before; false when the current folder is the first one shown. */
    boolean goBack();

    void loadMoreData(int pOffset);

    void sortBy(String pOrderType, String pSortType);

    void getPermission();

    interface IView extends IBasePresenter.IBaseView {
        void finishActivity();

        int getPageLimit();

        void showData(CSBaseDir pDir, List<ICSEntity> pEntities);

        void showMoreData(List<ICSEntity> pEntities);

        void showNoMoreData();
    }
}
