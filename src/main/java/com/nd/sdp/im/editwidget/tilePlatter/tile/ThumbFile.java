/*
 * Describes one thumbnail image that can be uploaded from a local file, or downloaded by URL or
 * dentry ID, and hands itself to CSFileTransferManager for the actual transfer. Each constructor
 * records the owning tile and then fills one source: a local file (folder, name and size), a full
 * http URL, or a dentry ID with an optional thumbnail width and service name. getDownloadUrl and
 * getPath turn that state into a remote address or a local path. getUploadObservable makes sure
 * the MD5 is known before the manager's upload starts. The tile and the session observables are
 * transient, so after deserialization they are null until set again.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.sdp.android.common.urlfactory.image.csclient.ClientImageUrl;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.editwidget.filetransmit.CSFileTransferManager;
import com.nd.sdp.im.editwidget.filetransmit.Downloadable;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.im.editwidget.utils.FileUtils;

import java.io.File;
import java.io.Serializable;

import rx.Observable;
import rx.Subscriber;

public class ThumbFile implements Uploadable,Downloadable,Serializable{

    protected String mMd5 = "";
    protected long mFileSize = 0;
    protected String mFileFolder = "";
    protected String mFileName = "";
    protected String mDentryID = "";
    /**
     * Transient, like mUpObservable and mTile, so it is not serialized; the getters below
     * substitute Observable.just(null) whenever it is null.
     */
    protected transient Observable<CSSession> mDownObservable = null;
    protected transient Observable<CSSession> mUpObservable = null;
    protected transient ITile mTile = null;
    /**
     * Width passed to the image URL; 0 means unset, and getDownloadUrl then uses 80.
     */
    protected int mThumbSize = 0;
    protected int mScope = CSScope.Public.getValue();
    protected String mUrl = "";
    protected String mServiceName;

    public ThumbFile(@NonNull BaseTransmittableTile pTile, @NonNull File pFile) {
        setTile(pTile);
        initWithFile(pFile);
    }

    public ThumbFile(@NonNull BaseTransmittableTile pTile, @NonNull String pUri) {
        setTile(pTile);
        // The prefix check ignores case, so both http and https addresses count as URLs; anything
        // else is treated as a dentry ID.
        if (pUri.toLowerCase().startsWith("http")) {
            initWithUrl(pUri);
        } else {
            initWithDentryID(pUri);
        }
    }

    public ThumbFile(@NonNull BaseTransmittableTile pTile, @NonNull String pDentryID, int pThumbWidth) {
        setTile(pTile);

        // Zero and negative widths are rejected here, before any state besides the tile is set.
        if (pThumbWidth <= 0) {
            throw new IllegalArgumentException("ThumbSize can not less then 0");
        }

        initWithDentryID(pDentryID, pThumbWidth);
    }

    public ThumbFile(@NonNull BaseTransmittableTile pTile, @NonNull String pUri,String serviceName) {
        setTile(pTile);

        if (pUri.toLowerCase().startsWith("http")) {
            initWithUrl(pUri);
        } else {
            initWithDentryID(pUri);
            // The service name is kept only in the dentry branch; an http URI is used as-is and
            // the name is not stored.
            mServiceName = serviceName;
        }
    }

    public ThumbFile(@NonNull BaseTransmittableTile pTile, @NonNull String pDentryID, String serviceName, int pThumbWidth) {
        setTile(pTile);

        if (pThumbWidth <= 0) {
            throw new IllegalArgumentException("ThumbSize can not less then 0");
        }

        initWithDentryID(pDentryID, pThumbWidth);
        mServiceName = serviceName;
    }


    public void initWithFile(@NonNull File pFile) {
        ParamUtils.checkFileExist(pFile, "File Must be Exist");

        // Folder and name are stored separately; getPath joins them again with File.separator.
        mFileFolder = pFile.getParentFile().getAbsolutePath();
        mFileName = pFile.getName();
        mFileSize = pFile.length();
    }

    public void initWithDentryID(@NonNull String pDentryID) {
        // The ID goes through ParamUtils.checkStringNotEmpty, and the value that check returns is
        // what gets stored.
        mDentryID = ParamUtils.checkStringNotEmpty(pDentryID, "DentryID can not be empty");
    }

    public void initWithDentryID(@NonNull String pDentryID, int thumbSize) {
        mDentryID = ParamUtils.checkStringNotEmpty(pDentryID, "DentryID can not be empty");
        mThumbSize = thumbSize;
    }

    protected void initWithUrl(String pUrl) {
        mUrl = pUrl;
    }

    public void setTile(ITile pTile) {
        mTile = pTile;
    }

    @Override
    public Observable<CSSession> getDownloadSessionObservable() {
        // Emits a single null session when none was set, for example after deserialization,
        // instead of returning null.
        return mDownObservable == null ? Observable.just(null) : mDownObservable;
    }

    public void setDownloadSessionObservable(Observable<CSSession> pObservable) {
        mDownObservable = pObservable;
    }

    public void setUploadSessionObservable(Observable<CSSession> pObservable) {
        mUpObservable = pObservable;
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return mUpObservable == null ? Observable.just(null) : mUpObservable;
    }

    @Override
    public Observable<DownloadProgress> getDownloadObservable(Context pContext) {
        return CSFileTransferManager.INSTANCE.getDownloadObservable(this, pContext);
    }

    public String getPath() {
        return (!TextUtils.isEmpty(getStoreFolder()) && !TextUtils.isEmpty(getStoreName())) ? getStoreFolder() + File.separator + getStoreName() : "";
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getDentryID() {
        return mDentryID;
    }

    @Override
    public String getDownloadUrl() {
        // A full URL takes priority over dentry-based addressing.
        if (!TextUtils.isEmpty(mUrl)) {
            return mUrl;
        }

        if (TextUtils.isEmpty(mDentryID)) {
            return "";
        }

        // Example: a ThumbFile built with the single-argument dentry constructor keeps mThumbSize
        // at 0, so size becomes 80 and the URL is built at that size.
        int size = mThumbSize;

        // default thumbnail size when none was given
        if (size <= 0) {
            size = 80;
        }

        // Without a service name, the fixed "fake_share" service is used to build the URL.
        if (TextUtils.isEmpty(mServiceName)) {
            return ClientImageUrl.downUrl("fake_share")
                    .dentryId(mDentryID)
                    .size(size)
                    .url();
        } else {
            return ClientImageUrl.downUrl(mServiceName)
                    .dentryId(mDentryID)
                    .size(size)
                    .url();
        }
    }

    @Override
    public void setDentryID(String pDentryID) {
        mDentryID = pDentryID;
    }

    @Override
    public Observable<UploadProgress> getUploadObservable(Context pContext) {
        // A null Context fails the stream rather than throwing, so callers see the error through
        // their subscriber.
        if (pContext == null) {
            return Observable.error(new RuntimeException("Upload need a not null Context"));
        }

        // concatWith subscribes to the manager's upload only after this preparation stream
        // completes, so an error here means the upload never starts, and the MD5 is always set
        // before it does.
        return Observable.create(new Observable.OnSubscribe<UploadProgress>() {
            @Override
            public void call(Subscriber<? super UploadProgress> subscriber) {
                // A ThumbFile built only from a URL or dentry ID has no folder or name, so
                // uploading it ends here with "Path Error".
                if (TextUtils.isEmpty(getStoreFolder()) || TextUtils.isEmpty(getStoreName())) {
                    subscriber.onError(new RuntimeException("Path Error"));
                    return;
                }

                File f = new File(getPath());

                if (!f.exists()) {
                    subscriber.onError(new RuntimeException("File not exist"));
                    return;
                }

                UploadProgress progress = new UploadProgress();
                // This progress of -1 is emitted once, before the manager's upload, and carries
                // this ThumbFile as its data.
                progress.setProgress(-1);
                progress.setData(ThumbFile.this);

                // The MD5 is computed from the file through FileUtils.getFileEncryptString only
                // when it is not already set, on whatever thread subscribes; a failure is reported
                // through onError.
                if (TextUtils.isEmpty(getMD5())) {
                    try {
                        setMd5(FileUtils.getFileEncryptString(f));
                        subscriber.onNext(progress);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onNext(progress);
                    subscriber.onCompleted();
                }
            }
        }).concatWith(CSFileTransferManager.INSTANCE.getUploadObservable(this, pContext));
    }

    public void setScope(int pScope) {
        mScope = pScope;
    }

    @Override
    public int getScope() {
        return mScope;
    }

    @Override
    public String getMD5() {
        return mMd5;
    }

    public void setMd5(String pMd5) {
        mMd5 = pMd5;
    }

    @Override
    public long getSize() {
        return mFileSize;
    }

    public void setSize(long pFileSize) {
        mFileSize = pFileSize;
    }

    @Override
    public String getStoreFolder() {
        return mFileFolder;
    }

    public void setStoreFolder(@NonNull String pFolder) {
        mFileFolder = pFolder;
    }

    @Override
    public String getStoreName() {
        return mFileName;
    }

    public void setStoreName(@NonNull String pName) {
        mFileName = pName;
    }

    public int getThumbSize() {
        return mThumbSize;
    }

    public void setThumbSize(int pThumbSize) {
        this.mThumbSize = pThumbSize;
    }

    /**
     * picSize must hold a decimal integer, otherwise Integer.parseInt throws
     * NumberFormatException; unlike getDownloadUrl, no service name is involved.
     */
    public static String makeDownloadThumbUrl(String dentryId, String picSize) {
        return ImageUrlFactory.downUrl()
                .dentryId(dentryId)
                .size(Integer.parseInt(picSize))
                .url();
    }

}
