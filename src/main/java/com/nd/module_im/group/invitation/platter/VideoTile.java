/*
 * Represents one video in an invitation platter: it uploads a preview and then the video, and
 * opens a gallery viewer on click. Upload reuses an already resampled file in the store folder if
 * one exists; otherwise it uploads a recorded video as is, or transcodes the source into that path
 * first. The preview upload runs before the original upload through concat, and when the sequence
 * completes the resampled file is renamed to the dentry ID. Session, source type, scope and viewer
 * handling are delegated to a TileBusinessImpl that both constructors create.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.android.sdp.common.photopicker.video_transcoder.VideoTranscoder;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.group.invitation.BitmapSaver;
import com.nd.module_im.group.invitation.SessionProvider2;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideo;
import com.nd.sdp.android.common.ui.gallery.page.video.LocalGalleryVideo;
import com.nd.sdp.android.common.ui.gallery.page.video.NetGalleryVideo;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIndividualThumbTile;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

public class VideoTile extends BaseIndividualThumbTile implements TileBusiness {

    /**
     * Shared tile behaviour that this class forwards to; it is always a TileBusinessImpl, which is
     * why getScope and the constructors can cast it.
     */
    private TileBusiness mBusiness;
    /**
     * Cached path of the transcoded copy; an empty value means it has not been computed yet.
     */
    private String mResampleFilePath = "";
    /**
     * Content service name used to build full URLs when an uploaded video is played.
     */
    private String mServiceName;

    /**
     * Local-file constructor: the thumbnail gets its upload session from the given provider, and
     * its upload settings use the thumbnail's own folder and name.
     */
    public VideoTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File srcFile,
                     @NonNull File thumbFile, @NonNull SessionProvider2 sessionProvider, String serviceName) {
        super(context, platter, srcFile, thumbFile);
        mThumbFile.setUploadSessionObservable(sessionProvider.getSessionObservable());
        mBusiness = new TileBusinessImpl(context);
        mBusiness.setSessionProvider(sessionProvider);
        ((TileBusinessImpl) mBusiness).applyUploadSettings(mThumbFile, thumbFile.getParentFile().getPath(), thumbFile.getName());
        mServiceName = serviceName;
    }

    /**
     * Constructor for a video already on the content service. The path is kept as the file name,
     * and the thumbnail is stored in the thumb folder under thumbFileName plus an underscore and
     * the 160 size. No provider is set here, so getUploadSessionObservable emits null until
     * setSessionProvider is called.
     */
    public VideoTile(@NonNull Context context,
                     @NonNull IPlatter platter,
                     @NonNull String downloadSrcFilePath,
                     @NonNull String thumbFileName,
                     String serviceName) {
        super(context, platter, downloadSrcFilePath, thumbFileName, serviceName, CsManager.CS_FILE_SIZE.SIZE_160.getSize());
        mFileName = downloadSrcFilePath;
        mBusiness = new TileBusinessImpl(context);
        ((TileBusinessImpl) mBusiness).applyUploadSettings(mThumbFile,
                BitmapSaver.getThumbFolder(context),
                thumbFileName + "_" + CsManager.CS_FILE_SIZE.SIZE_160.getSize());
        mServiceName = serviceName;
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return getSessionProvider() == null ? Observable.just(null) : getSessionProvider().getSessionObservable();
    }

    @Override
    public String getStoreFolder() {
        // On failure an empty string is stored, which the check above does not treat as cached, so
        // the next call tries again.
        if (!TextUtils.isEmpty(mFolderName)) {
            return mFolderName;
        }

        try {
            mFolderName = BitmapSaver.getStoreFolder(getContext());
            return mFolderName;
        } catch (Exception e) {
            e.printStackTrace();
            mFolderName = "";
            return mFolderName;
        }
    }

    private String getResampleFilePath() {
        if (!TextUtils.isEmpty(mResampleFilePath)) {
            return mResampleFilePath;
        }

        // Built once from the store folder plus getStoreName(), then reused by upload, compression
        // and rename.
        mResampleFilePath = BitmapSaver.getStoreFolder(getContext()) + File.separator + getStoreName();
        return mResampleFilePath;
    }

    @Override
    public boolean isNeedUpload() {
        // A tile needs upload only while getDentryID is empty.
        return TextUtils.isEmpty(getDentryID());
    }

    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context context) {
        // A resampled copy from an earlier attempt skips transcoding; the folder and file name
        // fields are pointed at that copy before the uploads are built.
        if (!TextUtils.isEmpty(getResampleFilePath())) {
            File file = new File(getResampleFilePath());
            if (file.exists()) {
                mFolderName = file.getParentFile().getAbsolutePath();
                mFileName = file.getName();
                return Observable.concat(
                        getPreviewUploadObservable(),
                        getOriginalUploadObservable())
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                renameToDentry();
                            }
                        });
            }
        }

        // Recorded videos skip transcoding, and no rename to the dentry ID follows their upload.
        if (getSourceType() == SourceType.FromRecord) {
            return Observable.concat(
                    getPreviewUploadObservable(),
                    getOriginalUploadObservable());
        }

        // Transcodes mFilePath into the resample path on the IO scheduler; the uploads start only
        // after transcoding emits, and its Boolean result decides through applyCompressed whether
        // they use the compressed copy.
        return VideoTranscoder.videoTranscodeWithObservable(mFilePath, getResampleFilePath())
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .flatMap(new Func1<Boolean, Observable<UploadProgress>>() {
                    @Override
                    public Observable<UploadProgress> call(Boolean isSuccess) {
                        applyCompressed(isSuccess);
                        return Observable.concat(
                                getPreviewUploadObservable(),
                                getOriginalUploadObservable());
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        renameToDentry();
                    }
                });
    }

    @Override
    public int getScope() {
        // The cast holds because both constructors assign a TileBusinessImpl.
        return ((TileBusinessImpl) mBusiness).getScope();
    }

    private Observable<UploadProgress> getOriginalUploadObservable() {
        // Calls the superclass explicitly, because calling this class's own getUploadObservable
        // would recurse into the transcoding path.
        return super.getUploadObservable(getContext());
    }

    /**
     * Switches to the compressed file only when transcoding reported success and the file exists;
     * otherwise the folder and name fields are left unchanged.
     */
    private void applyCompressed(boolean isCompressed) {
        if (isCompressed) {
            File file = new File(getResampleFilePath());
            if (file.exists()) {
                Log.e("platter", "Compress File:" + getResampleFilePath() + " Size:" + file.length());
                mFolderName = file.getParentFile().getAbsolutePath();
                mFileName = file.getName();
            }
        }
    }

    /**
     * Moves the resampled file to the store folder under its dentry ID, for example a dentry of
     * abc123 gives store folder plus separator plus abc123. It does nothing without a dentry ID,
     * without a resampled file, or when that target already exists, and it updates the fields only
     * if renameTo succeeds.
     */
    private void renameToDentry() {
        if (TextUtils.isEmpty(getDentryID())) {
            return;
        }

        File file = new File(getResampleFilePath());
        if (!file.exists()) {
            return;
        }

        File fileNew = new File(BitmapSaver.getStoreFolder(getContext()) + File.separator + getDentryID());
        if (fileNew.exists()) {
            return;
        }

        if (file.renameTo(fileNew)) {
            mFolderName = BitmapSaver.getStoreFolder(getContext());
            mFileName = mDentryID;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VideoTile)) {
            return false;
        }

        // When both paths are empty the dentry IDs decide; otherwise the paths must be equal.
        return (TextUtils.isEmpty(getPath()) && TextUtils.isEmpty(((VideoTile) o).getPath()))
                ? (getDentryID().equals(((VideoTile) o).getDentryID()))
                : (getPath().equals(((VideoTile) o).getPath()));
    }

    @Override
    public void onClick(View v) {
        GalleryVideo video;

        // Without a dentry ID the video plays from the local file through a file-scheme URI;
        // otherwise full URLs are built from the service name, with size 0 for the video and the
        // default thumb size for the thumbnail.
        if (TextUtils.isEmpty(getDentryID())) {
            String thumb = getThumbFile().getPath();
            String source = ImageDownloader.Scheme.FILE.wrap(getPath());
            // A null source ends the click without opening a viewer.
            if (null == source) {
                return;
            }
            video = LocalGalleryVideo.newLocalVideo(
                    null == thumb ? null : Uri.parse(thumb),
                    Uri.parse(source));
        } else {
            String source = IMStringUtils.getFullImageUrl(mServiceName, getDentryID(), 0);
            String thumb = IMStringUtils.getFullImageUrl(mServiceName, getThumbFile().getDentryID(), IMConst.DEFAULT_THUMB_SIZE);
            if (null == source) {
                return;
            }
            video = NetGalleryVideo.newVideo(
                    null == thumb ? null : Uri.parse(thumb),
                    Uri.parse(source));
        }

        openImageViewer(video);
    }

    @Override
    protected void procClickOnExistFile(String filePath) {

    }

    @Override
    public SessionProvider2 getSessionProvider() {
        return mBusiness.getSessionProvider();
    }

    @Override
    public void setSessionProvider(SessionProvider2 sessionProvider) {
        mBusiness.setSessionProvider(sessionProvider);
    }

    @Override
    public SourceType getSourceType() {
        return mBusiness.getSourceType();
    }

    @Override
    public void setSourceType(SourceType sourceType) {
        mBusiness.setSourceType(sourceType);
    }

    @Override
    public void openImageViewer(GalleryData imageSource) {
        mBusiness.openImageViewer(imageSource);
    }
}
