package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.TodoMessageHelper;

import java.io.File;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 发送到待办
 */
public class MenuItem2Todo extends MenuItemQuitUserCheck {
    @NonNull
    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_msg2todo);
    }

    /**
     * Uses the same lookup as getFromFileMsg on the audio attachment: the local path first, then
     * the download file for its conversation URL.
     */
    private File getFromAudioMsg(Context context, IAudioMessage message) {
        File file = null;
        String localPath = message.getAudioFile().getLocalPath();
        if (!TextUtils.isEmpty(localPath)) {
            file = new File(localPath);
        }

        if (file == null || !file.exists()) {
            try {
                String downloadUrl = IMStringUtils.getConversationFileDownloadUrl(message.getConversationId(), message.getAudioFile().getFileType(), message.getAudioFile().getUrl());
                file = CommonUtils.getDownloadFile(context, downloadUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * Uses the local path first. If that is empty or missing on disk, uses the file CommonUtils
     * derives from the conversation download URL. Exceptions are printed and leave the current
     * value, so null or a nonexistent file can come back.
     */
    private File getFromFileMsg(Context context, IFileMessage message) {
        File file = null;

        String localPath = message.getFile().getLocalPath();
        if (!TextUtils.isEmpty(localPath)) {
            file = new File(localPath);
        }

        if (file == null || !file.exists()) {
            try {
                String downloadUrl = IMStringUtils.getConversationFileDownloadUrl(message.getConversationId(), message.getFile().getFileType(), message.getFile().getUrl());
                file = CommonUtils.getDownloadFile(context, downloadUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    @Override
    public void doOnAllowClick(final Context context, ISDPMessage message) {
        if (message instanceof IPictureMessage) {
            TodoMessageHelper.INSTANCE.picMessage2Todo(context, (IPictureMessage) message);
        } else {
            // For types other than audio and file, file stays null and need2CheckDownload stays
            // false, which skips the download test.
            File file = null;
            boolean need2CheckDownload = false;

            if (message instanceof IAudioMessage) {
                file = getFromAudioMsg(context, (IAudioMessage) message);
                need2CheckDownload = true;
            } else if (message instanceof IFileMessage) {
                file = getFromFileMsg(context, (IFileMessage) message);
                need2CheckDownload = true;
            }

            if (need2CheckDownload && (file == null || !file.exists())) {
                ToastUtils.display(context, R.string.im_chat_download_file_first);
            } else {
                TodoMessageHelper.INSTANCE.message2Todo(context, message);
            }
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_todo;
    }
}
