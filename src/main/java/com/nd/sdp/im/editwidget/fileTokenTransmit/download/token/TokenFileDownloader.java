/*
 * Downloads a TokenDownloadable through the shared DownloadManager singleton and reports progress
 * as an Rx stream of DownloadProgress values. The public download first resolves the URL by
 * calling getDownloadUrl inside an Observable. It then flatMaps that URL into the private
 * download, which registers a listener, starts the transfer and turns listener callbacks into
 * onNext, onCompleted or onError. Each subscription builds its own TokenDownloadProgress and
 * re-emits that same object on every update. pause and getProgress act on an existing task found
 * by the file's download URL, and getProgress and getFinalFilePath read stored task info through
 * getDownloadInfo.
 */
package com.nd.sdp.im.editwidget.fileTokenTransmit.download.token;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.im.editwidget.fileTokenTransmit.TokenDownloadProgress;
import com.nd.sdp.im.editwidget.fileTokenTransmit.download.common.CommonDownloadException;
import com.nd.sdp.im.editwidget.fileTokenTransmit.download.common.DataConverter;
import com.nd.sdp.im.editwidget.filetransmit.Downloadable;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TokenFileDownloader {
    public static final String TAG = "TokenFileDownloader";

    /**
     * Any Downloadable that is not a TokenDownloadable fails at once with an error Observable, so
     * the cast in the flatMap below always holds. Nothing else runs until subscription, because
     * the URL lookup happens inside Observable.create.
     */
    public Observable<DownloadProgress> download(final Context pContext, final Downloadable pFile) {
        if (!(pFile instanceof TokenDownloadable)) {
            return Observable.error(new Throwable("File Token Downloader need to Use TokenDownloadable"));
        }
        return Observable.create(new Observable.OnSubscribe<String>() {
                                     @Override
                                     public void call(Subscriber<? super String> pSubscriber) {
                                         // getDownloadUrl runs inside the subscription, so an
                                         // exception it throws becomes onError instead of escaping
                                         // to the caller. An empty or null URL also ends the
                                         // stream with an error, and no transfer is started.
                                         try {
                                             String url = pFile.getDownloadUrl();
                                             if (TextUtils.isEmpty(url)) {
                                                 pSubscriber.onError(new RuntimeException("get download url is empty"));
                                                 return;
                                             } else {
                                                 pSubscriber.onNext(url);
                                                 pSubscriber.onCompleted();
                                             }
                                         } catch (Exception e) {
                                             pSubscriber.onError(e);
                                         }

                                     }
                                 }

        ).flatMap(new Func1<String, Observable<DownloadProgress>>() {
            @Override
            public Observable<DownloadProgress> call(String pUrl) {
                return download((TokenDownloadable) pFile, pUrl, pContext);
            }
        });
    }

    /**
     * Wraps one transfer of an already resolved URL, and the listener callbacks drive the
     * subscriber. The stream completes only when the manager reports completion for this exact
     * URL. observeOn(Schedulers.io()) moves delivery of the emitted progress onto the io
     * scheduler.
     */
    private Observable<DownloadProgress> download(final TokenDownloadable file, final String pUrl, final Context ctx) {

        return Observable.just(pUrl).flatMap(new Func1<String, Observable<DownloadProgress>>() {
            @Override
            public Observable<DownloadProgress> call(final String pDownloadUrl) {

                return Observable.create(new Observable.OnSubscribe<DownloadProgress>() {
                    @Override
                    public void call(final Subscriber<? super DownloadProgress> subscriber) {
                        Context context = ctx;
                        final DownloadManager downloadManager = DownloadManager.INSTANCE;
                        // One progress object per subscription, changed and re-emitted on each
                        // callback, so subscribers receive the same instance repeatedly.
                        final TokenDownloadProgress progress = new TokenDownloadProgress();
                        progress.setData(file);

                        final DownloadObserver.OnDownloadLisener listener = new DownloadObserver.OnDownloadLisener() {
                            @Override
                            public void onPause(String url) {
                                Log.e(TAG, "onPause:" + url);
                            }

                            @Override
                            public void onComplete(String url) {
                                // The listener is registered with the shared manager, so every
                                // callback compares URLs case-insensitively and ignores events for
                                // other tasks.
                                if (pDownloadUrl.equalsIgnoreCase(url)) {
                                    progress.setProgress(100);

                                    // The stored path comes from the manager's task info. When
                                    // that lookup fails or has no path, finalPath is left unset
                                    // rather than set to an empty string.
                                    String finalFilePath = getFinalFilePath(ctx, url);
                                    Log.e(TAG, "onComplete:" + finalFilePath);
                                    if (!TextUtils.isEmpty(finalFilePath)) {
                                        progress.setFinalPath(finalFilePath);
                                    }
                                    // Unregistering before emitting means later events for this
                                    // URL no longer reach a subscriber that has already completed.
                                    downloadManager.unregisterDownloadListener(this);
                                    subscriber.onNext(progress);
                                    subscriber.onCompleted();
                                }
                            }

                            @Override
                            public void onProgress(String url, long current, long total) {
                                if (pDownloadUrl.equalsIgnoreCase(url)) {
                                    // When the manager reports a zero total, the file's declared
                                    // size is used instead. If that is also zero, the update is
                                    // dropped rather than divided by zero.
                                    if (total == 0) {
                                        total = file.getSize();
                                    }
                                    if (total != 0) {  //防止除数为0
                                        if (pDownloadUrl.equalsIgnoreCase(url)) {
                                            Log.e(TAG, "onProgress " + url + " current:" + current + " total:" + total);
                                            progress.setDownloaded(current);
                                            progress.setTotal(total);
                                            progress.setTransmitStatus(TransmitStatus.TRANSMITTING);
                                            // The integer percentage truncates: 512 bytes of 2048
                                            // gives 512*100/2048 = 25. Multiplying before dividing
                                            // keeps small fractions from collapsing to zero, and
                                            // the arithmetic is done in long.
                                            progress.setProgress((int) (current * 100 / total));
                                            subscriber.onNext(progress);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onCancel(String url) {
                                // Cancellation ends the stream through onError, not onCompleted,
                                // so subscribers see it as a failure.
                                if (pDownloadUrl.equalsIgnoreCase(url)) {
                                    downloadManager.unregisterDownloadListener(this);
                                    subscriber.onError(new IllegalStateException("download cancelled"));
                                }
                            }

                            @Override
                            public void onError(String url, int httpState) {
                                if (pDownloadUrl.equalsIgnoreCase(url)) {
                                    Log.e(TAG, "onError " + url + " httpstate:" + httpState);
                                    downloadManager.unregisterDownloadListener(this);
                                    // The HTTP state reported by the manager is carried inside
                                    // CommonDownloadException, where callers can read it.
                                    CommonDownloadException exception = new CommonDownloadException("Download error", httpState);
                                    subscriber.onError(exception);
                                }
                            }
                        };

                        // Registration comes before start, so callbacks fired once the transfer
                        // begins can reach this listener.
                        DownloadManager.INSTANCE.registerDownloadListener(context, listener);

                        Log.e(TAG, "store dir:" + file.getStoreFolder() + " name:" + file.getStoreName());
                        DownloadOptionsBuilder builder = new DownloadOptionsBuilder()
                                .fileName(file.getStoreName())
                                .parentDirPath(file.getStoreFolder());

                        DownloadOptions downloadOptions = builder.build();
                        // The URL passed here is the same pDownloadUrl the listener filters on, so
                        // callbacks for this task match. The file's MD5 and its store name and
                        // folder go with it.
                        DownloadManager.INSTANCE.start(context, pDownloadUrl, file.getMD5(), downloadOptions);
                    }
                });
            }
        }).observeOn(Schedulers.io());
    }

    /**
     * Rejects a null context, a null downloadable or an empty URL with IllegalArgumentException
     * before asking the manager to pause. Pausing does not end an active download stream, because
     * onPause only logs.
     */
    public void pause(Context pContext, TokenDownloadable pDownloadable) {
        if (pContext == null || pDownloadable == null || TextUtils.isEmpty(pDownloadable.getDownloadUrl())) {
            throw new IllegalArgumentException("context or downloadable illagal");
        }

        DownloadManager.INSTANCE.pause(pContext, pDownloadable.getDownloadUrl());
    }

    /**
     * Returns null when the manager has no info or its lookup throws. The exception is printed and
     * swallowed, so callers must check for null.
     */
    protected IDownloadInfo getDownloadInfo(Context context, String url) {
        IDownloadInfo downloadInfo = null;
        try {
            downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }

    /**
     * Builds a one-off snapshot, not a stream. With no stored task it reports 0 and STOP.
     * Otherwise it copies sizes, path and a status converted by DataConverter. A zero total yields
     * 0 percent, while 300 of 1200 bytes yields 25.
     */
    public DownloadProgress getProgress(Context pContext, TokenDownloadable pDownloadable) {
        IDownloadInfo downloadInfo = getDownloadInfo(pContext, pDownloadable.getDownloadUrl());
        TokenDownloadProgress progress = new TokenDownloadProgress();
        progress.setData(pDownloadable);
        if (downloadInfo == null) {
            progress.setProgress(0);
            progress.setTransmitStatus(TransmitStatus.STOP);
        } else {
            if (downloadInfo.getTotalSize() == 0) {
                progress.setProgress(0);
            } else {
                int nProgress = (int) (downloadInfo.getCurrentSize() * 100 / downloadInfo.getTotalSize());
                progress.setProgress(nProgress);
            }
            progress.setDownloaded(downloadInfo.getCurrentSize());
            progress.setTotal(downloadInfo.getTotalSize());
            progress.setFinalPath(downloadInfo.getFilePath());
            progress.setTransmitStatus(DataConverter.convertStatus(downloadInfo));
        }
        return progress;
    }

    /**
     * Returns an empty string, never null, when no task info is found, and onComplete treats that
     * as having no path.
     */
    protected String getFinalFilePath(Context context, String localUrl) {
        IDownloadInfo downloadInfo = getDownloadInfo(context, localUrl);
        if (downloadInfo != null) {
            return downloadInfo.getFilePath();
        }
        return "";
    }
}
