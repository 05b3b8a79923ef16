/*
 * Long-press menu item that hands a message to the assignment helper. A picture goes straight to
 * openPicture, an audio message only once its file is on the device, and any other message
 * directly to sendToAssignment.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.MessageAssignmentHelper;

import java.io.File;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItem2Assignment extends MenuItemQuitUserCheck {
    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_msg2assignment);
    }


    /**
     * Prefers the local path. If it is empty or the file is absent, asks CommonUtils for the
     * download file of the conversation download URL. Errors are printed and swallowed, so the
     * result may be null or a file that does not exist.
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


    @Override
    public void doOnAllowClick(final Context context, ISDPMessage message) {
        if (message instanceof IPictureMessage) {
            MessageAssignmentHelper.openPicture(context, (IPictureMessage) message);

        } else {
            File file = null;
            boolean need2CheckDownload = false;

            if (message instanceof IAudioMessage) {
                file = getFromAudioMsg(context, (IAudioMessage) message);
                need2CheckDownload = true;
            }

            // Only audio sets need2CheckDownload, so a missing audio file shows a download-first
            // toast and nothing is sent.
            if (need2CheckDownload && (file == null || !file.exists())) {
                ToastUtils.display(context, R.string.im_chat_download_file_first);
            } else {
                MessageAssignmentHelper.sendToAssignment(context, message);
            }
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_assignment_normal;
    }
}
