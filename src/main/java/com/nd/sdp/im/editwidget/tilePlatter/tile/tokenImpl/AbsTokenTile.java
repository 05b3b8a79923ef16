/*
 * Implements the shared token-transfer behaviour for tiles. Public scope, a lazily computed and
 * cached file MD5, and a lazily built download URL are common to the subclasses. The file path in
 * mFilePath drives the MD5 and the local path, while the dentry ID drives the download URL.
 * Uploading is off by default, and the session observable and tag are fixed empty values.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.tokenImpl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.im.common.utils.encrypt.MD5ArithmeticUtils;
import com.nd.sdp.im.editwidget.fileTokenTransmit.TokenUploadable;
import com.nd.sdp.im.editwidget.fileTokenTransmit.download.token.TokenDownloadable;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;

import rx.Observable;

public abstract class AbsTokenTile extends BaseTransmittableTile implements TokenUploadable, TokenDownloadable {

    /**
     * Caches the built URL. An empty value means "not built yet", so getDownloadUrl keeps retrying
     * until it succeeds.
     */
    protected String mDownloadUrl = "";

    public AbsTokenTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw) {
        super(pContext, pContainer, fRaw);
    }

    public AbsTokenTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, fRaw, pRemoveListener);
    }

    public AbsTokenTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri) {
        super(pContext, pContainer, pUri);
    }

    public AbsTokenTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pUri, pRemoveListener);
    }

    @Override
    public boolean isNeedUpload() {
        return false;
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        // Emits one null session and completes.
        return Observable.just(null);
    }

    @Override
    public int getScope() {
        return Uploadable.CSScope.Public.getValue();
    }

    @Override
    public String getMD5() {
        // A non-empty mMd5 is returned as is, so the file is hashed at most once after a success.
        if (!TextUtils.isEmpty(mMd5)) {
            return mMd5;
        } else {
            try {
                if (!TextUtils.isEmpty(mFilePath)) {
                    mMd5 = MD5ArithmeticUtils.getFileEncryptString(new File(mFilePath));
                }
            } catch (Exception pE) {
                // If hashing fails, the exception is only printed, and whatever mMd5 held before
                // is returned.
                pE.printStackTrace();
            }
            return mMd5;
        }
    }

    @Override
    public void pause(Context pContext) {

    }

    @Override
    public String getDownloadUrl() {
        if (!TextUtils.isEmpty(mDownloadUrl)) {
            return mDownloadUrl;
        } else if (TextUtils.isEmpty(getDentryID())) {
            return "";
        } else {
            try {
                // The arguments passed are the service name, the dentry ID, 0, the token taker and
                // null. Only a successful result is stored in the cache.
                mDownloadUrl = CSClient.getDownloadUrlByDentryId(getServiceName(), getDentryID(), 0, getTokenTaker(), null);
            } catch (Exception pE) {
                pE.printStackTrace();
                // On failure "" is returned and mDownloadUrl stays empty, so the next call tries
                // again.
                return "";
            }
            return mDownloadUrl;
        }
    }

    @Override
    public String getPath() {
        // Prefers the local file path and falls back to the parent's path when it is empty.
        return !TextUtils.isEmpty(mFilePath) ? mFilePath : super.getPath();
    }

    @Override
    public String getFileLocalPath() {
        return mFilePath;
    }

    @Override
    public String getTag() {
        return "";
    }


}
