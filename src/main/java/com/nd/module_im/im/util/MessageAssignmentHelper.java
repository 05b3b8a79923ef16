/*
 * Turns chat messages into JSON for an assignment entry and fires an app-wide event that carries
 * it. Picture messages go through openPicture, which finds a local file for the original image and
 * then calls sendPictureToTodo. Text, rich and audio messages go through sendToAssignment, which
 * builds their content with buildMessageJson. Both paths add the source "IM" and a source_id made
 * of a fixed prefix, the conversation id and the message id, then end in sendJson, which adds the
 * group id and calls triggerCreateEvent; failures are logged or shown as a toast, and nothing is
 * sent.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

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

import java.io.File;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将消息 message 转为 json
 *  代办
 */
public class MessageAssignmentHelper {
    /**
     * 将图片消息转为待办，优先使用本地原图，否则查找图片缓存
     */
    public static void openPicture(final Context context, final IPictureMessage message) {
        // Lookup order: the original image's local path, then the gallery cache for the URL built
        // with size 0, then the cache for the large-size URL in downloadPicture.
        final IPictureFile imageFile = message.getOriPicture();
        File fileLocation = null;

        String oriPicPath = imageFile.getLocalPath();
        if (!TextUtils.isEmpty(oriPicPath)) {
            fileLocation = new File(oriPicPath);
        }

        // A path that is empty or points to a missing file falls through to the cache lookup.
        if (fileLocation != null && fileLocation.exists()) {
            sendPictureToTodo(context, message, fileLocation.getPath());
        } else {
            GalleryImageLoader imageLoader =
                    GalleryImageLoaderManager.getInstance(context).getGalleryImageLoader();
            Uri uri = Uri.parse(MessageUtils.getImageUrlFromPic(imageFile, 0));
            imageLoader.checkCache(context, uri, new GalleryImageLoader.CheckCallback() {
                @Override
                public void onChecked(boolean result) {
                    // Only a cache miss moves on to the second lookup; a hit is handled in
                    // onCacheHit.
                    if (!result) {
                        downloadPicture(context, message);
                    }
                }

                @Override
                public void onCacheHit(File file) {
                    sendPictureToTodo(context, message, file.getPath());
                }
            });
        }
    }

    /**
     * Downloads nothing itself: it only checks the cache for the URL at IMConst.DEFAULT_BIG_SIZE
     * and, when that also misses, shows a toast asking the user to download the file first.
     */
    private static void downloadPicture(final Context context, final IPictureMessage message) {
        final IPictureFile imageFile = message.getOriPicture();
        GalleryImageLoader imageLoader =
                GalleryImageLoaderManager.getInstance(context).getGalleryImageLoader();
        String url = MessageUtils.getImageUrlFromPic(imageFile, IMConst.DEFAULT_BIG_SIZE);
        imageLoader.checkCache(context, Uri.parse(url), new GalleryImageLoader.CheckCallback() {
            @Override
            public void onChecked(boolean result) {
                if (!result) {
                    ToastUtils.display(context, R.string.im_chat_download_file_first);
                }
            }

            @Override
            public void onCacheHit(File file) {
                sendPictureToTodo(context, message, file.getPath());
            }
        });
    }

    private static void sendPictureToTodo(Context context, IPictureMessage message, String oriPicPath) {
        // The picture JSON is built here instead of in buildMessageJson because it needs the file
        // path that the cache lookups resolved.
        JSONObject json = new JSONObject();
        try {
            json.put("content_type", "IMAGE");
            JSONObject contentJson = new JSONObject();
            JSONObject imageJson = new JSONObject();
            IPictureFile oriPic = message.getOriPicture();

            imageJson.put("md5", oriPic.getMd5());
            imageJson.put("local_path", oriPicPath);
            // dentryId carries the picture's URL value exactly as stored in the message.
            imageJson.put("dentryId", oriPic.getUrl());
            contentJson.put("image", imageJson);

            contentJson.put("mime", oriPic.getMimeType());
            contentJson.put("width", oriPic.getWidth());
            contentJson.put("height", oriPic.getHeight());
            contentJson.put("size", oriPic.getFilesize());
            contentJson.put("alt", oriPic.getName());
            json.put("content", contentJson);

            // For conversation "c1" and message id 42 the source_id is "com.nd.social.im_c1_42";
            // sendToAssignment builds the same form.
            StringBuffer sourceId = new StringBuffer();
            sourceId.append("com.nd.social.im").append("_").append(message.getConversationId()).append("_").append(message
                    .getMsgId());
            json.put("source", "IM");
            json.put("source_id", sourceId.toString());
        } catch (Exception e) {
            // Any error while building the JSON is logged and the method returns, so no event is
            // fired with a partial payload.
            e.printStackTrace();
            Logger.w("Message2TodoManager", "message 2 json is empty " + json.toString());
            return;
        }
        sendJson(context, json.toString(), message);
    }

    /**
     * Returns null for any message that is not text, rich or audio; sendToAssignment treats null
     * as nothing to send.
     */
    private static JSONObject buildMessageJson(Context context, ISDPMessage message) throws JSONException {
        JSONObject json = null;
        // Text and rich messages both become plain text through MessageUtils.rich2Text under the
        // key "text".
        if (message instanceof ITextMessage || message instanceof IRichMessage) {
            json = buildTextJson(context, message);
        } else if (message instanceof IAudioMessage) {
            json = buildAudioJson(context, (IAudioMessage) message);
        }
        return json;
    }

    private static JSONObject buildTextJson(Context context, ISDPMessage message) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("content_type", "TEXT");
        JSONObject contentJson = new JSONObject();
        contentJson.put("text", MessageUtils.rich2Text(message));
        json.put("content", contentJson);
        return json;
    }

    private static JSONObject buildAudioJson(Context context, IAudioMessage message) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("content_type", "AUDIO");
        JSONObject contentJson = new JSONObject();
        JSONObject imageJson = new JSONObject();
        IAudioFile audioFile = message.getAudioFile();

        String oriPicPath = audioFile.getLocalPath();
        File fileLocation = null;
        if(!TextUtils.isEmpty(oriPicPath)) {
            fileLocation = new File(oriPicPath);
        }

        // When the local path is empty or missing, the file expected for the conversation download
        // URL is tried instead; an error while finding it is only logged.
        if (fileLocation == null || !fileLocation.exists()) {
            try {
                String downloadUrl = IMStringUtils.getConversationFileDownloadUrl(message.getConversationId()
                        , message.getAudioFile().getFileType(), message.getAudioFile().getUrl());
                fileLocation = CommonUtils.getDownloadFile(context, downloadUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without a local audio file the method returns null, so no assignment is created for an
        // audio message whose file is not on the device.
        if (fileLocation == null || !fileLocation.exists()) {
            Logger.e("getAudioMsgAssignmentJson", "file not exist " + audioFile.toString());
            return null;
        }

        imageJson.put("md5", audioFile.getMd5());
        imageJson.put("local_path", fileLocation.getPath());
        imageJson.put("dentryId", audioFile.getUrl());
        // The audio entry uses the same md5, local_path and dentryId layout as the picture entry,
        // under the key "audio".
        contentJson.put("audio", imageJson);

        contentJson.put("title", audioFile.getName());
        contentJson.put("mime", audioFile.getMimeType());
        // The duration goes under the key "dura".
        contentJson.put("dura", audioFile.getDuration());
        contentJson.put("size", audioFile.getFilesize());
        json.put("content", contentJson);

        return json;
    }

    public static void sendToAssignment(Context context, ISDPMessage message) {
        if (message == null) {
            Logger.w("Message2AssignmentUtils", "The content from massage is empty");
            return;
        }

        JSONObject json = null;
        try {
            json = buildMessageJson(context, message);
            if (json == null) {
                Logger.w("Message2AssignmentUtils", "message 2 json is empty " + message.toString());
                return;
            }
            StringBuffer sourceId = new StringBuffer();
            sourceId.append("com.nd.social.im").append("_").append(message.getConversationId()).append("_").append(message
                    .getMsgId());
            json.put("source", "IM");
            json.put("source_id", sourceId.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("Message2AssignmentUtils", "message 2 json is empty " + message.toString());
            return;
        }
        sendJson(context, json.toString(), message);
    }

    private static void sendJson(Context context, String sendString, ISDPMessage message) {
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        int entityGroupType = conversation.getEntityGroupTypeValue();
        String groupId = "0";
        // The group id is the conversation's chatter URI only for group conversations; any other
        // conversation type sends "0".
        if (entityGroupType == EntityGroupType.GROUP.getValue()) {
            groupId = conversation.getChatterURI();
        }
        triggerCreateEvent(context, sendString, groupId);
    }

    private static void triggerCreateEvent(Context context, String sendString, String groupId) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("param", sendString);
        mapScriptable.put("gid", groupId);
        // The payload travels as a string under "param", with the group id under "gid"; the
        // handler of im_assignment_event_create does the rest.
        AppFactory.instance().triggerEvent(context, "im_assignment_event_create", mapScriptable);
    }
}
