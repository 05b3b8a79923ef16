/*
 * Runs file downloads through the shared DownloadManager and reports them as an RxJava Observable
 * of DownloadProgress. download switches to the io scheduler and gets auth info from the
 * downloadable's own Observable. For each auth value it registers a listener, builds options from
 * the file's store name and folder plus subclass URL parameters, and starts the download under the
 * file's URL. The listener ignores events for other URLs and emits progress; on completion, cancel
 * or error it unregisters itself and ends the stream. pause and getProgress reach the same manager
 * record by URL, and subclasses supply only buildUrlParam.
 */
package com.nd.android.im.filecollection.sdk.transferer.download.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.filecollection.sdk.imcommon.basicService.DataConverter;
import com.nd.android.im.filecollection.sdk.transferer.download.DownloadProgress;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 通用下载器，实现具体App下载器只需要继承
 * CommonDownloader
 *
 * @param <T> 下载鉴权信息类型
 */
public abstract class CommonDownloader<T>
        implements ICommonFileDownloader<T> {
    public static final String TAG = "CommonDownloader";

    @Override
    public Observable<DownloadProgress> download(final Context ctx, final CommonDownloadable<T> pFile) {

        // An empty URL gives an Observable that fails on subscribe rather than a thrown exception,
        // because the manager keys everything by URL.
        if (TextUtils.isEmpty(pFile.getDownloadUrl())) {
            return Observable.error(new RuntimeException("Can not download File withnot Url"));
        }

        // subscribeOn moves both the auth lookup and the download start onto the io scheduler; if
        // the auth Observable emits more than once, each value starts its own download through the
        // second flatMap.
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

    /**
     * Results reach subscribers on the io scheduler through observeOn, whatever thread the manager
     * calls the listener on.
     */
    private Observable<DownloadProgress> download(final CommonDownloadable<T> file, T pAuthInfo, final Context ctx) {
        return Observable.just(pAuthInfo)
                .flatMap(new Func1<T, Observable<DownloadProgress>>() {
                    @Override
                    public Observable<DownloadProgress> call(final T pAuthInfo) {
                        // Nothing is registered or started until subscription, and each
                        // subscription registers a fresh listener and calls start again.
                        return Observable.create(new Observable.OnSubscribe<DownloadProgress>() {
                            @Override
                            public void call(final Subscriber<? super DownloadProgress> subscriber) {

                                final DownloadManager downloadManager = DownloadManager.INSTANCE;
                                // One progress object is changed and emitted again for every
                                // event, so a subscriber that keeps a reference sees later values.
                                final DownloadProgress progress = new DownloadProgress();
                                progress.setData(file);
                                final String finalUrl = file.getDownloadUrl();
                                DownloadObserver.OnDownloadLisener listener = new DownloadObserver.OnDownloadLisener() {

                                    // Pause only logs: the stream stays open and the listener
                                    // stays registered, so later events for this URL still reach
                                    // the subscriber.
                                    @Override
                                    public void onPause(String url) {
                                        Log.e(TAG, "onPause:" + url);
                                    }

                                    @Override
                                    public void onComplete(String url) {
                                        // Completion sets 100 and asks the manager for the stored
                                        // file path; with no record, getFinalFilePath gives an
                                        // empty string and the final path is left unset.
                                        if (finalUrl.equalsIgnoreCase(url)) {
                                            progress.setProgress(100);
                                            String finalPath = getFinalFilePath(ctx, finalUrl);
                                            Log.e(TAG, "onComplete:" + finalPath);
                                            if (!TextUtils.isEmpty(finalPath)) {
                                                progress.setFinalPath(finalPath);
                                            }
                                            // Unregistering before the terminal events means this
                                            // listener gets no more callbacks once onCompleted has
                                            // been sent.
                                            downloadManager.unregisterDownloadListener(this);
                                            subscriber.onNext(progress);
                                            subscriber.onCompleted();
                                        }
                                    }

                                    @Override
                                    public void onProgress(String url, long current, long total) {
                                        if (finalUrl.equalsIgnoreCase(url)) {
                                            // 下载管理器未返回总大小时，使用文件自身的大小
                                            if (total == 0) {
                                                total = file.getSize();
                                            }
                                            // When both the reported total and the file size are
                                            // zero the event is dropped, which keeps the division
                                            // below from dividing by zero.
                                            if (total != 0 && finalUrl.equalsIgnoreCase(url)) {
                                                Log.e(TAG, "onProgress " + url + " current:" + current + " total:" + total);
                                                progress.setDownloaded(current);
                                                progress.setTotal(total);
                                                progress.setTransmitStatus(TransmitStatus.TRANSMITTING);
                                                // Multiplying by 100 before dividing keeps precision
                                                // in long arithmetic: 512 of 2048 bytes gives 51200
                                                // / 2048 = 25.
                                                progress.setProgress((int) (current * 100 / total));
                                                subscriber.onNext(progress);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel(String url) {
                                        // Cancellation reaches subscribers as an
                                        // IllegalStateException error, not as completion.
                                        if (finalUrl.equalsIgnoreCase(url)) {
                                            downloadManager.unregisterDownloadListener(this);
                                            subscriber.onError(new IllegalStateException("download cancelled"));
                                        }
                                    }

                                    @Override
                                    public void onError(String url, int httpState) {
                                        if(finalUrl.equalsIgnoreCase(url)){
                                            Log.e(TAG, "onError " + url + " httpstate:" + httpState);
                                            downloadManager.unregisterDownloadListener(this);

                                            // The HTTP state reported by the manager is carried in
                                            // the exception for subscribers.
                                            CommonDownloadException commonEx = new CommonDownloadException("Download error", httpState);
                                            subscriber.onError(commonEx);
                                        }
                                    }
                                };
                                // Registered before start, so callbacks fired as soon as the
                                // download begins reach the listener.
                                DownloadManager.INSTANCE.registerDownloadListener(ctx, listener);

                                // Network type detection is on, and the file is saved under the
                                // downloadable's store name inside its store folder.
                                DownloadOptionsBuilder builder = new DownloadOptionsBuilder()
                                        .detectNetworkType(true)
                                        .fileName(file.getStoreName())
                                        .parentDirPath(file.getStoreFolder());
                                // A null auth value starts the download without subclass
                                // parameters.
                                if (pAuthInfo != null) {
                                    buildUrlParam(builder, pAuthInfo);
                                }
                                DownloadOptions downloadOptions = builder.build();
                                // The manager tracks the download by this URL; the file's MD5 is
                                // handed over with it.
                                DownloadManager.INSTANCE.start(ctx, finalUrl, file.getMd5(), downloadOptions);
                            }
                        });
                    }
                }).observeOn(Schedulers.io());
    }

    /**
     * Throws IllegalArgumentException for a null context, a null downloadable or an empty URL. A
     * pause reaches running subscribers only as the logged onPause, not as a stream event.
     */
    @Override
    public void pause(Context pContext, CommonDownloadable<T> pDownloadable) {
        if (pContext == null || pDownloadable == null || TextUtils.isEmpty(pDownloadable.getDownloadUrl())) {
            throw new IllegalArgumentException("context or downloadable illagal");
        }

        DownloadManager.INSTANCE.pause(pContext, pDownloadable.getDownloadUrl());
    }

    /**
     * Any exception from the lookup is printed and turned into null, so callers treat it like a
     * missing record.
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
     * Without a record the result is 0% and STOP. With one, a zero total keeps progress at 0 while
     * the other fields are still copied; otherwise 300 of 1200 bytes gives 300 * 100 / 1200 = 25.
     * The status comes from DataConverter.convertStatus on the record.
     */
    @Override
    public DownloadProgress getProgress(Context pContext, CommonDownloadable<T> pDownloadable) {
        IDownloadInfo downloadInfo = getDownloadInfo(pContext, pDownloadable.getDownloadUrl());

        DownloadProgress downloadProgress = new DownloadProgress();
        downloadProgress.setData(pDownloadable);
        if (downloadInfo == null) {
            downloadProgress.setProgress(0);
            downloadProgress.setTransmitStatus(TransmitStatus.STOP);
        } else {
            if (downloadInfo.getTotalSize() == 0) {
                downloadProgress.setProgress(0);
            } else {
                int nProgress = (int) (downloadInfo.getCurrentSize() * 100 / downloadInfo.getTotalSize());
                downloadProgress.setProgress(nProgress);
            }

            downloadProgress.setDownloaded(downloadInfo.getCurrentSize());
            downloadProgress.setTotal(downloadInfo.getTotalSize());
            downloadProgress.setFinalPath(downloadInfo.getFilePath());
            downloadProgress.setTransmitStatus(DataConverter.convertStatus(downloadInfo));
        }

        return downloadProgress;
    }

    /**
     * Returns an empty string when there is no record, which onComplete treats as no final path.
     */
    protected String getFinalFilePath(Context context, String localUrl){
        IDownloadInfo downloadInfo = getDownloadInfo(context, localUrl);
        return downloadInfo != null ? downloadInfo.getFilePath() : "";
    }

    /**
     * Subclass hook that adds auth-specific parameters to the options; it is called once per
     * download start and only with non-null auth info.
     */
    protected abstract void buildUrlParam(DownloadOptionsBuilder pBuilder, T pAuthInfo);
}
