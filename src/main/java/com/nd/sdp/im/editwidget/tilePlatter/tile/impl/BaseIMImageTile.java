package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseIMImageTileView;
import com.nd.sdp.im.editwidget.utils.IMImageFileOpener;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

/**
 * 与iM无强相关的 image瓦片基类
 * 提供瓦片点击处理逻辑，实现压缩 后 上传逻辑
 * @see IMImageFileOpener - 打开文件流程
 */
abstract public class BaseIMImageTile extends BaseAffixThumbTile {
	/**
	 * 使用本地文件 创建 IM 上传所需的 BaseIMImageTile
	 * @param pContext Context
	 * @param pContainer TilePlatter 或 TilePlatterContainer
	 * @param fRaw 需要上传的源文件（原图文件）
	 */
	public BaseIMImageTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw) {
		super(pContext, pContainer, fRaw);
	}

	/**
	 * 使用本地文件 创建 IM 上传所需的 BaseIMImageTile
	 * @param pContext Context
	 * @param pContainer TilePlatter 或 TilePlatterContainer
     * @param fRaw 需要上传的源文件（原图文件）
	 * @param pRemoveListener 移除瓦片的监听器
	 */
	public BaseIMImageTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw, @NonNull ITileRemovedListener pRemoveListener) {
		super(pContext, pContainer, fRaw, pRemoveListener);
	}
    /**
	 * 根据 文件在CS上的实体 dentryId 创建 无相关IM业务的 BaseIMImageTile
	 * @param pContext Context 上下文
	 * @param pContainer TilePlatter 或 TilePlatterContainer
	 * @param pRawDentryID 源文件dentryId
	 * @param pThumbSize 缩略图尺寸（宽高必须一致）
	 */
	public BaseIMImageTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawDentryID, int pThumbSize) {
		super(pContext, pContainer, pRawDentryID, pThumbSize);
	}

	/**
	 * 根据 文件在CS上的实体 dentryId 创建 无相关IM业务的 BaseIMImageTile
	 * @param pContext Context 上下文
	 * @param pContainer TilePlatter 或 TilePlatterContainer
	 * @param pRawDentryID 源文件dentryId
	 * @param pThumbSize 缩略图尺寸（宽高必须一致）
	 * @param pRemoveListener 移除瓦片的监听器
	 */
	public BaseIMImageTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawDentryID, int pThumbSize, @NonNull ITileRemovedListener pRemoveListener) {
		super(pContext, pContainer, pRawDentryID, pThumbSize, pRemoveListener);
	}
	/**
	 * 根据 文件在CS上的实体 dentryId 创建 无相关IM业务的 BaseIMImageTile
	 * @param pContext Context 上下文
	 * @param pContainer TilePlatter 或 TilePlatterContainer
	 * @param pRawDentryID 源文件dentryId
	 * @param serviceName 服务名称
	 * @param pThumbSize 缩略图尺寸（宽高必须一致）
	 */
	public BaseIMImageTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawDentryID,String serviceName, int pThumbSize) {
		super(pContext, pContainer, pRawDentryID,serviceName, pThumbSize);
	}

	/**
	 * 根据 文件在CS上的实体 dentryId 创建 无相关IM业务的 BaseIMImageTile
	 *
	 * @param pContext        Context 上下文
	 * @param pContainer      TilePlatter 或 TilePlatterContainer
	 * @param pRawDentryID    源文件dentryId
	 * @param serviceName     服务名称
	 * @param pThumbSize      缩略图尺寸（宽高必须一致）
	 * @param pRemoveListener 移除瓦片的监听器
	 */
	public BaseIMImageTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawDentryID, String serviceName, int pThumbSize, @NonNull ITileRemovedListener pRemoveListener) {
		super(pContext, pContainer, pRawDentryID, serviceName, pThumbSize, pRemoveListener);
	}

	/**
	 * Takes a raw file URI and a thumbnail URI instead of a File or dentryId; both go straight to
	 * the parent constructor.
	 */
	public BaseIMImageTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawFileUri, @NonNull String pThumbFileUri, @NonNull ITileRemovedListener pRemoveListener) {
		super(pContext, pContainer, pRawFileUri, pThumbFileUri, pRemoveListener);
	}

	/**
	 * Picks the viewer source in priority order: a set mUrl first, then a dentryId-based full URL,
	 * and otherwise the local full image path.
	 */
	@Override
	public void onClick(View v) {
        ImageView thumbView = ((BaseIMImageTileView) getView()).getThumbView();
        if (!TextUtils.isEmpty(mUrl)) {
            // With no local thumbnail path, the thumbnail's remote URL is used as the preview
            // instead.
            if(TextUtils.isEmpty(getThumbFile().getPath())){
                IMImageFileOpener.openCsImageFile(mUrl, getThumbFile().getUrl(), thumbView, getContext());
            }else{
                IMImageFileOpener.openCsImageFile(mUrl, getThumbFile().getPath(), thumbView, getContext());
            }
        } else {
            // A tile with a dentryId but an empty full image URL opens nothing on click.
            if (!TextUtils.isEmpty(getDentryID())) {
                String fullPath = getFullImageUrl();
                if (!TextUtils.isEmpty(fullPath)) {
                    IMImageFileOpener.openCsImageFile(fullPath, getThumbFile().getPath(), thumbView, getContext());
                }
            } else {
                IMImageFileOpener.openLocalImageFile(getFullImageUrl(), thumbView, getContext());
            }
        }
    }

    /**
     * Intentionally empty: image tiles take no action when a download completes.
     */
    @Override
    protected void procFileDownloadCompleted() {

    }

	/**
	 * 上传本地文件
	 * @param pContext 上下文
	 * @return 上传循环对象
	 */
	@Override
	public Observable<UploadProgress> getUploadObservable(@NonNull final Context pContext) {
		// 校验文件名
		if (TextUtils.isEmpty(getStoreName())) {
			// Fails through the stream rather than throwing, so the subscriber's error path sees
			// it.
			return Observable.error(new RuntimeException("file name unset while upload image tile"));
		}
		// Reuses an existing compressed file so the image is not scaled again on every upload.
		Observable<UploadProgress> observable;
		// 压缩文件已经存在
		String compressPath = getCompressImageFolder() + File.separator + getCompressImageFileName();
		File fCompress = new File(compressPath);
		if (fCompress.exists()) {
			// 更新到 tile缓存中
			mFolderName = getCompressImageFolder();
			observable = super.getUploadObservable(pContext);
		} else { //  压缩文件不存在
			observable = getCompressAndUplaodObservable(compressPath, pContext);
		}
		return observable;
	}

    /**
     * Intentionally empty: clicking an already existing file does nothing here.
     */
    @Override
    protected void procClickOnExistFile(String pPath) {
    }

    /**
     * 压缩文件，上传
     * @param pCompressPath 要压缩到的文件路径
     * @param pContext 上下文
     * @return 上传循环 对象
     */
    protected Observable<UploadProgress> getCompressAndUplaodObservable(@NonNull final String pCompressPath,
                                                                        @NonNull final Context pContext) {
        // Scales first, then hands over to the parent upload through concatWith; the parent upload
        // only starts after this emits and completes.
        return Observable.create(new Observable.OnSubscribe<UploadProgress>() {
            @Override
            public void call(Subscriber<? super UploadProgress> subscriber) {
                UploadProgress progress = new UploadProgress();
                // -1 marks a stage with no measurable progress.
                progress.setProgress(-1);
                try {
                    // A failed scale is only logged and the upload still goes on. mFolderName is
                    // left unchanged, so the original file is sent instead.
                    Utils.scaleImage(getContext(), getPath(), pCompressPath);
                    File fCompressResult = new File(pCompressPath);
                    if (fCompressResult.exists()) {
                        // 更新到 tile缓存中
                        mFolderName = getCompressImageFolder();
                    }
                } catch (Exception e) {
                    // The exception is swallowed and not passed to onError, so compression failure
                    // never fails the upload.
                    e.printStackTrace();
                }
                subscriber.onNext(progress);
                subscriber.onCompleted();
            }
        })
                .concatWith(super.getUploadObservable(pContext));
    }

	/**
	 * 获取压缩文件名称（包含后缀名）
	 * @return 压缩文件名称
	 */
	abstract protected String getCompressImageFileName();
	/**
	 * 压缩文件存储文件夹
	 * @return 文件夹 绝对路径
	 */
	abstract protected String getCompressImageFolder();
    /**
     * get full image url
     */
    abstract protected String getFullImageUrl();
}
