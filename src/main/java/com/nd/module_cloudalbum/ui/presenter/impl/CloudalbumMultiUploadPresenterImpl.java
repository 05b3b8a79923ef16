/*
 * Uploads a list of photo paths into one album through a single call to
 * PhotoOperator.uploadPhotos. The view is told the total first. It then receives the paths
 * returned as failed, and its uploading state is cleared when the call ends. If the call throws,
 * every path is reported as failed.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.album.PhotoOperator;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumMultiUploadPresenter;
import com.nd.module_cloudalbum.ui.util.RxUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Uploads the picked photos one after another into the album (compressed unless the originals are
 * asked for); the photos that failed are reported at the end.
 */
public class CloudalbumMultiUploadPresenterImpl implements CloudalbumMultiUploadPresenter {

    private final View mView;

    /**
     * Only the latest upload is kept. A second multiUpload replaces this field, and onDestroy then
     * cancels only that one.
     */
    private Subscription mSubscription;

    public CloudalbumMultiUploadPresenterImpl(View view) {
        mView = view;
    }

    @Override
    public void multiUpload(Context context, final String albumId, final ArrayList<String> photoPaths, final boolean isOriginal) {
        // The total is taken before uploading, so both the start and done reports use the same
        // count.
        final int total = photoPaths.size();
        mView.startMultiUploading(total);
        mSubscription = Observable.fromCallable(new Callable<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() throws Exception {
                // Passes the inverse of isOriginal as the third argument, and reads the owner and
                // photo task from the view when the work runs.
                return PhotoOperator.uploadPhotos(albumId, photoPaths, !isOriginal, mView.getAlbumOwner(), mView.getPhotoTask());
            }
        }).compose(RxUtil.<ArrayList<String>>applySchedulers()).subscribe(new Subscriber<ArrayList<String>>() {
            @Override
            public void onCompleted() {
                mView.cleanMultiUploading();
            }

            @Override
            public void onError(Throwable e) {
                mView.cleanMultiUploading();
                // After an exception no per-photo outcome is known, so the whole input list is
                // reported as failed. For example, with 5 paths, the view gets total 5 and 5
                // failed paths.
                mView.multiUploadDone(total, photoPaths);
            }

            @Override
            public void onNext(ArrayList<String> failed) {
                // The list returned by uploadPhotos is passed on as the failed paths, together
                // with the original total.
                mView.multiUploadDone(total, failed);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling means no callback reaches the view once the screen is gone.
        RxUtil.unsubscribeIfNotNull(mSubscription);
    }
}
