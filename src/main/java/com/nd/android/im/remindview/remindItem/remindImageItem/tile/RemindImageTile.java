/*
 * Represents one image attachment of a reminder. It is either a local file that still needs
 * uploading or an image already stored remotely under a dentry id. The local constructor only
 * marks the tile for upload. The remote constructor keeps the AlarmContentImage and sets up a
 * RemindThumbFile that downloads a public SIZE_160 thumbnail into the alarm image folder. Folder,
 * store name and download URL are worked out on demand and cached in mFolderName, mFileName and
 * mDownloadUrl. upload() runs the base upload and, once a dentry id comes back, rebuilds mImage
 * from the uploaded file.
 */
package com.nd.android.im.remindview.remindItem.remindImageItem.tile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentImage;
import com.nd.android.im.remind.ui.utils.AlarmUiUtils;
import com.nd.android.im.remind.ui.view.platter.utils.TmAlarmFileUtils;
import com.nd.android.im.remindview.remindItem.remindImageItem.impl.GetRemindToken;
import com.nd.sdp.android.common.urlfactory.image.csclient.ClientImageUrl;
import com.nd.sdp.im.common.utils.storage.StorageUtils;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.tokenImpl.AbsImageTokeTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.tokenImpl.IImageTokenTile;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.base.authorize.IGetToken;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

public class RemindImageTile extends AbsImageTokeTile implements IImageTokenTile {
	private static final String TAG = "RemindImageTile";
	/** 是否需要上传 */
	private boolean mIsNeedUpload = false;
	/** 图片 */
	private AlarmContentImage mImage;
	/** 业务名称 */
	private String mBiz;
	/** 缩略图 */
	private RemindThumbFile mRemindThumbFile = null;
	/** 远程下载地址 */
	private String mDownloadUrl = "";

	/**
	 * 本地图片构造函数
	 *
	 * @param pContext
	 *            上下文
	 * @param pContainer
	 *            附件父总库
	 * @param pBiz
	 *            业务名称
	 * @param fImage
	 *            图片文件
	 */
	public RemindImageTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pBiz, @NonNull File fImage,
						   ITileRemovedListener pListener) {
		super(pContext, pContainer, fImage, pListener);
		// mRemindThumbFile stays null here, which getCompressImageFolder checks to pick the SD
		// card cache folder.
		mIsNeedUpload = true;
		mBiz = pBiz;
	}

	/**
	 * 远程文件构造函数
	 *
	 * @param pContext
	 *            上下文
	 * @param pContainer
	 *            附件父总库
	 * @param pImage
	 *            图片文件
	 * @param pBiz
	 *            业务类型
	 */
	public RemindImageTile(@NonNull Context pContext, @NonNull IPlatter pContainer, AlarmContentImage pImage, String pBiz,
						   ITileRemovedListener pListener) {
		super(pContext, pContainer, pImage.getTrimDentryID(), pListener);
		mImage = pImage;
		mBiz = pBiz;
		// The trimmed dentry id serves as the file name, which getStoreName then builds on.
		mFileName = pImage.getTrimDentryID();
		mMd5 = pImage.getMD5();
		// 不在上传列表
		mIsNeedUpload = false;

		// Dentry "abc" gives a thumbnail stored as "abc_" plus the SIZE_160 value, inside the
		// alarm image folder.
		mRemindThumbFile = new RemindThumbFile(this, pImage.getTrimDentryID(), CsManager.CS_FILE_SIZE.SIZE_160.getSize(), pBiz);
		mRemindThumbFile.setScope(Uploadable.CSScope.Public.getValue());
		mRemindThumbFile.setStoreFolder(TmAlarmFileUtils.getImageFolder(getContext()));
		mRemindThumbFile.setStoreName(pImage.getTrimDentryID() + "_" + CsManager.CS_FILE_SIZE.SIZE_160.getSize());
	}

	@Override
	public boolean isNeedUpload() {
		return mIsNeedUpload;
	}

	@Override
	public String getThumbFilePath() {
		// Prefers the tile's own file path, then the thumbnail path, and returns an empty string
		// when neither is known yet.
		if (!TextUtils.isEmpty(mFilePath)) {
			return mFilePath;
		} else if (!TextUtils.isEmpty(mRemindThumbFile.getPath())) {
			return mRemindThumbFile.getPath();
		} else {
			return "";
		}
	}

	@Override
	public String getStoreFolder() {
		if (!TextUtils.isEmpty(mFolderName)) {
			return mFolderName;
		}
		// A found folder is cached. On failure an empty string is returned, and since it counts as
		// empty, the next call tries again.
		try {
			mFolderName = mRemindThumbFile.getStoreFolder();
			return mFolderName;
		} catch (Exception e) {
			e.printStackTrace();
			mFolderName = "";
			return mFolderName;
		}
	}

	@Override
	public String getStoreName() {
		// With file name "img.jpg" and dentry id "d1" the result is "d1_img.jpg", and without a
		// dentry id it is "img.jpg". An empty file name adopts the dentry id and caches it.
		if (!TextUtils.isEmpty(mFileName)) {
			if (TextUtils.isEmpty(getDentryID())) {
				return mFileName;
			} else {
				return getDentryID() + "_" + mFileName;
			}
		} else {
			if (!TextUtils.isEmpty(getDentryID())) {
				mFileName = getDentryID();
			}
			return mFileName;
		}
	}

	@Override
	public boolean equals(Object o) {
		// Tiles where both paths are empty compare by dentry id; otherwise they compare by path.
		// Any non-RemindImageTile, including null, is unequal.
		if (!(o instanceof RemindImageTile)) {
			return false;
		}

		if (TextUtils.isEmpty(getPath()) && TextUtils.isEmpty(((RemindImageTile)o).getPath())) {
			return getDentryID().equals(((RemindImageTile)o).getDentryID());
		} else {
			return getPath().equals(((RemindImageTile)o).getPath());
		}
	}

	@Override
	protected String getCompressImageFolder() {
		// Local tiles put compressed images in a "remind" folder under the SD card cache, created
		// if absent. Remote tiles reuse the thumbnail's folder.
		if (mRemindThumbFile == null) {
			String path = StorageUtils.getSDCardCacheDir(getContext()) + "remind";
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			return path;
		} else {
			return mRemindThumbFile.getStoreFolder();
		}
	}

	@Override
	protected String getCompressImageFileName() {
		return getStoreName();
	}

	/**
	 * 获得下载缩略图
	 *
	 * @param pContext
	 *            上下文
	 * @return DownloadProgress
	 */
	@Override
	protected Observable<DownloadProgress> getThumbDownloadObservable(Context pContext) {
		return mRemindThumbFile.getDownloadObservable(pContext);
	}

	@Override
	public IGetToken getTokenTaker() {
		return new GetRemindToken(mBiz);
	}

	/**
	 * Business "task" with store name "d1_img.jpg" gives "/task/d1_img.jpg".
	 */
	@Override
	public String getRemoteStoreName() {
		return "/" + mBiz + "/" + getStoreName();
	}

	@Override
	public String getServiceName() {
		return TileCommon.getServiceName();
	}

	@Override
	public String getDownloadUrl() {
		// Built once from the service name and dentry id at SIZE_320, then cached. On failure an
		// empty string is returned without caching, so later calls retry.
		if (!TextUtils.isEmpty(mDownloadUrl)) {
			return mDownloadUrl;
		}
		try {
			mDownloadUrl = ClientImageUrl.downUrl(getServiceName())
					.dentryId(getDentryID())
					.size(CsManager.CS_FILE_SIZE.SIZE_320.getSize())
					.url();
			return mDownloadUrl;
		} catch (Exception pE) {
			pE.printStackTrace();
			return "";
		}
	}

	@Override
	public String getFileLocalPath() {
		// Joins the cached folder and file name fields as they stand, so getStoreFolder or a
		// constructor should have set them first.
		return mFolderName + File.separator + mFileName;
	}

	@Override
	public int getScope() {
		return Uploadable.CSScope.Public.getValue();
	}

	public AlarmContentImage getImage() {
		return mImage;
	}

	public Observable<Boolean> upload() {
		// Passes on only progress events that carry a dentry id, so intermediate progress updates
		// emit nothing.
		return getUploadObservable(getContext())
				.filter(new Func1<UploadProgress, Boolean>() {
					@Override
					public Boolean call(UploadProgress pUploadProgress) {
						return pUploadProgress != null && pUploadProgress.getData() != null && !TextUtils.isEmpty(pUploadProgress.getData().getDentryID());
					}
				})
				.flatMap(new Func1<UploadProgress, Observable<Boolean>>() {
					@Override
					public Observable<Boolean> call(UploadProgress pUploadProgress) {
						Log.d(TAG, "upload success: " + getFileLocalPath());
						String dentryId = pUploadProgress.getData().getDentryID();
						if (!TextUtils.isEmpty(dentryId)) {
							// Width and height are read from the local file. If they can't be
							// measured, the result is false and mImage keeps its old value.
							AlarmUiUtils.ImageMeasurement measurement = AlarmUiUtils.getImageMeasurement(getFileLocalPath());
							if (measurement == null) {
								return Observable.just(false);
							}

							mImage = new AlarmContentImage("image/jpeg", pUploadProgress.getData().getMD5(), "dentry://" + dentryId, mFileSize, measurement.getWidth(), measurement.getHeight(), getStoreName());
						}
						return Observable.just(true);
					}
				});
	}
}
