/*
 * A video tile for use inside a dialog. It forwards clicks only while allowed; that flag is set at
 * construction and can be changed through setClickable from IAlarmTile. Downloads are reported to
 * the interceptor as a system alert. A video already on disk opens in the photo view pager with
 * its thumbnail, and then the optional open listener is notified.
 */
package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentVideo;
import com.nd.android.im.remind.ui.ImageViewerFinishListener;
import com.nd.android.im.remind.ui.view.platter.IAlarmTile;
import com.nd.android.im.remind.ui.view.platter.ITileOpenListener;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;

/**
 *
 * 弹窗中的视频组件
 *
 */

public class VideoDialogTile extends VideoTile implements IAlarmTile
{

	private boolean mAllowClick = false;
	private ITileOpenListener mOpenListener = null;

	/**
	 * 初始化Tile共享数据
	 *
	 * @param pContext
	 *            上下文
	 * @param pContainer
	 *            Tile容器
	 */
	public VideoDialogTile(@NonNull Context pContext, @NonNull IPlatter pContainer, AlarmContentVideo pData,
						   boolean pAllowClick, ITileOpenListener pOpenListener)
	{
		super(pContext, pContainer, pData);

		mAllowClick = pAllowClick;
		mOpenListener = pOpenListener;
	}

	@Override
	public void setClickable(boolean bAllow)
	{
		mAllowClick = bAllow;
	}

	@Override
	public void onClick(View v)
	{
		if (mAllowClick)
		{
			super.onClick(v);
		}
	}

	@Override
	protected boolean isSystemAlert(){
		return true;
	}

	@Override
	protected void procClickOnExistFile(String pPath)
	{
		String uri = ImageDownloader.Scheme.FILE.wrap(pPath);

		Info info = VideoInfo.newBuilder().videoUrl(uri)
				.thumb(getThumbFile().getPath()).bigthumb(getThumbFile().getPath()).build();

		ArrayList<Info> picInfos = new ArrayList<>();
		picInfos.add(info);

		PhotoViewOptions photoViewOptions = new PhotoViewOptions.Builder().onFinishListener(ImageViewerFinishListener.getInstance()).build();
		PhotoViewPagerManager.startView(getContext(), picInfos, photoViewOptions);

		// The viewer is marked as opened from a dialog only when an open listener exists, and that
		// marking happens after the viewer has been started.
		if (mOpenListener != null)
		{
			ImageViewerFinishListener.getInstance().setFromDialog(true);
			mOpenListener.onOpen(this);
		}
	}
}
