/*
 * An image tile that compresses a local image before uploading it, opens the image on click, and
 * reports thumbnail download progress to its view. getUploadObservable picks one of four paths. It
 * errors when no store name is set, reuses a compressed file that already exists, compresses and
 * then uploads, or uploads the raw file when compression is off. When a compressed file is used,
 * mFolderName is pointed at the compression folder. Clicking opens mFilePath locally when it is
 * set; otherwise the download URL is resolved off the main thread and shown in the image viewer.
 * Subclasses supply the thumbnail download and the compressed file's name and folder.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.tokenImpl;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IThumbViewTransmitProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultImageTileView;
import com.nd.sdp.im.editwidget.utils.IMImageFileOpener;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 封装了文件压缩上传功能
 *
 */
public abstract class AbsImageTokeTile extends AbsTokenTile {
    /**
     * Passed as the size argument to CSClient.getDownloadUrlByDentryId; it is 0 unless a subclass
     * sets it.
     */
    protected int mImageDimension = 0;

    /**
     * @see AbsTokenTile#AbsTokenTile(Context pContext, IPlatter pContainer, File)
     */
    public AbsImageTokeTile(@NonNull Context pContext,
                            @NonNull IPlatter pContainer,
                            @NonNull File fRaw) {
        super(pContext, pContainer, fRaw);
    }

    /**
     * @see AbsTokenTile#AbsTokenTile(Context pContext, IPlatter pContainer, File, ITileRemovedListener)
     */
    public AbsImageTokeTile(@NonNull Context pContext,
                            @NonNull IPlatter pContainer,
                            @NonNull File fRaw,
                            @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, fRaw, pRemoveListener);
    }

    /**
     * @see AbsTokenTile#AbsTokenTile(Context pContext, IPlatter pContainer, String)
     */
    public AbsImageTokeTile(@NonNull Context pContext,
                            @NonNull IPlatter pContainer,
                            @NonNull String pUri) {
        super(pContext, pContainer, pUri);
    }

    /**
     * @see AbsTokenTile#AbsTokenTile(Context, IPlatter, String, ITileRemovedListener)
     */
    public AbsImageTokeTile(@NonNull Context pContext,
                            @NonNull IPlatter pContainer,
                            @NonNull String pUri,
                            @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pUri, pRemoveListener);
    }

    /**
     * The URL is cached in mDownloadUrl after the first success. An empty dentry ID or a thrown
     * exception returns "" without caching, so a later call tries again.
     */
    @Override
    public String getDownloadUrl() {
        if (!TextUtils.isEmpty(mDownloadUrl)) {
            return mDownloadUrl;
        }
        if (TextUtils.isEmpty(getDentryID())) {
            return "";
        }

        try {
            mDownloadUrl = CSClient.getDownloadUrlByDentryId(
                    getServiceName(), getDentryID(), mImageDimension, getTokenTaker(), null);
            return mDownloadUrl;
        } catch (Exception pE) {
            pE.printStackTrace();
            return "";
        }
    }

    @Override
    public void onClick(View pView) {
        // This assumes the view is a DefaultImageTileView; its thumbnail ImageView is passed to
        // the local opener only.
        final ImageView imageView = ((DefaultImageTileView) getView()).getThumbView();
        if (!TextUtils.isEmpty(mFilePath)) {
            IMImageFileOpener.openLocalImageFile(mFilePath,
                    imageView, getContext());
        } else {
            openOnlineImageFile();
        }
    }

    /**
     * The URL is resolved inside an observable on the io scheduler, because getDownloadUrl may
     * call CSClient. The viewer is opened on the main thread. Errors are only printed, so a failed
     * lookup opens nothing.
     */
    protected void openOnlineImageFile() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> pSubscriber) {
                try {
                    final String imageUrl = getDownloadUrl();

                    pSubscriber.onNext(imageUrl);
                    pSubscriber.onCompleted();
                } catch (Exception pE) {
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        pThrowable.printStackTrace();
                    }

                    @Override
                    public void onNext(String pImageUrl) {
                        final GalleryData data = GalleryImage
                                .newImage(null, Uri.parse(pImageUrl));
                        IMImageFileOpener.openImageViewer(getContext(),
                                data);
                    }
                });
    }

    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context pContext) {
        Observable<UploadProgress> uploadObservable = null;

        // A missing store name fails the upload at once with an error observable rather than
        // throwing.
        if (TextUtils.isEmpty(getStoreName())) {
            uploadObservable = Observable
                    .error(new RuntimeException("file name unset while upload image tile"));
        } else {
            if (isNeedCompress()) {
                // For example, folder /cache/img and name a.jpg give /cache/img/a.jpg.
                final String compressPath = getCompressImageFolder() + File.separator +  getCompressImageFileName();
                File fCompress = new File(compressPath);
                // An existing compressed file from an earlier attempt is reused, so compression is
                // skipped and only the folder is switched.
                if (fCompress.exists()) {
                    mFolderName = getCompressImageFolder();
                    uploadObservable = super.getUploadObservable(pContext);
                } else {
                    uploadObservable = getCompressAndUplaodObservable(compressPath, pContext);
                }
            } else {
                uploadObservable = super.getUploadObservable(pContext);
            }
        }

        return uploadObservable;
    }

    /**
     * Emits a single placeholder progress after compression, then continues with the inherited
     * upload. The inherited upload observable is created when this method is called, before
     * compression has run at subscribe time.
     */
    protected Observable<UploadProgress> getCompressAndUplaodObservable(@NonNull final String pCompressPath, @NonNull final Context pContext) {
        final Observable<UploadProgress> uploadObservable = Observable.create(new Observable.OnSubscribe<UploadProgress>() {
            @Override
            public void call(Subscriber<? super UploadProgress> pSubscriber) {
                // 压缩不一定有回调进度，但是会阻塞，所以提供一个空进度
                final UploadProgress progress = new UploadProgress();
                progress.setProgress(-1); // 压缩阶段，进度设置为-1

                try {
                    // The scaling call blocks on the subscribing thread. A failure is only
                    // printed, and mFolderName is then left unchanged, so the upload continues
                    // with the original folder.
                    Utils.scaleImage(getContext(), getPath(), pCompressPath);
                    final File fCompressResult = new File(pCompressPath);
                    if (fCompressResult.exists()) {
                        mFolderName = getCompressImageFolder();
                    }
                } catch (Exception pE) {
                    pE.printStackTrace();
                }
                // This progress is emitted even when compression failed, so subscribers always see
                // the -1 step before the upload.
                pSubscriber.onNext(progress);
                pSubscriber.onCompleted();
            }
        });

        return uploadObservable.concatWith(super.getUploadObservable(pContext));
    }

    /**
     * Compression is on by default; a subclass returns false to upload the raw file directly.
     */
    protected boolean isNeedCompress() {
        return true;
    }

    /**
     * Gives the view a start notice and then runs the subclass's thumbnail download. Each
     * progress, error and completion event is mirrored to the view, cast to
     * IThumbViewTransmitProgress.
     */
    public Observable<DownloadProgress> getPreviewDownloadObservable() {
        Observable<DownloadProgress> downloadObservable = Observable
                .create(new Observable.OnSubscribe<DownloadProgress>() {
                    @Override
                    public void call(Subscriber<? super DownloadProgress> pSubscriber) {
                        ((IThumbViewTransmitProgress) mView).onThumbDownloadStart();
                        pSubscriber.onCompleted();
                    }
                });

        // The start notice runs on the main thread; the download runs on io and its callbacks are
        // moved back to the main thread before they reach the view.
        return downloadObservable.subscribeOn(AndroidSchedulers.mainThread()).concatWith(getThumbDownloadObservable(getContext())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<DownloadProgress>() {
            @Override
            public void call(DownloadProgress pFileTransmitProgres) {
                // Null progress items are skipped so the view never gets a missing value.
                if (pFileTransmitProgres == null) {
                    return;
                }
                ((IThumbViewTransmitProgress) mView).onThumbDownloadProgress(pFileTransmitProgres.getProgress());
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable pThrowable) {
                ((IThumbViewTransmitProgress) mView).onThumbDownloadError(pThrowable);
            }
        }).doOnCompleted(new Action0() {
            @Override
            public void call() {
                ((IThumbViewTransmitProgress) mView).onThumbDownloadCompleted();
            }
        }));
    }

    /**
     * Subclasses decide where the thumbnail comes from; the returned observable is subscribed on
     * io here.
     */
    protected abstract Observable<DownloadProgress> getThumbDownloadObservable(Context pContext);

    /**
     * Joined with getCompressImageFolder to form the compressed output path, which is also checked
     * for existing output.
     */
    protected abstract String getCompressImageFileName();

    protected abstract String getCompressImageFolder();

}
