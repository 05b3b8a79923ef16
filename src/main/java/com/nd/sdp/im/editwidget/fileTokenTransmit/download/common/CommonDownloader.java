/*
 * Downloads a CommonDownloadable through the shared DownloadManager and exposes the transfer as an
 * RxJava Observable of progress updates. The public download first gets the file's auth info from
 * the downloadable's own observable on the io scheduler. The private download then registers a
 * listener, builds options with the subclass adding auth URL parameters through buildUrlParam, and
 * starts the transfer. The listener ignores other URLs and emits one shared progress object per
 * update, ending the stream on completion, cancel or error. pause and getProgress act directly on
 * the manager's stored state for the URL, outside the observable.
 */
package com.nd.sdp.im.editwidget.fileTokenTransmit.download.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class CommonDownloader<T> implements ICommonFileDownloader<T> {

    public static final String TAG = "CommonDownloader";

    /**
     * Subclasses add auth-specific URL parameters to the builder here. It is called only for
     * non-null auth info, and before the options are built.
     */
    protected abstract void buildUrlParam(DownloadOptionsBuilder pBuilder, T pAuthInfo);

    @Override
    public Observable<DownloadProgress> download(
            final Context ctx, final CommonDownloadable<T> pFile) {
        // A missing URL is reported as an error observable rather than a thrown exception, checked
        // before anything is subscribed.
        if (TextUtils.isEmpty(pFile.getDownloadUrl())) {
            return Observable.error(new RuntimeException("Can not download File withnot Url"));
        }

        // Each auth info that the downloadable's observable emits starts its own download through
        // flatMap, so an auth observable that emits twice starts two transfers.
        return Observable.just(pFile)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<CommonDownloadable<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(CommonDownloadable<T> downloadable) {
                        return downloadable.getDownloadAuthInfoObservable();
                    }
                })
                .flatMap(new Func1<T, Observable<DownloadProgress>>() {
                    @Override
                    public Observable<DownloadProgress> call(T pAuthInfo) {
                        return download(pFile, pAuthInfo, ctx);
                    }
                });
    }

    private Observable<DownloadProgress> download(
            final CommonDownloadable<T> file, T pAuthInfo, final Context ctx) {
        // Because of the trailing observeOn, emissions are delivered on Schedulers.io, so
        // subscribers must switch threads themselves before touching Android UI.
        return Observable
                .just(pAuthInfo)
                .flatMap(new Func1<T, Observable<DownloadProgress>>() {
                    @Override
                    public Observable<DownloadProgress> call(final T pAuthInfo) {

                        // Observable.create defers work until subscription: each subscriber
                        // registers its own listener and calls start again.
                        return Observable.create(new Observable.OnSubscribe<DownloadProgress>() {
                            @Override
                            public void call(final Subscriber<? super DownloadProgress> subscriber) {
                                final DownloadManager downloadManager = DownloadManager.INSTANCE;

                                // One progress instance is reused for every emission, so a
                                // subscriber that keeps a reference sees later updates overwrite
                                // it.
                                final DownloadProgress progress = new DownloadProgress();
                                progress.setData(file);
                                final String fileUrl = file.getDownloadUrl();

                                // The manager may report on any URL, so each handler compares the
                                // URL case-insensitively with this file's URL and ignores the
                                // rest.
                                DownloadObserver.OnDownloadLisener listener = new DownloadObserver.OnDownloadLisener() {
                                    @Override
                                    public void onPause(String url) {
                                        // A pause only logs: the observable neither emits nor
                                        // ends, so subscribers keep waiting for a later
                                        // completion, cancel or error.
                                        Log.e(TAG, "onPause:" + url);
                                    }

                                    @Override
                                    public void onComplete(String url) {
                                        if (fileUrl.equalsIgnoreCase(url)) {

                                            // Progress is set to 100 even if no onProgress reached
                                            // it, and the final path is read from the manager's
                                            // stored record. An empty path leaves the default.
                                            progress.setProgress(100);
                                            String finalFilePath = getFinalFilePath(ctx, fileUrl);
                                            Log.e(TAG, "onComplete:" + finalFilePath);
                                            if (!TextUtils.isEmpty(finalFilePath)) {
                                                progress.setFinalPath(finalFilePath);
                                            }

                                            // The listener is unregistered before the terminal
                                            // events, so later callbacks for this URL no longer
                                            // reach a finished subscriber.
                                            downloadManager.unregisterDownloadListener(this);
                                            subscriber.onNext(progress);
                                            subscriber.onCompleted();
                                        }
                                    }

                                    @Override
                                    public void onProgress(String url, long current, long total) {
                                        if (fileUrl.equalsIgnoreCase(url)) {
                                            // fall back to the file's known size when no total is reported
                                            if (total == 0) {
                                                total = file.getSize();
                                            }
                                            // If the reported total and the file's size are both
                                            // zero, the update is dropped, which avoids dividing
                                            // by zero.
                                            if (total != 0 && fileUrl.equalsIgnoreCase(url)) {
                                                Log.e(TAG, "onProgress " + url + " current:" + current + " total:" + total);
                                                progress.setDownloaded(current);
                                                progress.setTotal(total);
                                                progress.setTransmitStatus(TransmitStatus.TRANSMITTING);
                                                // Multiplying before dividing keeps integer
                                                // precision: 512 of 2048 bytes gives 51200 / 2048 =
                                                // 25.
                                                progress.setProgress((int) (current * 100 / total));
                                                subscriber.onNext(progress);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel(String url) {
                                        if (fileUrl.equalsIgnoreCase(url)) {
                                            downloadManager.unregisterDownloadListener(this);
                                            // A cancel ends the stream with an error, not with
                                            // onCompleted.
                                            subscriber.onError(new IllegalStateException("download cancelled"));
                                        }
                                    }

                                    @Override
                                    public void onError(String url, int httpState) {
                                        if (fileUrl.equalsIgnoreCase(url)) {
                                            Log.e(TAG, "onError " + url + " httpstate:" + httpState);
                                            downloadManager.unregisterDownloadListener(this);
                                            // The HTTP state becomes the exception's error code,
                                            // which subscribers read through getErrorCode.
                                            CommonDownloadException exception = new CommonDownloadException("Download error", httpState);
                                            subscriber.onError(exception);
                                        }
                                    }
                                };
                                // The listener is registered before start, so callbacks fired once
                                // the transfer begins reach it.
                                DownloadManager.INSTANCE.registerDownloadListener(ctx, listener);

                                DownloadOptionsBuilder builder
                                        = new DownloadOptionsBuilder()
                                        .fileName(file.getStoreName())
                                        .parentDirPath(file.getStoreFolder());
                                // With null auth info, buildUrlParam is skipped and the URL is
                                // requested without extra parameters.
                                if (pAuthInfo != null) {
                                    buildUrlParam(builder, pAuthInfo);
                                }
                                DownloadOptions downloadOptions = builder.build();
                                // The file's MD5 goes along with the URL. The options carry the
                                // store name, the folder and any URL parameters.
                                DownloadManager.INSTANCE.start(
                                        ctx,
                                        fileUrl,
                                        file.getMd5(),
                                        downloadOptions);
                            }
                        });
                    }
                })
                .observeOn(Schedulers.io());
    }

    @Override
    public void pause(Context pContext, CommonDownloadable<T> pDownloadable) {
        // Bad arguments throw here, unlike download, which returns an error observable; a running
        // observable sees the pause only as onPause's log.
        if (pContext == null || pDownloadable == null || TextUtils.isEmpty(pDownloadable.getDownloadUrl())) {
            throw new IllegalArgumentException("context or downloadable illagal");
        }
        DownloadManager.INSTANCE.pause(pContext, pDownloadable.getDownloadUrl());
    }

    protected IDownloadInfo getDownloadInfo(final Context context, String url) {
        IDownloadInfo downloadInfo = null;
        // Any exception from the lookup is printed and turned into null, which callers treat as
        // having no record.
        try {
            downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }

    @Override
    public DownloadProgress getProgress(final Context pContext, final CommonDownloadable<T> pDownloadable) {
        // Reads stored state once rather than observing it. If no record exists, the result is 0
        // percent with STOP.
        IDownloadInfo downloadInfo = getDownloadInfo(pContext, pDownloadable.getDownloadUrl());
        DownloadProgress progress = new DownloadProgress();
        progress.setData(pDownloadable);
        if (downloadInfo == null) {
            progress.setProgress(0);
            progress.setTransmitStatus(TransmitStatus.STOP);
        } else {
            // A zero total gives 0 percent instead of dividing by zero. Otherwise, for example,
            // 300 of 1200 bytes gives 30000 / 1200 = 25.
            if (downloadInfo.getTotalSize() == 0) {
                progress.setProgress(0);
            } else {
                int p = (int) (downloadInfo.getCurrentSize() * 100 / downloadInfo.getTotalSize());
                progress.setProgress(p);
            }

            progress.setDownloaded(downloadInfo.getCurrentSize());
            progress.setTotal(downloadInfo.getTotalSize());
            progress.setFinalPath(downloadInfo.getFilePath());
            // The stored state is mapped through DataConverter, so a cancelled record reads as
            // PAUSE.
            progress.setTransmitStatus(DataConverter.convertStatus(downloadInfo));
        }
        return progress;
    }

    /**
     * Returns an empty string rather than null when no record exists, which onComplete treats as
     * having no path.
     */
    protected String getFinalFilePath(final Context context, String localUrl) {
        IDownloadInfo downloadInfo = getDownloadInfo(context, localUrl);
        return downloadInfo != null ? downloadInfo.getFilePath() : "";
    }
}
