/*
 * Image tile for the verification grid that always asks to be uploaded, with public scope. It gets
 * its upload session from a SessionProvider. The stored copy is named after the uploaded dentry ID
 * and kept in the image folder from ImageFolderHelper. The folder and file names are cached in the
 * inherited mFolderName and mFileName on first successful lookup. The full image URL is built from
 * the service name, the dentry ID and the default big size.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIMImageTile;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;

public class VerificationImageTile  extends BaseIMImageTile {

    protected  SessionProvider mSessionProvider = null;
    private String mServiceName;


    /**
     * One constructor takes a File and the other takes a path and a reserve value. Both store the
     * session provider and the service name used for the URL.
     */
    public VerificationImageTile(@NonNull Context context,ITileRemovedListener tileRemovedListener, @NonNull SessionProvider sessionProvider, @NonNull IPlatter platter, @NonNull File image, String serviceName) {
        super(context, platter, image, tileRemovedListener);
        mSessionProvider = sessionProvider;
        mServiceName = serviceName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VerificationImageTile(@NonNull Context context,ITileRemovedListener tileRemovedListener, @NonNull SessionProvider sessionProvider, @NonNull IPlatter platter, @NonNull String path, int reserve, String serviceName) {
        super(context, platter, path, reserve, tileRemovedListener);
        mSessionProvider = sessionProvider;
        mServiceName = serviceName;
    }

    @Override
    public boolean isNeedUpload() {
        return true;
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        // Every call asks the provider again, and nothing is cached in this class.
        return mSessionProvider.getUploadSession();
    }

    @Override
    protected String getFullImageUrl() {
        return IMStringUtils.getFullImageUrl(mServiceName, getDentryID(), IMConst.DEFAULT_BIG_SIZE);
    }

    @Override
    protected String getCompressImageFolder() {
        return ImageFolderHelper.getImageFolder(getContext());
    }

    @Override
    protected String getCompressImageFileName() {
        return getStoreName();
    }

    @Override
    public String getStoreFolder() {
        // A folder that is already cached is returned as is. If the lookup throws, an empty string
        // is stored, and since empty counts as not cached, the next call tries the lookup again.
        if (!TextUtils.isEmpty(mFolderName))
            return mFolderName;
        try {
            mFolderName = ImageFolderHelper.getImageFolder(getContext());

        } catch (Exception e) {
            e.printStackTrace();
            mFolderName = "";
        }
        return mFolderName;
    }

    @Override
    public String getStoreName() {
        // Until a dentry ID exists, mFileName is returned unchanged. Once the ID is known it
        // becomes the cached name.
        if (!TextUtils.isEmpty(mFileName)) {
            return mFileName;
        }

        if (!TextUtils.isEmpty(getDentryID())) {
            mFileName = getDentryID();
        }
        return mFileName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VerificationImageTile)) {
            return false;
        }

        VerificationImageTile other = (VerificationImageTile) o;
        // When both tiles have empty paths, equality falls back to comparing dentry IDs. Otherwise
        // the local paths are compared.
        if (TextUtils.isEmpty(getPath()) && TextUtils.isEmpty(other.getPath())) {
            return getDentryID().equals(other.getDentryID());
        }
        return getPath().equals(other.getPath());
    }

    @Override
    public int getScope() {
        return Uploadable.CSScope.Public.getValue();
    }
}
