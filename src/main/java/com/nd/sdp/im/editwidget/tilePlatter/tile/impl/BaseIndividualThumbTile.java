package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;

import java.io.File;

/**
 * 双独立文件 瓦片基类
 * mThumbFile(ThumbFile) 和原文件 分别为缩略图文件和原文件对象 独立文件
 */
abstract public class BaseIndividualThumbTile extends BaseThumbTile {
    /**
     * 根据本地RAW文件及缩略图文件创建
     * @param pContext Context
     * @param pContainer PlatterContainer
     * @param fRaw 待上传的原文件
     * @param fThumb 生成的缩略图文件
     */
    public BaseIndividualThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw, @NonNull File fThumb) {
        // The thumbnail here is a separate file from the raw file, held in its own ThumbFile. The
        // parent constructors never set mThumbFile, so every subclass constructor must set it.
        super(pContext, pContainer, fRaw);
        mThumbFile = new ThumbFile(this, fThumb);
    }

    /**
     * 根据本地RAW文件及缩略图文件创建
     * @param pContext Context
     * @param pContainer PlatterContainer
     * @param fRaw 待上传的原文件
     * @param fThumb 生成的缩略图文件
     * @param pRemoveListener 瓦片移除监听器
     */
    public BaseIndividualThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw, @NonNull File fThumb, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, fRaw, pRemoveListener);
        mThumbFile = new ThumbFile(this, fThumb);
    }
    /**
     * @param pContext Context
     * @param pContainer PlatterContainer
     * @param pRawDentryID 原文件DentryID
     * @param pThumbDentryID 缩略图DentryID
     * @param nThumbSize 缩略图尺寸（宽高必须一致）
     */
    public BaseIndividualThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawDentryID,
                                   @NonNull String pThumbDentryID, int nThumbSize) {
        // The raw tile is built from its dentryId, while the thumbnail gets its own dentryId and a
        // square size.
        super(pContext, pContainer, pRawDentryID);
        mThumbFile = new ThumbFile(this, pThumbDentryID, nThumbSize);
    }

    /**
     * @param pContext Context
     * @param pContainer PlatterContainer
     * @param pRawDentryID 原文件DentryID
     * @param pThumbDentryID 缩略图DentryID
     * @param nThumbSize 缩略图尺寸（宽高必须一致）
     * @param pRemoveListener 瓦片移除监听器
     */
    public BaseIndividualThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawDentryID,
                                   @NonNull String pThumbDentryID, int nThumbSize, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pRawDentryID, pRemoveListener);
        mThumbFile = new ThumbFile(this, pThumbDentryID, nThumbSize);
    }


    /**
     * @param pContext Context
     * @param pContainer TilePlatter
     * @param pRawDentryID 原文件DentryID
     * @param pThumbDentryID 缩略图DentryID
     * @param serviceName 服务名称
     * @param nThumbSize   缩略图尺寸（宽高必须一致）
     */
    public BaseIndividualThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawDentryID,
                                   @NonNull String pThumbDentryID,String serviceName, int nThumbSize) {
        // The same serviceName is passed to both the raw tile and the thumbnail, so both resolve
        // against one service.
        super(pContext, pContainer, pRawDentryID,serviceName);
        mThumbFile = new ThumbFile(this, pThumbDentryID,serviceName, nThumbSize);
    }

    /**
     * @param pContext Context
     * @param pContainer        TilePlatter
     * @param pRawDentryID      原文件DentryID
     * @param pThumbDentryID    缩略图DentryID
     * @param serviceName       服务名称
     * @param nThumbSize        缩略图尺寸（宽高必须一致）
     * @param pRemoveListener   瓦片移除监听器
     */
    public BaseIndividualThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawDentryID,
                                   @NonNull String pThumbDentryID,String serviceName,int nThumbSize, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pRawDentryID,serviceName, pRemoveListener);
        mThumbFile = new ThumbFile(this, pThumbDentryID,serviceName, nThumbSize);
    }
    /**
     * Returns the thumbnail set in the constructor. Here it is never null once the constructor has
     * finished.
     */
    @Override
    public ThumbFile getThumbFile() {
        return mThumbFile;
    }
}
