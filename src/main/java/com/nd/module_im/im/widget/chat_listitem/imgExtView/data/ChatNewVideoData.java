/*
 * Describes a chat video that must exist as a file at mLocalPath before the gallery can play it.
 * getPlayUri first tries the local file, then the download manager's record for the remote Uri,
 * and only then calls createDownloadSource. createDownloadSource starts a download, reports its
 * progress to the gallery callback and emits the file Uri when the download manager signals
 * completion. The message id, local path and md5 are fixed at construction, and newVideo validates
 * the remote Uri and local path first.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.data;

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
import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.ChatVideoTempFileNameStragedy;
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

public class ChatNewVideoData extends NetGalleryVideo implements ChatItemData, Serializable {

    private String mLocalMsgId;
    private String mLocalPath;
    /**
     * Checksum passed to the download manager each time a download starts; newVideo allows it to
     * be null.
     */
    private String mMd5;

    protected ChatNewVideoData(Uri thumbUri, Uri originVideoUri, String localMsgId, String localPath, String md5) {
        super(thumbUri, originVideoUri);
        mLocalMsgId = localMsgId;
        mLocalPath = localPath;
        mMd5 = md5;
    }

    @Override
    public String getLocalMsgId() {
        return mLocalMsgId;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getMd5() {
        return mMd5;
    }

    @Override
    public Observable<Uri> getPlayUri(final Context context, final IGalleryVideoLoader.Callback callback) {
        // Fast path: a file already present at mLocalPath is played directly, with no lookup in
        // the download manager.
        File localFile = new File(mLocalPath);
        if (localFile.exists()) {
            return Observable.just(Uri.parse(mLocalPath));
        }
        return DownloadManager.INSTANCE.getDownloadInfoObs(context, BaseDownloadInfo.class, originVideoUri.toString()).flatMap(new Func1<Pair<Boolean, IDownloadInfo>, Observable<Uri>>() {
            @Override
            public Observable<Uri> call(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
                // The recorded download is reused only when the pair is flagged true, has a
                // record, the recorded file still exists and its path equals mLocalPath exactly. A
                // finished download saved in another folder falls through to a new download.
                if (booleanIDownloadInfoPair.first &&
                        booleanIDownloadInfoPair.second != null &&
                        new File(booleanIDownloadInfoPair.second.getFilePath()).exists() &&
                        mLocalPath.equals(booleanIDownloadInfoPair.second.getFilePath())) {
                    return Observable.just(Uri.parse(mLocalPath));
                }
                return createDownloadSource(context, callback);
            }
        });
    }

    private Observable<Uri> createDownloadSource(final Context context, final IGalleryVideoLoader.Callback callback) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // Lookup exceptions are swallowed, so downloadInfo stays null and a new download
                // is started instead.
                IDownloadInfo downloadInfo = null;
                try {
                    downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, originVideoUri.toString());
                } catch (Exception e) {
                }
                // Unlike the check in getPlayUri, this accepts any existing recorded file without
                // comparing its path with mLocalPath.
                boolean isDownloadOk = downloadInfo != null
                        && !TextUtils.isEmpty(downloadInfo.getFilePath())
                        && new File(downloadInfo.getFilePath()).exists();
                if (isDownloadOk) {
                    // Emits the remote Uri string rather than a path; the maps further down turn
                    // it into the recorded file path.
                    subscriber.onNext(originVideoUri.toString());
                    subscriber.onCompleted();
                } else {
                    // The listener receives events for every download, so each callback compares
                    // the key with this video's remote Uri before acting on it.
                    final DownloadObserver.OnDownloadLisener lisener = new DownloadObserver.OnDownloadLisener() {
                        @Override
                        public void onPause(String s) {
                        }

                        @Override
                        public void onCancel(String s) {
                        }

                        @Override
                        public void onError(String s, int i) {
                            if (originVideoUri.toString().equals(s)) {
                                subscriber.onError(new Exception("download failed: " + i));
                            }
                        }

                        @Override
                        public void onComplete(String s) {
                            if (originVideoUri.toString().equals(s)) {
                                subscriber.onNext(s);
                                subscriber.onCompleted();
                            }
                        }

                        @Override
                        public void onProgress(String s, long l, long l1) {
                            if (originVideoUri.toString().equals(s)) {
                                callback.onProgress(l, l1);
                            }
                        }
                    };
                    // The listener is registered before start so that no progress or completion
                    // event for this download is missed. The Subscription added below unregisters
                    // it when the subscriber unsubscribes.
                    DownloadManager.INSTANCE.registerDownloadListener(context, lisener);
                    subscriber.add(new Subscription() {
                        @Override
                        public void unsubscribe() {
                            DownloadManager.INSTANCE.unregisterDownloadListener(lisener);
                        }

                        @Override
                        public boolean isUnsubscribed() {
                            return false;
                        }
                    });
                    // The file name and parent directory are taken from mLocalPath, so a finished
                    // download lands where the fast path in getPlayUri checks next time.
                    File file = new File(mLocalPath);
                    DownloadOptions options = new DownloadOptionsBuilder()
                            .fileName(file.getName())
                            .parentDirPath(file.getParent())
                            .downloadLogger(CSDownloadLogger.INSTANCE)
                            .forceOverride(true)
                            .needNotificationBar(false)
                            .detectNetworkType(true)
                            .tempFileNameStragedy(new ChatVideoTempFileNameStragedy())
                            .build();
                    // The download is keyed by the remote Uri string, the same key that the
                    // listener and the lookups use.
                    DownloadManager.INSTANCE.start(context, originVideoUri.toString(), mMd5, options);
                }
            }
        }).observeOn(ImComExecutor.getInstance().getNetScheduler()).map(new Func1<String, IDownloadInfo>() {
            @Override
            public IDownloadInfo call(String s) {
                // Runs on the network scheduler after observeOn. The record is read again because
                // the emitted value is only the key, and reflection errors are printed and yield
                // null.
                try {
                    return DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, s);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).map(new Func1<IDownloadInfo, Uri>() {
            @Override
            public Uri call(IDownloadInfo downloadInfo) {
                // Yields the recorded file path as a Uri, or null when there is no record, no
                // path, or the file is missing. For example, a record whose file was deleted
                // produces null, not an error.
                return downloadInfo == null ? null : !TextUtils.isEmpty(downloadInfo.getFilePath()) && new File(downloadInfo.getFilePath()).exists() ? Uri.parse(downloadInfo.getFilePath())
                        : null;
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Only logs the error; it still reaches the subscriber.
                Log.e("HYK", "download error " + throwable);
            }
        });
    }


    /**
     * Returns the general NetGalleryVideo type. thumbUri and md5 may be null, but a null or empty
     * localPath is rejected because every play path builds a File from it.
     */
    public static NetGalleryVideo newVideo(@Nullable Uri thumbUri, @NonNull Uri imageUri, @NonNull String localMsgId, @NonNull String localPath, @Nullable String md5){
        Preconditions.checkNotNull(imageUri, "Image Uri cannot be null");
        if(TextUtils.isEmpty(localPath)){
            throw new IllegalArgumentException("Local Path cannot be null");
        }
        return new ChatNewVideoData(thumbUri, imageUri, localMsgId, localPath, md5);
    }
}
