/*
 * Tile that carries a raw file and a separate thumbnail. The File constructors leave the thumbnail
 * to BaseThumbTile. The String constructors pass the raw dentry ID or URL to the superclass and
 * then build mThumbFile, with this tile passed as its owning BaseTransmittableTile.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;

import java.io.File;

/**
 * 同时附带文件和缩略图
 */
public abstract class BaseAffixThumbTile extends BaseThumbTile {

    public BaseAffixThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw) {
        super(pContext, pContainer, fRaw);
    }

    public BaseAffixThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, fRaw, pRemoveListener);
    }

    /**
     * 只有上传文件，用来构建ThumbFile,会用fileTransmit的函数
     *
     * @param pContext
     * @param pContainer
     * @param pRawDentryID
     * @param pThumbSize
     */
    public BaseAffixThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawDentryID, int pThumbSize) {
        super(pContext, pContainer, pRawDentryID);
        // The thumbnail is addressed by the same dentry ID as the raw file and sized by
        // pThumbSize; a size of zero or less makes ThumbFile throw IllegalArgumentException.
        mThumbFile = new ThumbFile(this, pRawDentryID, pThumbSize);
    }

    public BaseAffixThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawDentryID, int pThumbSize, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pRawDentryID, pRemoveListener);
        mThumbFile = new ThumbFile(this, pRawDentryID, pThumbSize);
    }

    public BaseAffixThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawDentryID,String serviceName, int pThumbSize) {
        super(pContext, pContainer, pRawDentryID, serviceName);
        // serviceName reaches both the superclass and the thumbnail, so the raw file and the
        // thumbnail are resolved against the same service name.
        mThumbFile = new ThumbFile(this, pRawDentryID, serviceName, pThumbSize);
    }

    public BaseAffixThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawDentryID,String serviceName, int pThumbSize, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pRawDentryID,serviceName, pRemoveListener);
        mThumbFile = new ThumbFile(this, pRawDentryID, serviceName, pThumbSize);
    }

    /**
     * 只有下载的version,类似于DownloadFileTile
     *
     * @param pContext
     * @param pContainer
     * @param pOriginFileUrl
     * @param pThumbFileUrl
     */
    public BaseAffixThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pOriginFileUrl, @NonNull String pThumbFileUrl) {
        super(pContext, pContainer, pOriginFileUrl);
        // A pThumbFileUrl starting with http is used as-is as the thumbnail URL; any other value
        // is taken as a dentry ID, which must not be empty.
        mThumbFile = new ThumbFile(this, pThumbFileUrl);
    }

    public BaseAffixThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pOriginFileUrl, @NonNull String pThumbFileUrl, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pOriginFileUrl, pRemoveListener);
        // Same as above, plus a removal listener handed to the superclass.
        mThumbFile = new ThumbFile(this, pThumbFileUrl);
    }

}
