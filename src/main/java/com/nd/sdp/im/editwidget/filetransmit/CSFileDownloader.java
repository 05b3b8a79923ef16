/*
 * Downloads a Downloadable through the shared DownloadManager after first getting a CSSession from
 * the file, and reports progress as an Rx stream of DownloadProgress. getDownloadObservable checks
 * the URL, fetches the session on the io scheduler, then flatMaps each session into download.
 * download registers a URL-filtered listener and starts the transfer with the session as a URL
 * parameter. Listener callbacks drive the subscriber until completion, cancellation or error, and
 * on completion getFinalFilePath reads the stored path through getDownloadInfo.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CSFileDownloader {

    public static final String TAG = "CSFileDownloader";

    /**
     * The URL is checked eagerly, before subscription, so an empty URL returns an error Observable
     * without asking for a session. If the session Observable emits more than once, each emission
     * goes through download and starts its own transfer.
     */
    public Observable<DownloadProgress> getDownloadObservable(final Downloadable file, final Context ctx) {
        if (TextUtils.isEmpty(file.getDownloadUrl())) {
            return Observable.error(new RuntimeException("Can not download File withnot DentryID or Url"));
        }

        return Observable.just(file).subscribeOn(Schedulers.io())
                .flatMap(new Func1<Downloadable, Observable<CSSession>>() {
                    @Override
                    public Observable<CSSession> call(Downloadable downloadable) {
                        return downloadable.getDownloadSessionObservable();
                    }
                })
                .flatMap(new Func1<CSSession, Observable<DownloadProgress>>() {
                    @Override
                    public Observable<DownloadProgress> call(CSSession session) {
                        return download(file, session, ctx);
                    }
                });
    }


    private Observable<DownloadProgress> download(final Downloadable file, final CSSession session, final Context ctx) {
        return Observable.just(session).flatMap(new Func1<CSSession, Observable<DownloadProgress>>() {
            @Override
            public Observable<DownloadProgress> call(final CSSession session) {
                return Observable.create(new Observable.OnSubscribe<DownloadProgress>() {
                    @Override
                    public void call(final Subscriber<? super DownloadProgress> subscriber) {
                        final DownloadManager downloadManager = DownloadManager.INSTANCE;
                        final DownloadProgress progress = new DownloadProgress();
                        progress.setData(file);

                        // The URL is read again inside the subscription. If it is empty here, the
                        // OnSubscribe throws instead of calling onError itself.
                        final String fileUrl = file.getDownloadUrl();

                        if (TextUtils.isEmpty(fileUrl)) {
                            throw new RuntimeException("download Url is null");
                        }
                        // onPause is empty, so a pause neither emits nor ends the stream, and the
                        // subscriber keeps waiting for later callbacks for this URL.
                        final DownloadObserver.OnDownloadLisener listener = new DownloadObserver.OnDownloadLisener() {
                            @Override
                            public void onPause(String url) {

                            }

                            @Override
                            public void onComplete(String url) {
                                if (fileUrl.equalsIgnoreCase(url)) {
                                    progress.setProgress(100);
                                    // The path is looked up with fileUrl, the same URL the
                                    // listener matched. An empty result leaves finalPath unset.
                                    String finalFilePath = getFinalFilePath(ctx, fileUrl);
                                    if (!TextUtils.isEmpty(finalFilePath)) {
                                        progress.setFinalPath(finalFilePath);
                                    }
                                    downloadManager.unregisterDownloadListener(this);
                                    subscriber.onNext(progress);
                                    subscriber.onCompleted();
                                }
                            }

                            @Override
                            public void onProgress(String url, long current, long total) {
                                if (fileUrl.equalsIgnoreCase(url)) {
                                    // A zero total from the manager falls back to the file's size,
                                    // and if both are zero the update is skipped. Only the
                                    // percentage is set on the progress object; for example, 750
                                    // of 1000 bytes gives 75.
                                    if (total == 0) {
                                        total = file.getSize();
                                    }
                                    if (total != 0) {  //防止除数为0
                                        if (fileUrl.equalsIgnoreCase(url)) {
                                            progress.setProgress((int) (current * 100 / total));
                                            subscriber.onNext(progress);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onCancel(String url) {
                                if (fileUrl.equalsIgnoreCase(url)) {
                                    downloadManager.unregisterDownloadListener(this);
                                    // Cancellation is reported as an error, so the stream never
                                    // completes normally in this case.
                                    subscriber.onError(new IllegalStateException("download cancelled"));
                                }
                            }

                            @Override
                            public void onError(String url, int httpState) {
                                if (fileUrl.equalsIgnoreCase(url)) {
                                    downloadManager.unregisterDownloadListener(this);
                                    // The HTTP state survives only in the message text of a plain
                                    // Exception.
                                    subscriber.onError(new Exception("Download error, http state is " + httpState));
                                }
                            }
                        };

                        downloadManager.registerDownloadListener(ctx, listener);

                        DownloadOptionsBuilder builder = new DownloadOptionsBuilder()
                                .fileName(file.getStoreName())
                                .parentDirPath(file.getStoreFolder());

                        // A null session is allowed and adds no URL parameter. Otherwise the
                        // session string is passed as the "session" URL parameter of the download.
                        if (session != null) {
                            builder.urlParam("session", session.getSession());
                        }

                        DownloadOptions downloadOptions = builder.build();

                        // The listener was registered above, before start, so callbacks fired once
                        // the transfer begins can reach it.
                        downloadManager.start(ctx, fileUrl, file.getMD5(), downloadOptions);
                    }
                });
            }
        }).observeOn(Schedulers.io());
    }


    /**
     * Returns an empty string, never null, when the manager has no info for the URL.
     */
    private String getFinalFilePath(Context context, String localUrl) {
        IDownloadInfo downloadInfo = getDownloadInfo(context, localUrl);
        if (downloadInfo != null) {
            return downloadInfo.getFilePath();
        }
        return "";
    }

    /**
     * Returns null when no info is stored or when the lookup throws; the exception is printed and
     * swallowed.
     */
    private IDownloadInfo getDownloadInfo(Context context, String url) {
        IDownloadInfo downloadInfo = null;
        try {
            downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }
}
