/*
 * Fetches the current user's resource list through a DAO on an io thread. getResourceObservable
 * does the fetch, and getMyResourceList adapts it to a listener. Each subscription either emits
 * one list and completes, or emits onError for a DaoException.
 */
package com.nd.social.rbac.inner;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbacsdk.bean.ResourceList;
import com.nd.social.rbacsdk.bean.ResourceListItem;
import com.nd.social.rbacsdk.dao.ResourceListDao;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 当前用户可用资源的取得（经缓存，可强制走网络）
 */
public class RbacResourcesManager {

    /**
     * 资源列表版本，作为请求参数区分缓存
     */
    private static final long VERSION = 0L;

    /**
     * 在 io 线程取得资源列表，结果回调给 listener
     */
    public void getMyResourceList(boolean forceNet, final RbacResourceUpdateListener listener) {
        // No observeOn is applied, so the listener's callbacks run on the io thread.
        getResourceObservable(VERSION, forceNet).subscribe(new Subscriber<List<?>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(List<?> items) {
                // The cast matches what getResourceObservable emits: a List of ResourceListItem.
                listener.onUpdate((List<ResourceListItem>) items);
            }
        });
    }

    /**
     * 资源列表（元素为 ResourceListItem）；取得失败时发出 onError
     */
    public Observable<List<?>> getResourceObservable(final long version, final boolean forceNet) {
        return Observable.create(new Observable.OnSubscribe<List<?>>() {
            @Override
            public void call(Subscriber<? super List<?>> subscriber) {
                try {
                    ResourceList list = new MyResourceListDao(version).fetch(forceNet);
                    // A null ResourceList and a null item list both become an empty list, so
                    // onUpdate gets no null list from this path.
                    List<ResourceListItem> items = list == null || list.getItems() == null
                            ? new ArrayList<ResourceListItem>() : list.getItems();
                    subscriber.onNext(items);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private static final class MyResourceListDao extends ResourceListDao {
        MyResourceListDao(long version) {
            super(version);
        }

        ResourceList fetch(boolean forceNet) throws DaoException {
            // forceNet is passed straight to the DAO's get, together with the default detail data
            // layer.
            return get(getDefaultDetailDataLayer(), null, forceNet);
        }
    }
}
