package com.nd.module_im.im.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.ui.gallery.page.image.loader.GalleryImageLoader;
import com.nd.sdp.android.common.ui.gallery.page.image.loader.GalleryImageLoaderManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将消息保存到todo
 *
 */
public enum Message2TodoManager {
    /**
     * The single enum constant is the shared instance callers use, for example
     * Message2TodoManager.INSTANCE.message2Todo(context, msg).
     */
    INSTANCE;

    /**
     * Builds {"content_type":"TEXT","content":{"text":...}}, taking the text from
     * MessageUtils.rich2Text so plain and rich messages give the same shape; it never returns
     * null.
     */
    private JSONObject getTextMsgTodoJson(Context context, ISDPMessage message)
            throws JSONException {
        JSONObject todoSendJsonObj = new JSONObject();
        todoSendJsonObj.put("content_type", "TEXT");

        JSONObject contentJsonObj = new JSONObject();
        contentJsonObj.put("text", MessageUtils.rich2Text(message));

        todoSendJsonObj.put("content", contentJsonObj);

        return todoSendJsonObj;
    }

    private JSONObject getPicMsgTodoJson(Context context, IPictureMessage message)
            throws JSONException {
        JSONObject todoSendJsonObj = new JSONObject();
        todoSendJsonObj.put("content_type", "IMAGE");

        JSONObject contentJsonObj = new JSONObject();
        JSONObject picJsonObj = new JSONObject();

        // 获取原图信息
        IPictureFile oriPic = message.getOriPicture();

        // 必须是本地已经下载好的图片
        File picFile = null;
        if (!TextUtils.isEmpty(oriPic.getLocalPath())) {
            picFile = new File(oriPic.getLocalPath());
        }

        // 在磁盘缓存中获取图片
        if (picFile == null || !picFile.exists()) {
            String url = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(), oriPic.getUrl(), 0);
            picFile = ImageLoader.getInstance().getDiskCache().get(url);
        }

        if (picFile == null || !picFile.exists()) {
            picFile = ImageLoader.getInstance().getDiskCache()
                    .get(MessageUtils.getImageUrlFromPic(oriPic, IMConst.DEFAULT_BIG_SIZE));
        }

        if (picFile != null && picFile.exists()) {
            picJsonObj.put("md5", oriPic.getMd5());
            picJsonObj.put("local_path", picFile.getPath());
            picJsonObj.put("dentryId", oriPic.getUrl());

            contentJsonObj.put("image", picJsonObj);
            contentJsonObj.put("mime", oriPic.getMimeType());
            contentJsonObj.put("width", oriPic.getWidth());
            contentJsonObj.put("height", oriPic.getHeight());
            contentJsonObj.put("size", oriPic.getFilesize());
            contentJsonObj.put("alt", oriPic.getName());
            todoSendJsonObj.put("content", contentJsonObj);
        }else{
            return null;
        }

        return todoSendJsonObj;
    }

    /**
     * The audio file must exist on disk. The message's own local path is tried first; if it is
     * empty or missing, the conversation download URL is rebuilt and CommonUtils.getDownloadFile
     * is asked for its downloaded copy. Returns null when neither file exists, which message2Todo
     * treats as nothing to send.
     */
    private JSONObject getAudioMsgTodoJson(Context context, IAudioMessage message)
            throws JSONException {
        JSONObject todoSendJsonObj = new JSONObject();
        todoSendJsonObj.put("content_type", "AUDIO");

        JSONObject contentJsonObj = new JSONObject();
        JSONObject audioJsonObj = new JSONObject();

        // 获取音频文件信息
        IAudioFile audioFile = message.getAudioFile();

        // 必须是本地已经下载好的文件
        File targetFile = null;
        if (!TextUtils.isEmpty(audioFile.getLocalPath())) {
            targetFile = new File(audioFile.getLocalPath());
        }

        if (targetFile == null || !targetFile.exists()) {
            try {
                String fileUrl = IMStringUtils.getConversationFileDownloadUrl(message.getConversationId(),
                        message.getAudioFile().getFileType(),
                        message.getAudioFile().getUrl());
                targetFile = CommonUtils.getDownloadFile(context, fileUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // local_path is whichever file was found, possibly the downloaded copy rather than
        // getLocalPath, while dentryId carries the remote url and "dura" the duration.
        if (targetFile != null && targetFile.exists()) {
            audioJsonObj.put("md5", audioFile.getMd5());
            audioJsonObj.put("local_path", targetFile.getPath());
            audioJsonObj.put("dentryId", audioFile.getUrl());

            contentJsonObj.put("audio", audioJsonObj);
            contentJsonObj.put("title", audioFile.getName());
            contentJsonObj.put("mime", audioFile.getMimeType());
            contentJsonObj.put("dura", audioFile.getDuration());
            contentJsonObj.put("size", audioFile.getFilesize());
            todoSendJsonObj.put("content", contentJsonObj);
        }else{
            Logger.e("getAudioMsgTodoJson", "file not exist " + audioFile.toString());
            return null;
        }

        return todoSendJsonObj;
    }

    /**
     * Same lookup and null-on-missing rule as the audio builder, but it emits content_type "FILE",
     * puts the details under a "file" key, and has no duration field.
     */
    private JSONObject getFileMsgTodoJson(Context context, IFileMessage message)
            throws JSONException {
        JSONObject todoSendJsonObj = new JSONObject();
        todoSendJsonObj.put("content_type", "FILE");

        JSONObject contentJsonObj = new JSONObject();
        JSONObject fileJsonObj = new JSONObject();

        // 获取文件信息
        ISDPFile file = message.getFile();

        // 必须是本地已经下载好的文件
        File targetFile = null;
        if (!TextUtils.isEmpty(file.getLocalPath())) {
            targetFile = new File(file.getLocalPath());
        }

        if (targetFile == null || !targetFile.exists()) {
            try {
                String fileUrl = IMStringUtils.getConversationFileDownloadUrl(message.getConversationId(),
                        file.getFileType(), file.getUrl());
                targetFile = CommonUtils.getDownloadFile(context, fileUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (targetFile != null && targetFile.exists()) {
            fileJsonObj.put("md5", file.getMd5());
            fileJsonObj.put("local_path", targetFile.getPath());
            fileJsonObj.put("dentryId", file.getUrl());

            contentJsonObj.put("file", fileJsonObj);
            contentJsonObj.put("title", file.getName());
            contentJsonObj.put("mime", file.getMimeType());
            contentJsonObj.put("size", file.getFilesize());
            todoSendJsonObj.put("content", contentJsonObj);
        }else{
            Logger.e("getFileMsgTodoJson", "file not exist " + file.toString());
            return null;
        }

        return todoSendJsonObj;
    }

    /**
     * Text and rich messages are matched first, then audio, then file. Any other type, pictures
     * included, yields null, so message2Todo logs and stops; pictures must go through
     * picMessage2Todo.
     */
    private JSONObject message2TodoJson(Context context, ISDPMessage message)
            throws JSONException {
        JSONObject jsonObject = null;

        if (message instanceof ITextMessage || message instanceof IRichMessage) {
            jsonObject = getTextMsgTodoJson(context, message);
        } else if (message instanceof IAudioMessage) {
            jsonObject = getAudioMsgTodoJson(context, (IAudioMessage) message);
        } else if (message instanceof IFileMessage) {
            jsonObject = getFileMsgTodoJson(context, (IFileMessage) message);
        }

        return jsonObject;
    }

    // 开始发送图片信息到todo
    private void picMsg2Todo(Context context, IPictureMessage message, String localPath) {
        // json 格式
        JSONObject jsonObject = new JSONObject();
        // The caller has already found an existing file at localPath, so unlike the other builders
        // this one never returns early for a missing file. Any exception is logged and the event
        // is not triggered.
        try {

            jsonObject.put("content_type", "IMAGE");
            JSONObject contentJsonObj = new JSONObject();
            JSONObject picJsonObj = new JSONObject();
            IPictureFile oriPic = message.getOriPicture();
            picJsonObj.put("md5", oriPic.getMd5());
            picJsonObj.put("local_path", localPath);
            picJsonObj.put("dentryId", oriPic.getUrl());
            contentJsonObj.put("image", picJsonObj);
            contentJsonObj.put("mime", oriPic.getMimeType());
            contentJsonObj.put("width", oriPic.getWidth());
            contentJsonObj.put("height", oriPic.getHeight());
            contentJsonObj.put("size", oriPic.getFilesize());
            contentJsonObj.put("alt", oriPic.getName());
            jsonObject.put("content", contentJsonObj);
            StringBuffer sourceBuffer = new StringBuffer();
            // source_id is "com.nd.social.im_" + conversation id + "_" + message id; for example,
            // conversation "c1" and message 42 give "com.nd.social.im_c1_42".
            sourceBuffer.append("com.nd.social.im_").append(message.getConversationId())
                    .append("_").append(message.getMsgId());

            jsonObject.put("source", "IM");
            jsonObject.put("source_id", sourceBuffer.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("Message2TodoManager", "message 2 json is empty " + jsonObject.toString());
            return;
        }

        MapScriptable<String, Object> data = new MapScriptable<>();
        data.put("param", jsonObject.toString());

        AppFactory.instance().triggerEvent(context, "com.nd.sdp.component.todolist/createTask", data);

    }

    // 转发图片信息到todo，使用大图缓存
    private void picMessage2TodoWithBigSizePic(Context context, IPictureMessage message){
        // 获取原图信息
        final IPictureFile oriPic = message.getOriPicture();


        // This is the last fallback: it looks in the gallery cache for the image at
        // IMConst.DEFAULT_BIG_SIZE after the lookup with size argument 0 has missed.
        GalleryImageLoader galleryImageLoader = GalleryImageLoaderManager.getInstance(context).getGalleryImageLoader();
        Uri uri = Uri.parse(MessageUtils.getImageUrlFromPic(oriPic, IMConst.DEFAULT_BIG_SIZE));
        // The callback covers both outcomes. A miss shows the "download the file first" toast and
        // sends nothing; a hit passes the cached file's path to picMsg2Todo. No further lookup
        // follows.
        galleryImageLoader.checkCache(context, uri, new GalleryImageLoader.CheckCallback() {
            @Override
            public void onChecked(boolean isHit) {
                if (!isHit) {
                    ToastUtils.display(context, R.string.im_chat_download_file_first);
                    return;
                }
            }

            @Override
            public void onCacheHit(File file) {
                picMsg2Todo(context, message, file.getPath());
            }
        });
    }

    /**
     * 将图片消息保存到todo，本地没有原图时从缓存中查找
     */
    public void picMessage2Todo(Context context, IPictureMessage message) {

        // 获取原图信息
        IPictureFile oriPic = message.getOriPicture();

        // 必须是本地已经下载好的图片
        File picFile = null;
        // The original's local path is preferred; an empty path or a file that no longer exists
        // falls through to the cache lookups.
        String localPath = oriPic.getLocalPath();
        if (!TextUtils.isEmpty(localPath)) {
            picFile = new File(localPath);
        }
        // 本地没有时在缓存中获取图片
        if (picFile != null && picFile.exists()) {
            // With the file on disk, the payload is sent synchronously; both cache branches below
            // send it later from the callback.
            picMsg2Todo(context, message, picFile.getPath());
        }else{
            GalleryImageLoader galleryImageLoader = GalleryImageLoaderManager.getInstance(context).getGalleryImageLoader();
            // The first cache lookup uses size argument 0; only when it misses does the big-size
            // lookup run, so at most two cache checks happen per call.
            Uri uri = Uri.parse(MessageUtils.getImageUrlFromPic(oriPic, 0));
            galleryImageLoader.checkCache(context, uri, new GalleryImageLoader.CheckCallback() {
                @Override
                public void onChecked(boolean isHit) {
                    if (!isHit) {
                        // A miss here hands over to the big-size lookup, which either sends the
                        // task or shows the toast.
                        picMessage2TodoWithBigSizePic(context, message);
                        return;
                    }
                }

                @Override
                public void onCacheHit(File file) {
                    picMsg2Todo(context, message, file.getPath());
                }
            });
        }
    }

    /**
     * Entry point for text, rich, audio and file messages. A null message is logged and ignored;
     * picture messages produce no task here.
     */
    public void message2Todo(Context context, ISDPMessage message) {
        // 发送到todo
        if (message == null) {
            Logger.w("Message2TodoManager", "The content from massage is empty");
            return;
        }

        // json 格式
        JSONObject jsonObject = null;
        try {
            // null means an unsupported type or a media file that isn't on disk; the method
            // returns without triggering the event.
            jsonObject = message2TodoJson(context, message);
            if (jsonObject == null) {
                Logger.w("Message2TodoManager", "message 2 json is empty " + message.toString());
                return;
            }

            StringBuffer sourceBuffer = new StringBuffer();
            sourceBuffer.append("com.nd.social.im_").append(message.getConversationId())
                    .append("_").append(message.getMsgId());

            jsonObject.put("source", "IM");
            jsonObject.put("source_id", sourceBuffer.toString());

        } catch (Exception e) {
            // A JSONException from any builder or from adding the source fields aborts the send
            // after logging.
            e.printStackTrace();
            Logger.w("Message2TodoManager", "message 2 json is empty " + message.toString());
            return;
        }


        MapScriptable<String, Object> data = new MapScriptable<>();
        data.put("param", jsonObject.toString());

        AppFactory.instance().triggerEvent(context, "com.nd.sdp.component.todolist/createTask", data);
    }

}
