/*
 * Network video gallery item that finds a playable Uri for the gallery player, reusing a cached
 * file when it can and otherwise downloading to a fixed local path. getPlayUri first checks the
 * file at mLocalPath, then asks the download manager's records whether the same file was already
 * fetched, and only then calls download. download registers a listener on the shared
 * DownloadManager, starts the transfer with the stored md5 and relays progress to the loader
 * callback. On the network scheduler it then maps the finished URL back to the recorded file path.
 * newVideo is the factory and requires a non-empty local path.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.model;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.common.helper.CSDownloadLogger;
import com.nd.sdp.android.common.ui.gallery.page.video.NetGalleryVideo;
import com.nd.sdp.android.common.ui.gallery.page.video.loader.IGalleryVideoLoader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.utils.Preconditions;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.io.File;
import java.io.Serializable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 网络视频
 */
public class ChatNetGalleryVideo extends NetGalleryVideo implements IChatGalleryData, Serializable {
    //下载校验用md5
    private String mMd5;
    //缓存路径
    private String mLocalPath;
    /**
     * Id returned through IChatGalleryData, stored as given with no check.
     */
    private String mLocalMsgId;

    /**
     * Protected constructor; newVideo is the checked entry point.
     */
    protected ChatNetGalleryVideo(Uri originVideoUri, Uri placeHolders, String localId, String localPath, String mMd5) {
        super(originVideoUri, placeHolders);
        this.mLocalMsgId = localId;
        this.mLocalPath = localPath;
        this.mMd5 = mMd5;
    }

    @Override
    public String getLocalMsgId() {
        return mLocalMsgId;
    }

    public String getLocalPath () {
        return this.mLocalPath;
    }

    public String getMd5() {
        return mMd5;
    }

    @Override
    public Observable<Uri> getPlayUri(final Context context, final IGalleryVideoLoader.Callback callback) {
        // 存在本地缓存
        if (new File(mLocalPath).exists()) {
            // On this path no md5 check or download-record lookup is made.
            return Observable.just(Uri.parse(mLocalPath));
        }

        // The record lookup is keyed by the remote URL string. Example: a record whose file exists
        // at /x/other.mp4 while mLocalPath is /a/b/v.mp4 fails the path-equality test, so the
        // video is downloaded again to mLocalPath.
        return DownloadManager.INSTANCE.getDownloadInfoObs(context, BaseDownloadInfo.class, originVideoUri.toString())
                .flatMap(new Func1<Pair<Boolean, IDownloadInfo>, Observable<Uri>>() {
                    @Override
                    public Observable<Uri> call(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
                        //数据库中存在,且本地缓存路径一致
                        if (booleanIDownloadInfoPair.first && booleanIDownloadInfoPair.second != null
                                && new File(booleanIDownloadInfoPair.second.getFilePath()).exists()
                                && mLocalPath.equals(booleanIDownloadInfoPair.second.getFilePath())) {
                            // Reuse needs all of the following: the manager's flag, a non-null
                            // record, an existing file, and a path equal to mLocalPath. If any one
                            // is missing, control falls through to download.
                            return Observable.just(Uri.parse(mLocalPath));
                        }
                        //否则下载视频
                        return download(context, callback);
                    }
                });
    }

    /**
     * 下载视频
     */
    private Observable<Uri> download(final Context context, final IGalleryVideoLoader.Callback callback) {

        //下载并获取下载信息
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // Lookup failures are swallowed and leave downloadInfo null, which counts as not
                // downloaded.
                IDownloadInfo downloadInfo = null;
                try {
                    //从下载管理器中获取
                    downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class,
                            originVideoUri.toString());
                } catch (Exception ex) {
                }
                // Downloaded means a record with a non-empty path whose file exists. This path is
                // not compared with mLocalPath.
                boolean downloaded = downloadInfo != null && (!TextUtils.isEmpty(downloadInfo.getFilePath()))
                        && new File(downloadInfo.getFilePath()).exists();

                if (downloaded) { //已下载
                    // This emits the remote URL, not a path. The maps below turn it back into the
                    // recorded file Uri.
                    subscriber.onNext(originVideoUri.toString());
                    subscriber.onCompleted();
                    return;
                } else { //未下载
                    //注册监听下载
                    final DownloadObserver.OnDownloadLisener onDownloadLisener = new DownloadObserver.OnDownloadLisener() {
                        @Override
                        public void onPause(String url) {
                        }

                        @Override
                        public void onComplete(String url) {
                            // Each listener callback compares the URL, so events for other
                            // downloads on the shared manager are ignored.
                            if (originVideoUri.toString().equals(url)) {
                                subscriber.onNext(url);
                                subscriber.onCompleted();
                            }
                        }

                        @Override
                        public void onProgress(String uri, long progress, long count) {
                            if (originVideoUri.toString().equals(uri)) {
                                // Progress goes straight to the loader callback, on whatever
                                // thread the download manager calls the listener from.
                                callback.onProgress(progress, count);
                            }
                        }

                        @Override
                        public void onCancel(String url) {
                            if (originVideoUri.toString().equals(url)) {
                                subscriber.onError(new IllegalStateException("download cancelled"));
                            }
                        }

                        // Pause is ignored; cancel and error terminate this stream with an error.
                        @Override
                        public void onError(String url, int errorCode) {
                            if (originVideoUri.toString().equals(url)) {
                                subscriber.onError(new IllegalStateException("download error " + errorCode));
                            }
                        }
                    };
                    DownloadManager.INSTANCE.registerDownloadListener(
                            context, onDownloadLisener);
                    // Unregisters this listener when the subscriber is unsubscribed, so the
                    // listener does not outlive the stream.
                    subscriber.add(new Subscription() {
                        @Override
                        public void unsubscribe() {
                            //注销监听下载
                            DownloadManager.INSTANCE.unregisterDownloadListener(onDownloadLisener);
                        }

                        @Override
                        public boolean isUnsubscribed() {
                            return false;
                        }
                    });

                    //开始下载
                    File localFile = new File(mLocalPath);
                    // Splits mLocalPath into a name and a parent directory, so the finished
                    // download lands exactly where getPlayUri looks first. For example, /a/b/v.mp4
                    // gives file v.mp4 in /a/b. forceOverride replaces any file already there.
                    DownloadOptions option = new DownloadOptionsBuilder()
                            .fileName(localFile.getName()).parentDirPath(localFile.getParent())
                            .downloadLogger(CSDownloadLogger.INSTANCE)
                            .forceOverride(true).needNotificationBar(false)
                            .detectNetworkType(true)
                            .tempFileNameStragedy(new ChatVideoTempFileNameStragedy()).build();
                    // The download starts only after the listener is registered, so completion and
                    // progress for this URL can be seen. mMd5 may be null.
                    DownloadManager.INSTANCE.start(context, originVideoUri.toString(), mMd5, option);
                }
            }
        })
                //指定工作线程
                .observeOn(ImComExecutor.getInstance().getNetScheduler())
                .map(new Func1<String, IDownloadInfo>() {
                    @Override
                    public IDownloadInfo call(String url) {
                        // Runs on the network scheduler chosen by observeOn above. A failed lookup
                        // is printed and yields null.
                        try {
                            return DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, url);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .map(new Func1<IDownloadInfo, Uri>() {
                    @Override
                    public Uri call(IDownloadInfo downloadInfo) {
                        // Emits the recorded file path as a Uri. It emits null when the record is
                        // missing, has no path, or its file is gone.
                        boolean fileExist = downloadInfo != null && (!TextUtils.isEmpty(downloadInfo.getFilePath()))
                                && new File(downloadInfo.getFilePath()).exists();
                        return fileExist ? Uri.parse(downloadInfo.getFilePath()) : null;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only logs. The error still reaches the subscriber, whether it comes from
                        // a cancel, a download error or an exception thrown upstream.
                        Log.e("HYK", "download error " + throwable);
                    }
                });
    }

    /**
     * new ChatVideo
     *
     * @param original
     * @param thumb
     * @param localMsgId
     * @param localPath
     * @param md5
     * @return
     */
    public static NetGalleryVideo newVideo(@Nullable Uri original, @NonNull Uri thumb, @NonNull String localMsgId, @NonNull String localPath, @Nullable String md5) {
        // thumb must be non-null; original and md5 are passed through unchecked.
        Preconditions.checkNotNull(thumb, "Image Uri cannot be null");

        // A null or empty path is rejected because getPlayUri and download both build a File from
        // mLocalPath.
        if (TextUtils.isEmpty(localPath)) {
            throw new IllegalArgumentException("Local Path cannot be null");
        }

        return new ChatNetGalleryVideo(original, thumb, localMsgId, localPath, md5);
    }
}
