/*
 * Shows an image in one ImageView, reading it from a local store file when present and otherwise
 * downloading it there first. Both load methods build the path folder + separator + name, try
 * displayFromFile, and on a miss run download on the io scheduler, observed on the main thread so
 * onNext can display the saved file. The single mSubscription field holds the running download;
 * setImageView and onDestroy cancel it, and the observers clear it when it ends. displayFromFile
 * draws into whatever mView holds at that moment, so the view is set through setImageView before a
 * load.
 */
package com.nd.sdp.im.editwidget.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.im.editwidget.fileTokenTransmit.download.common.CommonDownloadException;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.obj.CSClient;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * ImageView异步加载显示
 */
public class SDPImageViewDisplayer {
    private static final String TAG = "SDPImageViewDisplayer";
    protected ImageView mView = null;
    /**
     * Non-null only while a download chain is subscribed; the completion and error callbacks reset
     * it to null.
     */
    protected Subscription mSubscription = null;
    protected Context mContext = null;

    public SDPImageViewDisplayer(@NonNull Context pContext) {
        mContext = pContext;
    }

    public void loadImageWithDentryID(String pDentryID, String pServiceName,
                                      IGetToken pGetter,
                                      String pStoreFolder, String pFileName, int pImageDimension) {

        // Without a folder and a name there is no cache path to check or download into, so nothing
        // happens.
        if(TextUtils.isEmpty(pStoreFolder) || TextUtils.isEmpty(pFileName)) {
            return ;
        }

        // Example: folder "/data/img" and name "a.jpg" give "/data/img/a.jpg".
        String lPath = pStoreFolder + File.separator + pFileName;
        boolean bOK = displayFromFile(lPath);
        if(!bOK) {
            // Resolving the content-service URL is a blocking call, so it is wrapped in an
            // Observable that runs on the io scheduler with the download; an exception becomes
            // onError.
            Observable<String> osDownloadUrl = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> pSubscriber) {
                    try {
                        String lUrl = CSClient.getDownloadUrlByDentryId(pServiceName, pDentryID, pImageDimension, pGetter, null);
                        pSubscriber.onNext(lUrl);
                        pSubscriber.onCompleted();
                    } catch (Exception e) {
                        pSubscriber.onError(e);
                    }
                }
            });
            // The flatMap feeds the resolved URL into download, which saves under the same folder
            // and name checked above.
            mSubscription = // 先获取下载链接
                    osDownloadUrl.flatMap(new Func1<String, Observable<String>>() {
                                @Override
                                public Observable<String> call(String pUrl) {
                                    return download(pUrl, pStoreFolder, pFileName, mContext);
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onCompleted() {
                                    mSubscription = null;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    mSubscription = null;
                                }

                                @Override
                                public void onNext(String pFilePath) {
                                    // getFinalFilePath returns "" when no download record is
                                    // found, so an empty path is skipped here.
                                    if (!TextUtils.isEmpty(pFilePath)) {
                                        displayFromFile(pFilePath);
                                    }
                                }
                            });
        }
    }

    public void loadImageWithUrl(@NonNull String pUrl, @NonNull String pStorePath,
                                        @NonNull String pFileName) {
        if(TextUtils.isEmpty(pUrl) || TextUtils.isEmpty(pStorePath) || TextUtils.isEmpty(pFileName)) {
            return ;
        }

        String lPath = pStorePath + File.separator + pFileName;
        boolean bOK = displayFromFile(lPath);
        if(!bOK) {
            // A download already in flight makes this call do nothing; setImageView clears
            // mSubscription so a new view can start its own.
            if(mSubscription == null) {
                mSubscription = download(pUrl, pStorePath, pFileName, mContext)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {
                                mSubscription = null;
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error is dropped; the view keeps whatever it showed before.
                                mSubscription = null;
                            }

                            @Override
                            public void onNext(String pFilePath) {
                                displayFromFile(pFilePath);
                            }

                        });
            }
        }
    }

    /**
     * 从文件中加载，使用ImageLoader加载方式会使用缓存
     * @param pPath
     * @return
     */
    private boolean displayFromFile(String pPath) {
        boolean bOK = false;
        File lFile = new File(pPath);
        if(lFile.exists()) {
            // Wraps the absolute path in Universal Image Loader's file scheme so the loader reads
            // it from disk.
            String lFinalUrl = ImageDownloader.Scheme.FILE.wrap(lFile.getAbsolutePath());
            ImageLoaderUtils.displayPictureFile(lFinalUrl, mView, null);
            bOK = true;
        }
        return bOK;
    }

    public void setImageView(ImageView pView) {
        // Cancelling here stops a download started for the previous view from drawing into the new
        // one when it finishes.
        if(mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = pView;
    }

    public void onDestroy() {
        // After this mContext is null, so a later load that needs a download has no context to
        // pass to DownloadManager.
        mView = null;
        mContext = null;
        if(mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private Observable<String> download(final String pUrl, final String pStoreFolder, final String pFileName
            ,final Context ctx) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                 // DownloadManager is a shared singleton whose listeners hear every download, so
                 // each callback first compares the URL, ignoring case, with pUrl and ignores the
                 // rest.
                 final DownloadManager downloadManager = DownloadManager.INSTANCE;
                DownloadObserver.OnDownloadLisener listener = new DownloadObserver.OnDownloadLisener() {

                    @Override
                    public void onProgress(String url, long downloadSize, long totalSize) {

                    }

                    @Override
                    public void onError(String url, int httpState) {
                        if(!pUrl.equalsIgnoreCase(url)){
                            return;
                        }
                        Log.e(TAG, "onError " + url + " httpstate:"+httpState);

                        // Each terminal callback unregisters the listener before signalling, so it
                        // stops receiving events once the Observable ends.
                        downloadManager.unregisterDownloadListener(this);
                        // The HTTP status travels to the subscriber inside
                        // CommonDownloadException.
                        CommonDownloadException exception = new CommonDownloadException("Download error", httpState);

                        subscriber.onError(exception);

                    }

                    @Override
                    public void onCancel(String url) {
                        if(!pUrl.equalsIgnoreCase(url)){
                            return;
                        }
                        downloadManager.unregisterDownloadListener(this);
                        // Cancellation is reported as an error so observers reset mSubscription
                        // the same way as on failure.
                        subscriber.onError(new IllegalStateException("download cancelled"));
                    }

                    @Override
                    public void onPause(String url) {
                        // Pause is only logged and leaves the Observable open until a later
                        // complete, error or cancel for this URL.
                        Log.e(TAG, "onPause:"+url);
                    }

                    @Override
                    public void onComplete(String url) {
                        if(!pUrl.equalsIgnoreCase(url)){
                            return;
                        }
                        // The saved location is looked up from the manager's download record by
                        // URL, not built from folder and name.
                        String localUrl = getFinalFilePath(ctx, url);
                        Log.e(TAG, "onComplete:"+localUrl);
                        downloadManager.unregisterDownloadListener(this);

                        subscriber.onNext(localUrl);
                        subscriber.onCompleted();
                    }
                };
                // The listener is registered before start, so no event for this URL can arrive
                // while no listener exists.
                DownloadManager.INSTANCE.registerDownloadListener(ctx, listener);
                DownloadOptionsBuilder builder = new DownloadOptionsBuilder().fileName(pFileName).parentDirPath(pStoreFolder);
                DownloadOptions downloadOptions = builder.build();
                DownloadManager.INSTANCE.start(ctx, pUrl, "", downloadOptions);
            }
        });
    }

    protected IDownloadInfo getDownloadInfo(Context context, String url){
        IDownloadInfo info = null;
        try {
            // Any lookup exception is printed and yields null, which getFinalFilePath turns into
            // an empty path.
            info = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    protected String getFinalFilePath(Context context, String localUrl){
        IDownloadInfo info = getDownloadInfo(context, localUrl);
        return info != null? info.getFilePath():"";
    }
}
