/*
 * Base for paged list presenters. Subclasses supply the data source in initDataSource and a
 * processing step in extendDealWidth. getDataFromServerOrCache runs the source's getData on an IO
 * thread, wraps each callback in a Page, processes it there, and hands it to the view on the main
 * thread, ending with onOpFinish. attach must precede a load for its results to reach a view;
 * detach cancels the latest subscription and drops the view.
 */
package com.nd.sdp.android.commentui.activity.base;

import android.content.Context;

import com.nd.sdp.android.commentui.activity.viewInterface.ICommentList;
import com.nd.sdp.android.commentui.business.dataSource.inter.IBaseListDataSource;
import com.nd.sdp.android.commentui.business.dataSource.inter.IGetDataListCallback;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 列表页的 Presenter：在后台线程向数据源取一页数据（先本地缓存、再网络，依数据源的加载策略），
 * 处理后交回主线程的页面
 */
public abstract class ListCommonBasePresenter<T> {

    protected IBaseListDataSource mDataSource;
    protected ICommentList<T> mView;
    /**
     * Holds only the latest load. A new load overwrites it without cancelling the previous one, so
     * detach cancels the most recent only.
     */
    private Subscription mSubscription;
    /**
     * Updated only by non-cache pages, so a cache page never overwrites a server total.
     */
    private int mCount;
    private boolean mIsCacheData;

    public ListCommonBasePresenter() {
        // Runs in the base constructor, before subclass field initialisers, so initDataSource must
        // not rely on subclass fields.
        initDataSource();
    }

    /**
     * 创建数据源 mDataSource 并设置其加载策略
     */
    protected abstract void initDataSource();

    /**
     * 数据交给页面前的处理（后台线程）
     */
    protected abstract void extendDealWidth(Context context, List<T> t, boolean isCacheData, int timePoint);

    public void attach(ICommentList<T> view) {
        mView = view;
    }

    public void detach() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mView = null;
    }

    /**
     * 服务端返回的总条目
     */
    public int getCount() {
        return mCount;
    }

    /**
     * 最近一次交给页面的数据是否来自本地缓存
     */
    public boolean isCacheData() {
        return mIsCacheData;
    }

    public void getDataFromServerOrCache(final Context context, final MapScriptable params, final boolean isPullRefresh) {
        // The application context keeps the background work from holding an Activity; a null
        // context stays null.
        final Context appContext = context == null ? null : context.getApplicationContext();
        mSubscription = Observable.create(new Observable.OnSubscribe<Page<T>>() {
            @Override
            public void call(final Subscriber<? super Page<T>> subscriber) {
                mDataSource.getData(params, isPullRefresh, new IGetDataListCallback<T>() {
                    @Override
                    public void getDataCallback(List<T> data, boolean isCache, int itemCount, DaoException exception) {
                        // A failure that still carries cache data is delivered as a cache page.
                        // Only a non-cache failure ends the stream with onError.
                        if (exception != null && !isCache) {
                            subscriber.onError(exception);
                            return;
                        }
                        // Processing happens before delivery, so the view receives converted
                        // items; timePoint is always 0.
                        extendDealWidth(appContext, data, isCache, 0);
                        // The source's itemCount travels as Page.count.
                        subscriber.onNext(new Page<>(data, isCache, itemCount));
                    }
                });
                // Completion follows the return of getData. Callbacks made after that point are
                // dropped, because a completed stream ignores further items.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Page<T>>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted and onError both end with onOpFinish, so the view's loading
                        // state ends either way. A detached view gets nothing.
                        if (mView != null) {
                            mView.onOpFinish(isPullRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onError(e, isPullRefresh);
                            mView.onOpFinish(isPullRefresh);
                        }
                    }

                    @Override
                    public void onNext(Page<T> page) {
                        // Records the origin of the most recent page, cache or not.
                        mIsCacheData = page.isCache;
                        if (!page.isCache) {
                            mCount = page.count;
                        }
                        if (mView != null) {
                            mView.onSetCommentInfoList(page.data, isPullRefresh, page.isCache);
                        }
                    }
                });
    }

    /**
     * Immutable carrier for one callback's data across the thread switch.
     */
    private static class Page<T> {
        final List<T> data;
        final boolean isCache;
        final int count;

        Page(List<T> data, boolean isCache, int count) {
            this.data = data;
            this.isCache = isCache;
            this.count = count;
        }
    }
}
