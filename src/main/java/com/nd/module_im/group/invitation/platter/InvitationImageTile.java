/*
 * Image attachment tile for invitations that adds upload preparation, storage naming and
 * click-to-view on top of the base thumbnail tile. The session provider, source type and gallery
 * opening are delegated to a TileBusinessImpl that each constructor creates. Before an upload, the
 * local image is scaled into the image folder under the store name, and then the base upload runs.
 * A tile that already has a dentry id needs no upload, and clicking it opens the large remote
 * version.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.group.invitation.BitmapSaver;
import com.nd.module_im.group.invitation.SessionProvider2;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAffixThumbTile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

/**
 * 基础图片Tile的实现
 * <li>	默认图片会在tileView中自动处理本地或网络图片的显示问题</li>
 */
public class InvitationImageTile extends BaseAffixThumbTile implements TileBusiness {

    /**
     * 外部业务
     */
    private TileBusiness mBussiness = null;

    //内容服务名
    private String mServiceName;
    /**
     * 默认的创建者
     *
     * @param context   上下文
     * @param parent    图块父容器
     * @param filepath  加载的文件路径
     * @param sessionProvider 文件会话提供者
     */
    public InvitationImageTile(@NonNull Context context,
                               @NonNull IPlatter parent,
                               @NonNull File filepath,
                               @NonNull SessionProvider2 sessionProvider,
                               String serviceName) {
        // This File-based constructor keeps the caller's session provider for later upload
        // sessions; the String-based constructor below sets none.
        super(context, parent, filepath);
        this.mBussiness = new TileBusinessImpl(context);
        mBussiness.setSessionProvider(sessionProvider);

        this.mServiceName = serviceName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 默认的创建者
     *
     * @param context   上下文
     * @param parent    图块父容器
     * @param filepath  加载的文件路径
     */
    public InvitationImageTile(@NonNull Context context,
                               @NonNull IPlatter parent,
                               @NonNull String filepath,
                               String serviceName) {
        // Requests the SIZE_160 thumbnail for the service, then stores upload settings on
        // mThumbFile: the public scope, the image folder, and a name made of the path, an
        // underscore and the SIZE_160 size value.
        super(context, parent, filepath, serviceName, CsManager.CS_FILE_SIZE.SIZE_160.getSize());
        this.mBussiness = new TileBusinessImpl(context);
        ((TileBusinessImpl) mBussiness).applyUploadSettings(mThumbFile, BitmapSaver.getImageFolder(context), filepath + "_" + CsManager.CS_FILE_SIZE.SIZE_160.getSize());
        this.mServiceName = serviceName;
    }

    @Override
    public boolean isNeedUpload() {
        // A tile with a dentry id is already on the content service, so only tiles without one are
        // uploaded.
        return TextUtils.isEmpty(getDentryID());
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        // Requires a session provider; for tiles built from a String path, setSessionProvider must
        // be called first, or getSessionProvider returns null here.
        return getSessionProvider().getUploadSession();
    }

    @Override
    public String getStoreFolder() {
        // The folder is resolved once and cached in mFolderName. On failure "" is stored, which
        // the emptiness check does not treat as cached, so the next call tries again.
        if(!TextUtils.isEmpty(mFolderName)){
            return mFolderName;
        } else {
            try {
                mFolderName = BitmapSaver.getImageFolder(getContext());
                return mFolderName;
            } catch (Exception e) {
                e.printStackTrace();
                mFolderName = "";

                return mFolderName;
            }
        }
    }

    @Override
    public String getStoreName() {
        // The store name falls back to the dentry id once one exists. Until then it is whatever
        // mFileName holds, possibly empty, and an empty name makes getUploadObservable fail.
        if(!TextUtils.isEmpty(mFileName)) {
            return mFileName;
        } else {
            if(!TextUtils.isEmpty(getDentryID())){
                mFileName = getDentryID();
            }
            return mFileName;
        }

    }


    @Override
    public boolean equals(Object o) {
        // Tiles match by local path; only when both paths are empty does the dentry id decide, so
        // two remote-only tiles with the same dentry id are equal.
        if(!(o instanceof InvitationImageTile)){
            return false;
        }else if(TextUtils.isEmpty(this.getPath()) && TextUtils.isEmpty(((InvitationImageTile) o).getPath())){
            return this.getDentryID().equals(((InvitationImageTile) o).getDentryID());
        }else {
            return this.getPath().equals(((InvitationImageTile) o).getPath());
        }
    }

    @Override
    public void onClick(View view) {

        // A remote image opens with the local thumbnail as preview and the large service URL as
        // the full image. A tile without a dentry id opens its local file, and nothing happens if
        // that file is missing.
        if (!TextUtils.isEmpty(getDentryID())) {
            String largeImgUrl = IMStringUtils.getFullImageUrl(this.mServiceName, getDentryID(), IMConst.DEFAULT_BIG_SIZE);
            if (largeImgUrl != null) {
                String fileName = getThumbFile().getPath();
                Uri uri = fileName == null ? null : Uri.parse(fileName);
                openImageViewer(GalleryImage.newImage(uri, Uri.parse(largeImgUrl)));
            }
        } else {
            openLocalImage(getPath());
        }
    }

    private void openLocalImage(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File imageFile = new File(filePath);
        if (imageFile.exists()) {
            Uri imageUri = Uri.fromFile(imageFile);
            openImageViewer(GalleryImage.newImage(imageUri, imageUri));
        }
    }

    @Override
    protected void procClickOnExistFile(String newFileService) {

    }

    /**
     * 实现文件上传的代码生成逻辑
     *
     * @param context 上下文，图片处理需要
     * @return 上传进度的观察者
     */
    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context context) {

        // Upload needs a store name because the scaled copy is written to folder/storeName;
        // without one, the observable errors immediately.
        if (TextUtils.isEmpty(getStoreName())) {
            return Observable.error(new RuntimeException("file name unset while upload image tile"));
        }

        final String scalePath = BitmapSaver.getImageFolder(getContext()) + File.separator + getStoreName();

        // When a scaled copy already exists, scaling is skipped and the base upload runs directly,
        // after mFolderName is pinned to the image folder.
        if (new File(scalePath).exists()) {
            mFolderName = BitmapSaver.getImageFolder(getContext());
            return super.getUploadObservable(context);
        }

        // scale the image into the store folder first, then run the actual upload
        return Observable.create(new Observable.OnSubscribe<UploadProgress>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super UploadProgress> subscriber) {
                scaleAndUpload(subscriber);
            }

            public void scaleAndUpload(Subscriber<? super UploadProgress> subscriber) {
                UploadProgress progress = new UploadProgress();
                // A single progress of -1 is emitted once scaling ends, before any progress from
                // the concatenated base upload.
                progress.setProgress(-1);

                try {
                    // Scaling errors are only logged: the stream still emits and completes, so the
                    // base upload runs even when no scaled copy was written. mFolderName is set
                    // only when the copy exists.
                    Utils.scaleImage(getContext(), getPath(), scalePath);
                    if(new File(scalePath).exists()){
                        mFolderName = BitmapSaver.getImageFolder(getContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(progress);
                subscriber.onCompleted();

            }
        }).concatWith(super.getUploadObservable(context));
    }

    @Override
    public int getScope() {
        // The cast relies on both constructors creating a TileBusinessImpl; the scope it returns
        // is that helper's public scope value.
        return ((TileBusinessImpl) mBussiness).getScope();
    }

    @Override
    public SessionProvider2 getSessionProvider() {
        // Session provider, source type and gallery opening all go through mBussiness, so that
        // state lives in the helper rather than in the tile.
        return mBussiness.getSessionProvider();
    }

    @Override
    public void setSessionProvider(@NonNull SessionProvider2 provider) {
        this.mBussiness.setSessionProvider(provider);
    }

    @Override
    public SourceType getSourceType() {
        return mBussiness.getSourceType();
    }

    @Override
    public void setSourceType(SourceType sourceType) {
        this.mBussiness.setSourceType(sourceType);
    }

    @Override
    public void openImageViewer(GalleryData data) {
        this.mBussiness.openImageViewer(data);
    }

}
