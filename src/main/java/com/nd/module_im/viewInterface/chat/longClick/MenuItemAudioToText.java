/*
 * Long-press menu action that passes an audio message's recorded file to a voice-transform
 * component page for speech-to-text. doOnAllowClick looks for the local transmit file first. If
 * that file is missing, it asks the download manager for the record stored under the message's
 * full URL. It opens the component page only when the path it finds points to an existing file;
 * otherwise it shows the not-downloaded toast.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.net.URLEncoder;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 类描述：语音识别，调用组件对录音进行识别
 * <p>
 */
public class MenuItemAudioToText extends MenuItemQuitUserCheck {
    public MenuItemAudioToText() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_audio_convert_to_text);
    }

    @Override
    public void doOnAllowClick(Context context, ISDPMessage message) {
        // Messages that are not audio messages fall through with no feedback at all, not even a
        // toast.
        if (message instanceof IAudioMessage) {
            IAudioFile audioFile = ((IAudioMessage) message).getAudioFile();
            if (audioFile != null) {
                // 1:查找语音文件
                String filePath = null;
                try {
                    // Any exception while resolving the path is caught below. filePath then stays
                    // null, so the user sees the not-downloaded toast instead of a crash.
                    File audioF = audioFile.getTransmitFile();
                    // 1.1：检查 AudioFile 中的 TransmitFile 文件是否存在
                    if (audioF != null && new File(audioF.getAbsolutePath()).exists()) {
                        filePath = audioF.getAbsolutePath();
                    } else {
                        // 1.2：TransmitFile 文件不存在，查找下载库的位置
                        if (!TextUtils.isEmpty(audioFile.getUrl())) {
                            // The stored relative URL is expanded into a full URL using the
                            // transmit service name. That full URL is the key for the download
                            // manager lookup, and the last argument is passed as 0.
                            String url = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(),
                                    audioFile.getUrl(), 0);
                            IDownloadInfo info = DownloadManager.INSTANCE.getDownloadInfo(context,
                                    BaseDownloadInfo.class, url);
                            if (info != null) {
                                filePath = info.getFilePath();
                            }
                        }
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // 2：语音文件不为空
                if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    // 3:组装URL
                    String encodedResult = URLEncoder.encode(filePath);
                    // The path becomes a query parameter, so it is form-encoded first: for example
                    // "/a b.amr" becomes "%2Fa+b.amr". An empty result is only logged, and nothing
                    // is opened.
                    if (TextUtils.isEmpty(encodedResult)) {
                        Logger.e("MenuItemAudioToText", "path encoder error " + filePath);
                    } else {
                        // The encoded path is appended as the path parameter of the component URI,
                        // which the app factory page router then opens.
                        String url = "cmp://com.nd.sdp.component.voicetransform/Audio2Text?path=" + encodedResult;
                        // 4:跳转组件
                        AppFactory.instance().getIApfPage().goPage(context, url);
                    }
                } else {
                    // Reached when no path was found, or when the resolved file no longer exists
                    // on disk.
                    ToastUtils.display(context, R.string.im_chat_un_download);
                }
            } else {
                // An audio message that has no audio file object is treated the same as one that
                // is not downloaded.
                ToastUtils.display(context, R.string.im_chat_un_download);
            }
        }
    }


    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_totext;
    }
}
