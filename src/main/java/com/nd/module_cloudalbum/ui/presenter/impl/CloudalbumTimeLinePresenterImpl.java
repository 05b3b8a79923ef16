/*
 * Runs the timeline screen's server work off the main thread and hands the results back to the
 * view. Each request wraps its work in a Callable and passes it to run. run subscribes it on the
 * io threads, delivers results on the main thread, and keeps the subscription in one composite so
 * onDestroy can cancel whatever is still running. getTimeLine either fetches a page and appends it
 * to the given data, or goes through AlbumService.getTimeLine. multiDeletePhotos sends the ids of
 * the selection in one delete call and shows a pending state until the call ends.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.album.AlbumService;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumTimeLinePresenter;
import com.nd.module_cloudalbum.ui.util.RxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the timeline pages from the album server (through the cache when it is on and no refresh
 * is forced) and deletes the selected photos.
 */
public class CloudalbumTimeLinePresenterImpl implements CloudalbumTimeLinePresenter {

    protected final View mView;

    private CompositeSubscription mCompositeSubscription;

    public CloudalbumTimeLinePresenterImpl(View view) {
        mView = view;
    }

    protected <T> void run(Callable<T> work, Subscriber<T> subscriber) {
        // After onDestroy the composite is unsubscribed, and an unsubscribed CompositeSubscription
        // unsubscribes anything added to it at once, so a fresh one is made here and a later call
        // still runs.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
        mCompositeSubscription.add(Observable.fromCallable(work).compose(RxUtil.<T>applySchedulers()).subscribe(subscriber));
    }

    @Override
    public void getTimeLine(final TimeLineItems data, final String offsetId, final String limit, final boolean forceRefresh) {
        run(new Callable<TimeLineItems>() {
            @Override
            public TimeLineItems call() throws Exception {
                TimeLineItems result = forceRefresh
                        ? AlbumService.appendTimeLinePage(data, CloudalbumHttpApi.getTimeline(offsetId, limit, "true", mView.getAlbumOwner()))
                        : AlbumService.getTimeLine(mView.getContext(), data, offsetId, limit, mView.getAlbumOwner(), true);
                // When either branch gives null, the page data passed in is returned, or a new
                // TimeLineItems if there was none. Its item list is filled in when null, so in
                // this case gotTimeLine gets a non-null list.
                if (result == null) {
                    result = data != null ? data : new TimeLineItems();
                    if (result.getItems() == null) {
                        result.setItems(new ArrayList<TimeLineItems.TimeLineItem>());
                    }
                }
                return result;
            }
        }, new Subscriber<TimeLineItems>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failure only shows its message; gotTimeLine is not called, so the view keeps
                // what it already showed.
                mView.errorToast(e.getMessage());
            }

            @Override
            public void onNext(TimeLineItems items) {
                mView.gotTimeLine(items);
            }
        });
    }

    @Override
    public void multiDeletePhotos(final List<PhotoExt> photoExts) {
        mView.pending(R.string.cloudalbum_loading);
        // The list is copied before the work moves to an io thread, so later changes to the
        // caller's list do not change which photos are deleted.
        final List<PhotoExt> selected = new ArrayList<>(photoExts);
        run(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                List<String> ids = new ArrayList<>();
                for (PhotoExt photoExt : selected) {
                    // Entries without a Photo or with an empty id are skipped; if all are skipped,
                    // deletePhotos is still called with an empty list.
                    if (photoExt.getPhoto() != null && !TextUtils.isEmpty(photoExt.getPhoto().getPhotoId())) {
                        ids.add(photoExt.getPhoto().getPhotoId());
                    }
                }
                CloudalbumHttpApi.deletePhotos(ids, mView.getAlbumOwner());
                return true;
            }
        }, new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                mView.cleanPending();
            }

            @Override
            public void onError(Throwable e) {
                // Rx does not call onCompleted after onError, so the pending state must be cleared
                // here too.
                mView.cleanPending();
                mView.multiPhotosDeleted(false);
            }

            @Override
            public void onNext(Boolean done) {
                mView.multiPhotosDeleted(true);
            }
        });
    }

    /** Saving photos to the device needs the content service's download; it is reported as not done. */
    @Override
    public void multiDownloadPhotos(List<PhotoExt> photoExts) {
        mView.multiPhotosDownloaded(false);
    }

    @Override
    public void onDestroy() {
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
