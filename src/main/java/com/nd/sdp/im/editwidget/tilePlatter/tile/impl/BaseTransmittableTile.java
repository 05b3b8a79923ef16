/*
 * Base tile for a file that can be uploaded. For a local file it records the path, folder, name
 * and size. Its upload stream first checks the file and fills in the MD5 on an io thread, then
 * hands the tile itself, as Uploadable, to CSFileTransferManager. Start, progress, error and
 * completion go through overridable onUpload* hooks to a view that setView restricts to
 * ITileViewUploadProgress. Constructors that take a server entity ID skip initWithFile, so
 * mFilePath keeps its empty default.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.editwidget.filetransmit.CSFileTransferManager;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewUploadProgress;
import com.nd.sdp.im.editwidget.utils.FileUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 可[上传文件]瓦片基类， 图片、普通文件、文档类型瓦片的基础
 */

public abstract class BaseTransmittableTile extends BaseDownloadableTile implements Uploadable {
	public static final String TAG = "BaseTransmittableTile";

	// 文件本地绝对地址
	protected String mFilePath = "";
	/**
	 * 根据本地文件创建
	 * @param pContext Context
	 * @param pContainer TilePlatter
	 * @param fRaw 原文件
	 */
	public BaseTransmittableTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw) {
		super(pContext, pContainer);
		// Called after field initializers have run, so the path it stores is not reset to the
		// empty default.
		initWithFile(fRaw);
	}

	/**
	 * 根据本地文件创建
	 * @param pContext Context
	 * @param pContainer TilePlatter
	 * @param fRaw 原文件
	 * @param pRemoveListener 文件被移除监听器
	 */
	public BaseTransmittableTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw, @NonNull ITileRemovedListener pRemoveListener) {
		super(pContext, pContainer, pRemoveListener);
		initWithFile(fRaw);
	}
	/**
	 * 基本Tile构造函数， 作为基类提供 各种构造条件接口
	 * @param pContext Context
	 * @param pContainer   TilePlatter或TilePlatterContainer对象
	 * @param pUri CS 文件服务器上的 实体ID
	 */
	public BaseTransmittableTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri) {
		super(pContext, pContainer, pUri);
	}

    /**
     * 基本Tile构造函数， 作为基类提供 各种构造条件接口
     * @param pContext Context
     * @param pContainer   TilePlatter或TilePlatterContainer对象
     * @param pUri CS 文件服务器上的 实体ID
     */
    public BaseTransmittableTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pUri, pRemoveListener);
    }

	/**
	 * 基本Tile构造函数， 作为基类提供 各种构造条件接口
	 * @param pContext Context
	 * @param pContainer   TilePlatter或TilePlatterContainer对象
	 * @param pUri CS 文件服务器上的 实体ID
	 */
	public BaseTransmittableTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri,String serviceName) {
		super(pContext, pContainer, pUri,serviceName);
	}

	/**
	 * 基本Tile构造函数， 作为基类提供 各种构造条件接口
	 * @param pContext   Context
	 * @param pContainer TilePlatter或TilePlatterContainer对象
	 * @param pUri       CS 文件服务器上的 实体ID
	 */
	public BaseTransmittableTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri,String serviceName, @NonNull ITileRemovedListener pRemoveListener) {
		super(pContext, pContainer, pUri,serviceName, pRemoveListener);
	}

	/**
	 * 直接保存文件路径， 获取文件信息
	 * @param fRaw 文件对象
	 */
	protected void initWithFile(@NonNull File fRaw) {
		// The existence check runs before any field is written, so a missing file leaves the
		// tile's file fields unset.
		ParamUtils.checkFileExist(fRaw, "can not work with not exist file");

		// 保存文件路径
		mFilePath = fRaw.getAbsolutePath();

		// 设置文件信息
		mFolderName = fRaw.getParentFile().getAbsolutePath();
		// For example, /sdcard/pic/a.jpg gives folder /sdcard/pic, name a.jpg, and size equal to
		// the file's byte length.
		mFileName = fRaw.getName();
		mFileSize = fRaw.length();
	}

	/**
	 * 校验view是否可进度回调
	 * @param pView 瓦片的上传状态视图
	 */
	@Override
	public void setView(ITileView pView) {
		// This is the interface that the onUpload* hooks cast getView() to.
		if (pView instanceof ITileViewUploadProgress) {
			super.setView(pView);
		} else {
			throw new IllegalArgumentException("TransmittbleTile Work with ITileViewUploadProgress");
		}
	}
    @Override
    public void setDentryID(String pDentryID) {
      // Only stores the ID; nothing else on the tile changes.
      mDentryID=pDentryID;
    }

	/**
	 * 实现文件 上传
	 * @param pContext 上下文[语言环境]
	 * @return 普通文件上传循环
	 */
	@Override
	public Observable<UploadProgress> getUploadObservable(@NonNull final Context pContext) {
		// This stage runs on io. It rejects a missing file, computes the MD5 if needed, and emits
		// one marker item before the real upload is concatenated after it.
		return Observable.create(new Observable.OnSubscribe<UploadProgress>() {
			@Override // 校验文件可用性及获取MD5串
			public void call(Subscriber<? super UploadProgress> subscriber) {
				File f = new File(getPath());
				if (!f.exists()) {
					throw new RuntimeException("File not exist");
				}
				UploadProgress progress = new UploadProgress();
				progress.setData(BaseTransmittableTile.this);
				// -1 marks the preparation stage. onUploadProgress passes it to the view like any
				// other progress value.
				progress.setProgress(-1);
				// The MD5 is hashed only when none is known yet and is kept in mMd5, so a repeated
				// upload of the same tile skips hashing.
				if (TextUtils.isEmpty(getMD5())) {
					try {
						mMd5 = FileUtils.getFileEncryptString(f);
					} catch (Exception e) {
						e.printStackTrace();
						// On a hashing failure the stream ends with an error, onUploadStart is not
						// called and the transfer is never subscribed.
						subscriber.onError(e);
						return;
					}
				}
				subscriber.onNext(progress);
				subscriber.onCompleted();
			}
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.doOnCompleted(new Action0() {
			@Override
			public void call() {
				// This fires when the check stage completes and before the concatenated transfer
				// starts, so the view hears of the start once and only after the file passed its
				// checks.
				onUploadStart();
			}
		})
		.concatWith(CSFileTransferManager.INSTANCE.getUploadObservable(this, pContext))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.doOnNext(new Action1<UploadProgress>() {
			@Override
			public void call(UploadProgress uploadProgress) {
				// Receives the -1 marker from the check stage as well as every item from the
				// transfer manager.
				onUploadProgress(uploadProgress);
			}
		})
		.doOnError(new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				onUploadError(throwable);
			}
		})
		.doOnCompleted(new Action0() {
			@Override
			public void call() {
				// Runs only after both the check stage and the transfer have completed.
				onUploadCompleted();
			}
		});
	}

	/**
	 * Each hook does nothing when no view is attached yet, so an upload can run without a view.
	 * Subclasses may override the hooks to react differently.
	 */
	protected void onUploadStart() {
		if (getView() != null) {
			((ITileViewUploadProgress)getView()).onUploadStart();
		}
	}
	protected void onUploadProgress(UploadProgress pProgress) {
		// A null progress item is ignored rather than passed on.
		if (getView() != null && pProgress != null) {
			((ITileViewUploadProgress)getView()).onUploadProgress(pProgress.getProgress());
		}
	}

	protected void onUploadCompleted() {
		if (getView() != null) {
			((ITileViewUploadProgress)getView()).onUploadCompleted();
		}
	}

	protected void onUploadError(Throwable pThrowable) {
		if (getView() != null) {
			// The error is logged only when a view is attached; without a view it is dropped
			// silently.
			Log.e("platter", "onUploadError:" + pThrowable.getMessage());
			((ITileViewUploadProgress)getView()).onUploadError(pThrowable);
		}
	}
	/**
	 *  是 需要 上传的文件， 则框架层提供上传功能
	 * @return 是否需要上传框架
	 */
	public abstract boolean isNeedUpload();

}
