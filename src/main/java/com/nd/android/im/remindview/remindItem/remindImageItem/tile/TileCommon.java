/*
 * Static helpers for the remind image tiles. They look up a download's state in the download
 * manager by URL and turn it into a TokenDownloadProgress. They also build content-service image
 * URLs under the remind service name from BusinessConfig.
 */
package com.nd.android.im.remindview.remindItem.remindImageItem.tile;

import android.content.Context;

import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.android.common.urlfactory.image.csclient.ClientImageUrl;
import com.nd.sdp.im.editwidget.fileTokenTransmit.TokenDownloadProgress;
import com.nd.sdp.im.editwidget.fileTokenTransmit.download.common.DataConverter;
import com.nd.sdp.im.editwidget.fileTokenTransmit.download.token.TokenDownloadable;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

public class TileCommon {

	public static DownloadProgress getProgress(Context pContext, TokenDownloadable pDownloadable) {
		IDownloadInfo downloadInfo = getDownloadInfo(pContext, pDownloadable.getDownloadUrl());
		TokenDownloadProgress progress = new TokenDownloadProgress();
		progress.setData(pDownloadable);
		// When there is no record for the URL, the download is reported as stopped at 0 percent,
		// with no sizes or path set.
		if (downloadInfo == null) {
			progress.setProgress(0);
			progress.setTransmitStatus(TransmitStatus.STOP);
			return progress;
		}

		// A total of zero skips the division and shows 0 percent.
		if (downloadInfo.getTotalSize() == 0) {
			progress.setProgress(0);
		} else {
			// Multiplies before dividing so small fractions survive, e.g. 512 of 2048 bytes gives
			// 25.
			int nProgress = (int) ((downloadInfo.getCurrentSize() * 100) / downloadInfo.getTotalSize());
			progress.setProgress(nProgress);
		}

		progress.setDownloaded(downloadInfo.getCurrentSize());
		progress.setTotal(downloadInfo.getTotalSize());
		progress.setFinalPath(downloadInfo.getFilePath());
		progress.setTransmitStatus(DataConverter.convertStatus(downloadInfo));

		return progress;
	}

	public static IDownloadInfo getDownloadInfo(Context context, String url) {
		IDownloadInfo downloadInfo = null;
		// Lookup errors are printed and yield null, which getProgress reports as a stopped
		// download.
		try {
			downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context,
					BaseDownloadInfo.class, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadInfo;
	}
	
	public static String getImageDownloadUrl(String pDentryID, int pSize, String pBiz) throws Exception {
		// The URL comes from the remind service name, the dentry id and the size.
		return ClientImageUrl.downUrl(getServiceName())
				.dentryId(pDentryID)
				.size(pSize)
				.url();
	}

	public static String getServiceName() {
		return BusinessConfig.getInstance().getRemindServiceName();
	}
}
