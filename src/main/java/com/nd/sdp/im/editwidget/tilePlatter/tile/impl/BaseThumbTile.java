/*
 * Adds a thumbnail (mThumbFile) to the uploadable tile and builds Rx streams that download or
 * upload it, reporting each stage to the tile's view. Each stream starts with an observable that
 * emits no item: it only calls the view's start callback and then completes. The real transfer is
 * then chained after it with concatWith, and its progress, error and completion are forwarded to
 * the view. Both streams cast mView to IThumbViewTransmitProgress, which setView guarantees. The
 * constructors only forward to the parent, so mThumbFile stays null until a subclass assigns it.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.filetransmit.CSFileTransferManager;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IThumbViewTransmitProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 有缩略图瓦片基类
 * 缩略图文件 以thumbFile(ThumbFile) 形式记录。 可以为独立文件或者本地文件
 * 为实现缩略图独一的自动上传提供接口
 */
public abstract class BaseThumbTile extends BaseTransmittableTile {
	/**
	 * Stays null unless a subclass sets it. getPreviewUploadObservable checks for null, but
	 * getPreviewDownloadObservable dereferences it as soon as it is called.
	 */
	protected ThumbFile mThumbFile = null;
	/**
	 * 创建基本Tile
	 * @param pContext Context
	 * @param pContainer TilePlatter或TilePlatterContainer对象
	 * @param fRaw 未压缩文件对象
	 */
	public BaseThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw){
		super(pContext, pContainer, fRaw);
	}

	/**
	 * 创建Tile
	 * @param pContext Context
	 * @param pContainer TilePlatter或TilePlatterContainer对象
	 * @param fRaw 未压缩文件对象
	 * @param pRemoveListener 被删除监听器
	 */
	public BaseThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fRaw, @NonNull ITileRemovedListener pRemoveListener) {
		super(pContext, pContainer, fRaw, pRemoveListener);
	}
	/**
	 * 基本Tile构造函数， 作为基类提供 各种构造条件接口
	 * @param pContext Context
	 * @param pContainer   TilePlatter或TilePlatterContainer对象
	 * @param pUri CS 文件服务器上的 实体ID
	 */
	public BaseThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri) {
		super(pContext, pContainer, pUri);
	}

	/**
	 * 基本Tile构造函数， 作为基类提供 各种构造条件接口
	 * @param pContext Context
	 * @param pContainer   TilePlatter或TilePlatterContainer对象
	 * @param pUri CS 文件服务器上的 实体ID
	 */
	public BaseThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri, @NonNull ITileRemovedListener pRemoveListener) {
		super(pContext, pContainer, pUri, pRemoveListener);
	}

	/**
	 * 基本Tile构造函数， 作为基类提供 各种构造条件接口
	 * @param pContext Context
	 * @param pContainer   TilePlatter或TilePlatterContainer对象
	 * @param pUri CS 文件服务器上的 实体ID
	 */
	public BaseThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri,String serviceName) {
		super(pContext, pContainer, pUri,serviceName);
	}

	/**
	 * 基本Tile构造函数， 作为基类提供 各种构造条件接口
	 * @param pContext Context
	 * @param pContainer   TilePlatter或TilePlatterContainer对象
	 * @param pUri CS 文件服务器上的 实体ID
	 */
	public BaseThumbTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri,String serviceName, @NonNull ITileRemovedListener pRemoveListener) {
		super(pContext, pContainer, pUri,serviceName, pRemoveListener);
	}

	@Override
	public void setView(ITileView pView) {
		// Refusing other view types is what makes the unchecked casts in the preview streams hold.
		// super.setView also requires ITileViewUploadProgress, so a view must implement both
		// interfaces.
		if (pView instanceof IThumbViewTransmitProgress) {
			super.setView(pView);
		} else {
			throw new IllegalArgumentException("ThumbTile Must Work with IThumbViewTransmitProgress");
		}
	}

	/**
	 * 获取 缩略图文件对象
	 * @return 缩略图文件对象
	 */
	public ThumbFile getThumbFile() {
		return mThumbFile;
	}
	/**
	 * 获取缩略图下载循环对象
	 * @return 缩略图下载循环对象
	 * @see ThumbFile#getDownloadObservable(Context)
	 */
	public Observable<DownloadProgress> getPreviewDownloadObservable() {
		// mThumbFile.getDownloadObservable is called when this method runs, not on subscription.
		// concatWith subscribes to it only after the start signal completes.
		return Observable.create(new Observable.OnSubscribe<DownloadProgress>() {
			@Override
			public void call(Subscriber<? super DownloadProgress> subscriber) {
				((IThumbViewTransmitProgress)mView).onThumbDownloadStart();
				// Completes without emitting, so the caller receives no item from this stage and
				// the download stream starts next.
				subscriber.onCompleted();
			}
		}).concatWith(mThumbFile.getDownloadObservable(getContext())
			.doOnNext(new Action1<DownloadProgress>() {
				@Override
				public void call(DownloadProgress pDownloadProgress) {
					// Null progress items are skipped instead of being forwarded to the view.
					if (pDownloadProgress != null) {
						((IThumbViewTransmitProgress)mView).onThumbDownloadProgress(pDownloadProgress.getProgress());
					}
				}
			})
			.doOnError(new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					((IThumbViewTransmitProgress)mView).onThumbDownloadError(throwable);
				}
			})
			.doOnCompleted(new Action0() {
				@Override
				public void call() {
					((IThumbViewTransmitProgress)mView).onThumbDownloadCompleted();
				}
			})
		);
	}

	/**
	 * 获取 缩略文件上传观测
	 * tileView 进度及状态回调同 {@link IThumbViewTransmitProgress }
	 * @return 缩略文件 上传观测
	 */
	public Observable<UploadProgress> getPreviewUploadObservable() {
		// With no thumbnail, the stream emits one null item and completes without touching the
		// view, so subscribers must accept a null UploadProgress.
		return mThumbFile == null ?
				Observable.just(null) :
				Observable.create(new Observable.OnSubscribe<UploadProgress>() {
					// subscribeOn(mainThread) makes the start callback run on the main thread,
					// since it touches the view.
					@Override
					public void call(Subscriber<? super UploadProgress> subscriber) {
						((IThumbViewTransmitProgress)mView).onThumbUploadStart();
						// Completing without an item lets concatWith move straight on to the CS
						// upload of the thumbnail.
						subscriber.onCompleted();
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
						.concatWith(CSFileTransferManager.INSTANCE.getUploadObservable(mThumbFile, getContext())
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.doOnNext(new Action1<UploadProgress>() {
									// The upload is subscribed on the io scheduler and observed on
									// the main thread, so this callback and the ones below update
									// the view on the main thread.
									@Override
									public void call(UploadProgress pUploadProgress) {
										// Null progress items are skipped, as in the download
										// stream.
										if (pUploadProgress != null) {
											((IThumbViewTransmitProgress) mView).onThumbUploadProgress(pUploadProgress.getProgress());
										}
									}
								})
								.doOnError(new Action1<Throwable>() {
									@Override
									public void call(Throwable throwable) {
										((IThumbViewTransmitProgress) mView).onThumbUploadError(throwable);
									}
								})
								.doOnCompleted(new Action0() {
									@Override
									public void call() {
										((IThumbViewTransmitProgress) mView).onThumbUploadCompleted();
									}
								}));
	}
}
