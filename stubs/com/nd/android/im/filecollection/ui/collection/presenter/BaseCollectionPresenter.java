// Stand-in for com.nd.android.im.filecollection.ui.collection.presenter.BaseCollectionPresenter of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.collection.presenter;

import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.android.im.filecollection.ui.base.presenter.BaseFileListPresenter;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows a collection's folders: the subclass gives the getters of each way a page is got (from the
 * database, the server, the memory cache), this class runs them off the main thread and hands the
 * pages to the view. The folders gone into are kept, so that back returns to the one before.
 */
public abstract class BaseCollectionPresenter extends BaseFileListPresenter<IBaseCollectionPresenter.IView>
        implements IBaseCollectionPresenter {

    protected ITenant mTenant;
    protected CSBaseDir mCurrentDir;
    private final Deque<CSBaseDir> mDirStack = new ArrayDeque<>();

    public BaseCollectionPresenter(IBaseCollectionPresenter.IView pView) {
        super(pView);
    }

    protected abstract IFileGetter generateLoadDataFromLocalGetter(int limit);

    protected abstract IFileGetter generateLoadDataFromNetGetter(int limit);

    protected abstract IFileGetter generateLoadDataBySortFromNetGetter(int limit, String orderType, String sortType);

    protected abstract IFileGetter generateLoadMoreDataFromNetGetter(int limit, int offset);

    protected abstract IFileGetter generateGoBackDataFromLocalGetter(int limit);

    protected abstract IFileGetter generateGoBackDataFromNetGetter(int limit);

    @Override
    public CSBaseDir getCurrentDir() {
        return mCurrentDir;
    }

    @Override
    public void loadData() {
        if (mCurrentDir == null) {
            return;
        }
        int limit = mView.getPageLimit();
        show(generateLoadDataFromLocalGetter(limit), false);
        show(generateLoadDataFromNetGetter(limit), true);
    }

    @Override
    public void enterDir(CSBaseDir pDir) {
        if (mCurrentDir != null) {
            mDirStack.push(mCurrentDir);
        }
        mCurrentDir = pDir;
        loadData();
    }

    @Override
    public boolean goBack() {
        if (mDirStack.isEmpty()) {
            return false;
        }
        mCurrentDir = mDirStack.pop();
        int limit = mView.getPageLimit();
        show(generateGoBackDataFromLocalGetter(limit), false);
        show(generateGoBackDataFromNetGetter(limit), true);
        return true;
    }

    @Override
    public void sortBy(String pOrderType, String pSortType) {
        mCurrentDir.setSort(pSortType, pOrderType);
        show(generateLoadDataBySortFromNetGetter(mView.getPageLimit(), pOrderType, pSortType), true);
    }

    @Override
    public void loadMoreData(int pOffset) {
        mCompositeSubscription.add(get(generateLoadMoreDataFromNetGetter(mView.getPageLimit(), pOffset))
                .subscribe(new Subscriber<List<ICSEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(e, R.string.cscollection_loading_failed);
                        mView.showNoMoreData();
                    }

                    @Override
                    public void onNext(List<ICSEntity> pEntities) {
                        if (pEntities.isEmpty()) {
                            mView.showNoMoreData();
                        } else {
                            mView.showMoreData(pEntities);
                        }
                    }
                }));
    }

    /** Shows the page the getter gives; a failure is told only for the server's page. */
    private void show(IFileGetter pGetter, final boolean pFromNet) {
        final CSBaseDir dir = mCurrentDir;
        mCompositeSubscription.add(get(pGetter).subscribe(new Subscriber<List<ICSEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (pFromNet) {
                    mView.toast(e, R.string.cscollection_loading_failed);
                }
            }

            @Override
            public void onNext(List<ICSEntity> pEntities) {
                // A page of a folder left in the meantime is dropped.
                if (dir == mCurrentDir && (pFromNet || !pEntities.isEmpty())) {
                    mView.showData(dir, pEntities);
                }
            }
        }));
    }

    private Observable<List<ICSEntity>> get(final IFileGetter pGetter) {
        return Observable.fromCallable(new Callable<List<ICSEntity>>() {
            @Override
            public List<ICSEntity> call() throws Exception {
                return pGetter.getEntities();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
