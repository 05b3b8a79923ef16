/*
 * Long-press menu entry that saves the file of a video message. A message qualifies only if it is
 * a video message whose video file has a non-empty URL. getLocalPath then looks for a local copy,
 * and save hands an existing, non-empty file to SaveClickItem. isValid lets callers test in
 * advance whether such a local copy exists.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.SaveClickItem;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * @desc long click chat item menu save button, only valid for video message.
 */
public class MenuItemSave implements IChatListLongClickMenu{
	public MenuItemSave() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@NonNull
	@Override
	public String getLabel(@NonNull Context context) {
		return context.getString(R.string.im_chat_save);
	}

	@Override
	public void onClick(@NonNull Context context, @NonNull ISDPMessage message) {
		if (context == null || message == null) {
			return;
		}
		// A message that is not a downloadable video gets a failure toast; a valid message with no
		// local copy gets no feedback from save.
		if (isMessageValid(message)) {
			IVideoMessage videoMsg = (IVideoMessage) message;
			save(context, videoMsg);
		} else {
			Toast.makeText(context, R.string.im_chat_file_save_failed, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public int getIConResId() {
		return R.drawable.chat_popup_longpress_button_save;
	}

	/**
	 * 判断是否为带下载地址的视频消息
	 */
	private boolean isMessageValid(ISDPMessage message) {
		if (message instanceof IVideoMessage) {
			ISDPFile file = ((IVideoMessage) message).getVideoFile();
			if (file != null && !TextUtils.isEmpty(file.getUrl())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断视频是否已有本地文件
	 */
	public boolean isValid(Context context, ISDPMessage message){
		boolean isValid = false;
		if (isMessageValid(message)){
			// Any exception from the lookup is printed and leaves the result false.
			try {
				String path = getLocalPath(context, (IVideoMessage) message);
				if (!TextUtils.isEmpty(path)){
					isValid = true;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		return isValid;
	}

	private void save(Context context, IVideoMessage videoMsg) {

		try {
			String localPath = getLocalPath(context, videoMsg);
			if (!TextUtils.isEmpty(localPath)) {
				File file = new File(localPath);
				// A zero-length file counts as not yet downloaded and is skipped.
				if (file.exists() && file.length() > 0) {
					new SaveClickItem().onClick(context, "", file, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getLocalPath(Context context, IVideoMessage videoMsg) throws Exception {
		IVideoFile file = videoMsg.getVideoFile();
		String localPath = null;
		String path = videoMsg.getVideoFile().getLocalPath();
		// The message's own path wins when it names an existing file. Otherwise the download
		// record is looked up under a key built from the conversation id, the file type and the
		// URL, and its path is used only if the record has a state and its file exists. Null is
		// returned when neither source yields a file.
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			String fileName = file.getFileType();
			String fileUrl = file.getUrl();
			String key = IMStringUtils.getConversationFileDownloadUrl(videoMsg.getConversationId(), fileName, fileUrl);
			IDownloadInfo info = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, key);
			if (info != null && info.getState() != null && (!TextUtils.isEmpty(info.getFilePath())) && (new File(info.getFilePath())).exists()) {
				localPath = info.getFilePath();
			}
		} else {
			localPath = path;
		}

		return localPath;
	}

	@Override
	public boolean equals(Object o) {
		// Equality goes by type alone, matching the class-name hash, so any two instances count as
		// the same menu entry.
		if (o != null && o instanceof MenuItemSave) {
			return true;
		} else {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		return this.getClass().getName().hashCode();
	}
}
