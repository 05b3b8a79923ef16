/*
 * Defines a tile base for token-authenticated files that carry a separate thumbnail tile, and
 * streams that thumbnail's transfer to the tile's view. Each preview observable is a one-shot
 * "start" notice run on the main thread, followed by the real transfer, which runs on an io thread
 * and is observed on the main thread. Every view callback goes through a cast of mView to
 * IThumbViewTransmitProgress, so the view in use must implement that interface or the cast throws.
 * The main upload puts the thumbnail upload first only when a subclass turns on isNeedUploadThumb.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.tokenImpl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.filetransmit.CSFileTransferManager;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IThumbViewTransmitProgress;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** 基于Token认证上传下载的带缩略图的文件
 *
 */
public abstract class AbsThumbTokenTile extends AbsTokenTile {
    /** 预览图构造文件 */
    protected AbsImageTokeTile mThumbFile = null;


    public AbsThumbTokenTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw) {
        super(pContext, pContainer, fRaw);
    }

    public AbsThumbTokenTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, fRaw, pRemoveListener);
    }

    /**
     * pThumbFile is stored in mThumbFile.
     */
    public AbsThumbTokenTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri, @NonNull ITileRemovedListener pRemoveListener, AbsImageTokeTile pThumbFile) {
        super(pContext, pContainer, pUri, pRemoveListener);
        // The thumbnail may be null here, which getPreviewUploadObservable handles by skipping the
        // thumbnail upload.
        mThumbFile = pThumbFile;
    }

    /**
     * pThumbFile is stored in mThumbFile as well.
     */
    public AbsThumbTokenTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri, AbsImageTokeTile pThumbFile) {
        super(pContext, pContainer, pUri);
        mThumbFile = pThumbFile;
    }

    /**
     * May return null when the tile was built from a File, since those constructors leave
     * mThumbFile unset.
     */
    public AbsImageTokeTile getThumbFile() {
        return mThumbFile;
    }



    public Observable<DownloadProgress> getPreviewDownloadObservable() {
        // Observable.create runs this body once per subscription, so every subscriber triggers its
        // own onThumbDownloadStart.
        Observable<DownloadProgress> resObs = Observable.create(new Observable.OnSubscribe<DownloadProgress>() {
            @Override
            public void call(Subscriber<? super DownloadProgress> subscriber) {
                ((IThumbViewTransmitProgress) mView).onThumbDownloadStart();
                // Completing straight away lets concatWith move on to the real download, so the
                // view always hears "start" before any progress.
                subscriber.onCompleted();
            }
        });
        // The download has no null check on mThumbFile, so it needs a tile built with a thumbnail.
        // Its callbacks are observed on the main thread because they touch the view.
        return resObs.subscribeOn(AndroidSchedulers.mainThread()).concatWith(mThumbFile.getDownloadObservable(getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<DownloadProgress>() {
                    @Override
                    public void call(DownloadProgress progress) {
                        // Null progress items are skipped rather than passed to the view.
                        if (null != progress) {
                            ((IThumbViewTransmitProgress) mView).onThumbDownloadProgress(progress.getProgress());
                        }
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((IThumbViewTransmitProgress)mView).onThumbDownloadError(throwable);
                    }
                }).doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        ((IThumbViewTransmitProgress)mView).onThumbDownloadCompleted();
                    }
                }));

    }

    public Observable<UploadProgress> getPreviewUploadObservable() {
        if (mThumbFile == null) {
            // With no thumbnail this emits a single null item and completes, so a concat that
            // includes it goes on to the next upload at once.
            return Observable.just(null);
        }
        Observable<UploadProgress> resObs = Observable.create(new Observable.OnSubscribe<UploadProgress>() {
            @Override
            public void call(Subscriber<? super UploadProgress> subscriber) {
                ((IThumbViewTransmitProgress)mView).onThumbUploadStart();
                subscriber.onCompleted();
            }
        });
        // The upload is delegated to the CSFileTransferManager singleton with the thumbnail tile
        // as the uploadable.
        return resObs.subscribeOn(AndroidSchedulers.mainThread()).concatWith(
                CSFileTransferManager.INSTANCE.getUploadObservable(mThumbFile, getContext())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<UploadProgress>() {
                            @Override
                            public void call(UploadProgress progress) {
                                if (null != progress) {
                                    ((IThumbViewTransmitProgress) mView).onThumbUploadProgress(progress.getProgress());
                                }
                            }
                        }).doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ((IThumbViewTransmitProgress)mView).onThumbUploadError(throwable);
                            }
                        }).doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                ((IThumbViewTransmitProgress)mView).onThumbUploadCompleted();
                            }
                        })
        );


    }

    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context pContext) {
        if (isNeedUploadThumb()) {
            // Observable.concat subscribes to the main upload only after the thumbnail upload
            // completes. An error in the thumbnail upload ends the whole chain before the main
            // file is sent. Both uploads use the tile's own getContext(), not pContext.
            return Observable.concat(getPreviewUploadObservable(), super.getUploadObservable(getContext()));
        } else {
            return super.getUploadObservable(getContext());
        }
    }

    /**
     * Defaults to false, so subclasses must override this to get the thumbnail uploaded with the
     * file.
     */
    protected boolean isNeedUploadThumb() {
        return false;
    }
}
