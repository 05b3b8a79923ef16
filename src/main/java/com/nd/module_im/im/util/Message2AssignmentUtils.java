/*
 * Turns a chat message into a JSON description of a to-do item and fires the app event
 * "im_assignment_event_create" with that JSON and a group id. Picture messages enter through
 * picMessage2Assignment, which needs a file on disk. It tries the message's own local path, then
 * the gallery loader cache for the image URL built with size 0, then the cache for the big-size
 * URL, and only then builds IMAGE JSON. Text, rich and audio messages enter through
 * message2Assignment, which builds TEXT or AUDIO JSON. Both paths add source "IM" and a source_id
 * made from the conversation and message ids before triggerCreateEvent picks the gid.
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
import com.nd.sdp.imapp.fix.Hack;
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
 * 把消息转化为待办的事件
 */
public class Message2AssignmentUtils {

    /**
     * Log tag for warnings from the message2Assignment path.
     */
    private final static String TAG = "Message2AssignmentUtils";

    public Message2AssignmentUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Entry point for picture messages. The message and its original picture are used without a
     * null check, so both must be present.
     */
    public static void picMessage2Assignment(final Context context, final IPictureMessage message) {
        final IPictureFile oriPicture = message.getOriPicture();
        final String localPath = oriPicture.getLocalPath();
        File file = null;
        // A null or empty local path leaves file null, which sends control to the cache lookups.
        if (!TextUtils.isEmpty(localPath)) {
            file = new File(localPath);
        }
        if (file != null && file.exists()) {
            picMsg2Assignment(context, message, file.getPath());
        } else {
            // Cache lookup for the URL built with size argument 0. A hit is delivered through
            // onCacheHit with the cached file. A miss, reported through onChecked(false), falls
            // back to the big-size lookup.
            GalleryImageLoaderManager.getInstance(context).getGalleryImageLoader().checkCache(context, Uri.parse(MessageUtils.getImageUrlFromPic(oriPicture, 0)), new GalleryImageLoader.CheckCallback() {
                @Override
                public void onChecked(boolean hit) {
                    // Only a miss acts here, because a hit is already handled in onCacheHit.
                    if (!hit) {
                        picMessage2AssignmentWithBigSizePic(context, message);
                    }
                }

                @Override
                public void onCacheHit(File file) {
                    picMsg2Assignment(context, message, file.getPath());
                }
            });
        }
    }

    /**
     * Last fallback, using the URL built with IMConst.DEFAULT_BIG_SIZE. A miss shows a toast
     * asking the user to download the file first, and no event is fired.
     */
    private static void picMessage2AssignmentWithBigSizePic(final Context context, final IPictureMessage message) {
        final IPictureFile oriPicture = message.getOriPicture();
        GalleryImageLoaderManager.getInstance(context).getGalleryImageLoader().checkCache(context, Uri.parse(MessageUtils.getImageUrlFromPic(oriPicture, IMConst.DEFAULT_BIG_SIZE)), new GalleryImageLoader.CheckCallback() {
            @Override
            public void onChecked(boolean hit) {
                if (!hit) {
                    ToastUtils.display(context, R.string.im_chat_download_file_first);
                }
            }

            @Override
            public void onCacheHit(File file) {
                picMsg2Assignment(context, message, file.getPath());
            }
        });
    }

    /**
     * localPath is whichever file the lookups found. dentryId carries the picture's remote URL
     * from getUrl. Any exception while filling the JSON logs a warning and returns before the
     * event is fired.
     */
    private static void picMsg2Assignment(Context context, IPictureMessage message, String localPath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content_type", "IMAGE");
            JSONObject contentObj = new JSONObject();
            JSONObject imageObj = new JSONObject();
            IPictureFile oriPicture = message.getOriPicture();
            imageObj.put("md5", oriPicture.getMd5());
            imageObj.put("local_path", localPath);
            imageObj.put("dentryId", oriPicture.getUrl());
            contentObj.put("image", imageObj);
            contentObj.put("mime", oriPicture.getMimeType());
            contentObj.put("width", oriPicture.getWidth());
            contentObj.put("height", oriPicture.getHeight());
            contentObj.put("size", oriPicture.getFilesize());
            contentObj.put("alt", oriPicture.getName());
            jsonObject.put("content", contentObj);

            StringBuffer buffer = new StringBuffer();
            // For conversation "abc" and message id 42 this gives "com.nd.social.im_abc_42".
            // message2Assignment builds the same format.
            buffer.append("com.nd.social.im_").append(message.getConversationId()).append("_").append(message.getMsgId());

            jsonObject.put("source", "IM");
            jsonObject.put("source_id", buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("Message2TodoManager", "message 2 json is empty " + jsonObject.toString());
            return;
        }
        triggerCreateEvent(context, jsonObject.toString(), message);
    }

    /**
     * Picks the payload by runtime type. Text and rich messages both produce TEXT, and audio
     * messages produce AUDIO. Any other type, pictures included, returns null.
     */
    private static JSONObject message2AssignmentJson(final Context context, final ISDPMessage message) throws JSONException {
        JSONObject jsonObject = null;
        if (message instanceof ITextMessage || message instanceof IRichMessage) {
            jsonObject = getTextMsgAssignmentJson(context, message);
        } else if (message instanceof IAudioMessage) {
            jsonObject = getAudioMsgAssignmentJson(context, (IAudioMessage) message);
        }
        return jsonObject;
    }

    /**
     * Entry point for text, rich and audio messages. A null message is logged and nothing is sent.
     */
    public static void message2Assignment(final Context context, final ISDPMessage message) {
        if (message == null) {
            Logger.w(TAG, "The content from massage is empty");
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = message2AssignmentJson(context, message);
            // Null means the type is unsupported or the audio file could not be found, so no event
            // is fired.
            if (jsonObject == null) {
                Logger.w(TAG, "message 2 json is empty " + message.toString());
                return;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append("com.nd.social.im_").append(message.getConversationId()).append("_").append(message.getMsgId());
            jsonObject.put("source", "IM");
            jsonObject.put("source_id", buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w(TAG, "message 2 json is empty " + message.toString());
            return;
        }
        triggerCreateEvent(context, jsonObject.toString(), message);
    }

    private static void triggerCreateEvent(Context context, String paramJson, ISDPMessage message) {
        // The conversation comes from the IM manager by id and is used without a null check.
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        // Group conversations pass the chatter URI as gid. Every other conversation type gets "0".
        if (conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue()) {
            triggerCreateEvent(context, paramJson, conversation.getChatterURI());
        } else {
            // 单聊gid的默认值
            triggerCreateEvent(context, paramJson, "0");
        }
    }

    /**
     * The receiver gets the JSON string under "param" and the group id under "gid".
     */
    private static void triggerCreateEvent(Context context, String paramJson, String groupId) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("param", paramJson);
        mapScriptable.put("gid", groupId);
        AppFactory.instance().triggerEvent(context, "im_assignment_event_create", mapScriptable);
    }

    private static JSONObject getTextMsgAssignmentJson(final Context context, final ISDPMessage message) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content_type", "TEXT");
        JSONObject contentObj = new JSONObject();
        // Text and rich messages both go through MessageUtils.rich2Text, so the payload holds
        // whatever string it returns.
        contentObj.put("text", MessageUtils.rich2Text(message));
        jsonObject.put("content", contentObj);
        return jsonObject;
    }

    private static JSONObject getAudioMsgAssignmentJson(final Context context, final IAudioMessage message) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("content_type", "AUDIO");
        JSONObject contentObj = new JSONObject();
        JSONObject audioObj = new JSONObject();
        final IAudioFile audioFile = message.getAudioFile();
        final String localPath = audioFile.getLocalPath();
        File file = null;
        if (!TextUtils.isEmpty(localPath)) {
            file = new File(localPath);
        }

        // When the local path is missing or points to no file, the code derives the download
        // location from the conversation file URL. An exception there is printed and swallowed,
        // which leaves file null or non-existent.
        if (file == null || !file.exists()) {
            try {
                String url = IMStringUtils.getConversationFileDownloadUrl(message.getConversationId(), message.getAudioFile().getFileType(), message.getAudioFile().getUrl());
                file = CommonUtils.getDownloadFile(context, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only an existing file yields AUDIO JSON. Otherwise the method returns null, and
        // message2Assignment logs it and stops.
        if (file != null && file.exists()) {
            audioObj.put("md5", audioFile.getMd5());
            audioObj.put("local_path", file.getPath());
            audioObj.put("dentryId", audioFile.getUrl());

            contentObj.put("audio", audioObj);
            contentObj.put("title", audioFile.getName());
            contentObj.put("mime", audioFile.getMimeType());
            // The audio length is sent under the key "dura".
            contentObj.put("dura", audioFile.getDuration());
            contentObj.put("size", audioFile.getFilesize());
            jsonObject.put("content", contentObj);
            return jsonObject;
        } else {
            Logger.e("getAudioMsgAssignmentJson", "file not exist " + audioFile.toString());
            return null;
        }

    }
}
