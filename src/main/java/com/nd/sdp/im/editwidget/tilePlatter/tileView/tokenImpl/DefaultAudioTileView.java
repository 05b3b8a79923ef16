/*
 * An audio tile that lives in an IPlatter and is built from either a URI string or a raw File,
 * with an optional removal listener, all passed straight to BaseTransmittableTile. Its three
 * overrides report that no upload is needed, a scope of 0 and a null upload-session observable.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.tokenImpl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;

import java.io.File;

import rx.Observable;

public class DefaultAudioTileView extends BaseTransmittableTile{
    /** 构造函数说明
     * 无remove回调的构造函数
     * @param pContext
     * @param pContainer
     * @param pUri
     */
    public DefaultAudioTileView(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri) {
        // The URI and File constructor pairs differ only in whether a removal listener is passed
        // on; this class declares no fields of its own.
        super(pContext, pContainer, pUri);
    }

    /** 构造函数说明
     * 带remove回调的构造函数，在每个Tile从IPlatter里remove时会回调pRemoveListener的onRemoved方法
     * @param pContext
     * @param pContainer
     * @param pUri
     * @param pRemoveListener
     */
    public DefaultAudioTileView(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pUri, pRemoveListener);
    }

    /** 构造函数说明
     * 无remove回调的构造函数
     * @param pContext
     * @param pContainer
     * @param fRaw
     */
    public DefaultAudioTileView(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw) {
        super(pContext, pContainer, fRaw);
    }

    /** 构造函数说明
     * 带remove回调的构造函数，在每个Tile从IPlatter里remove时会回调pRemoveListener的onRemoved方法
     * @param pContext
     * @param pContainer
     * @param fRaw
     * @param pRemoveListener
     */
    public DefaultAudioTileView(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, fRaw, pRemoveListener);
    }

    /**
     * 获取UploadSessionObservable
     * @return Observable<CSSession>
     */
    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        // Returns null rather than an empty Observable, so any caller must check for null before
        // subscribing.
        return null;
    }
    /**
     * 获取文件的scope
     */
    @Override
    public int getScope() {
        return 0;
    }


    /**
     * 判断当前文件是否需要上传
     * @return
     */
    @Override
    public boolean isNeedUpload() {
        // Returns false for every instance, whichever constructor built it and whether the source
        // is a URI or a File.
        return false;
    }

}
