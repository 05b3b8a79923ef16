/*
 * A video thumbnail tile that passes every constructor straight through to BaseIndividualThumbTile
 * and turns uploading off. Callers can build it from local raw and thumbnail files, or from raw
 * and thumbnail dentry IDs plus a thumbnail size. Either form can also take a removal listener,
 * and the dentry form can take a service name. The upload hooks report that nothing is to be sent,
 * and a click is handled by the parent class.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;

import java.io.File;

import rx.Observable;

/**
 * 视频缩略图Tile类，不需要上传<br>
 */
public class BaseVideoTile extends BaseIndividualThumbTile {

    /**
     * Local-file form: the tile is built from the raw video file and its thumbnail file that are
     * already on disk.
     */
    public BaseVideoTile(@NonNull Context pContext,
                         @NonNull IPlatter pContainer,
                         @NonNull File fRaw,
                         @NonNull File fThumb) {
        super(pContext, pContainer, fRaw, fThumb);
    }

    public BaseVideoTile(@NonNull Context pContext,
                         @NonNull IPlatter pContainer,
                         @NonNull File fRaw,
                         @NonNull File fThumb,
                         @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, fRaw, fThumb, pRemoveListener);
    }

    /**
     * Remote form: the tile is built from dentry IDs, with nThumbSize passed on unchanged to the
     * parent.
     */
    public BaseVideoTile(@NonNull Context pContext,
                         @NonNull IPlatter pContainer,
                         @NonNull String pRawDentryID,
                         @NonNull String pThumbDentryID,
                         int nThumbSize) {
        super(pContext, pContainer, pRawDentryID, pThumbDentryID, nThumbSize);
    }

    public BaseVideoTile(@NonNull Context pContext,
                         @NonNull IPlatter pContainer,
                         @NonNull String pRawDentryID,
                         @NonNull String pThumbDentryID,
                         int nThumbSize,
                         @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pRawDentryID, pThumbDentryID, nThumbSize, pRemoveListener);
    }

    /**
     * @param serviceName 服务名
     */
    public BaseVideoTile(@NonNull Context pContext,
                         @NonNull IPlatter pContainer,
                         @NonNull String pRawDentryID,
                         @NonNull String pThumbDentryID,
                         String serviceName,
                         int nThumbSize) {
        super(pContext, pContainer, pRawDentryID, pThumbDentryID, serviceName, nThumbSize);
    }

    /**
     * @param serviceName     服务名
     */
    public BaseVideoTile(@NonNull Context pContext,
                         @NonNull IPlatter pContainer,
                         @NonNull String pRawDentryID,
                         @NonNull String pThumbDentryID,
                         String serviceName,
                         int nThumbSize,
                         @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pRawDentryID, pThumbDentryID, serviceName, nThumbSize, pRemoveListener);
    }

    /**
     * Adds nothing to the inherited click handling; it only forwards to super.
     */
    @Override
    public void onClick(View pView) {
        super.onClick(pView);
    }

    /**
     * Video tiles are display-only here, so the upload flow is switched off for them.
     */
    @Override
    public boolean isNeedUpload() {
        return false;
    }

    /**
     * Returns null instead of an observable; it goes together with isNeedUpload returning false,
     * so no upload session is produced.
     */
    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return null;
    }

    /**
     * A fixed scope of 0; no other value is ever returned.
     */
    @Override
    public int getScope() {
        return 0;
    }

}
