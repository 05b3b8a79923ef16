/*
 * Turns an IM message into the JSON object that the collection feature stores, adds the icon,
 * source and title, and hands it to IMComponent.saveMessageToCollection2. getCollectionContent
 * picks a builder by message interface. Video messages go through buildVideoContent, which calls
 * buildFileContent for both the thumbnail and the video file, and rich messages go through
 * buildRichContent. saveToCollection then adds the display icon, a source id and the tag-edit
 * flag. It looks up the sender's display name asynchronously and saves when a name, an error or
 * completion arrives. Key names come from the constants on ForwardMessageManager.INSTANCE.
 */
package com.nd.module_im.im.forward;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public enum CollectionMessageHelper {
    INSTANCE;

    /**
     * 把消息内容转换为收藏JSON
     *
     * @param message 消息对象
     */
    public JSONObject getCollectionContent(ISDPMessage message) throws Exception {
        if (message == null) {
            return null;
        }
        // A message that is neither a video nor a rich message leaves content null, and
        // saveToCollection treats null as nothing to collect. If a message implements both
        // interfaces, the rich result replaces the video one because that check runs second.
        JSONObject content = null;
        if (message instanceof IVideoMessage) {
            content = buildVideoContent((IVideoMessage) message);
        }

        if (message instanceof IRichMessage) {
            content = buildRichContent((IRichMessage) message);
        }
        return content;
    }

    /**
     * Wraps the unparsed message text as {"content_type":"RICHTEXT","content":{"rich_text":raw}},
     * without checking the raw text.
     */
    private JSONObject buildRichContent(IRichMessage message) throws Exception {
        JSONObject content = new JSONObject();
        content.put(ForwardMessageManager.INSTANCE.KEY_CONTENT_TYPE, "RICHTEXT");

        JSONObject contentJson = new JSONObject();
        contentJson.put("rich_text", message.getRawMessage());

        content.put(ForwardMessageManager.INSTANCE.KEY_CONTENT, contentJson);
        return content;
    }

    private JSONObject buildVideoContent(IVideoMessage message) throws Exception {
        IPictureFile pictureFile = message.getThumb();
        IVideoFile videoFile = message.getVideoFile();
        // A missing thumbnail or video file gives no collection content at all, so the caller logs
        // and skips the save.
        if (pictureFile == null || videoFile == null) {
            return null;
        }

        JSONObject content = new JSONObject();
        content.put(ForwardMessageManager.INSTANCE.KEY_CONTENT_TYPE, ForwardMessageManager.INSTANCE.TYPE_VIDEO);

        JSONObject contentJson = new JSONObject();
        // The thumbnail gets its file reference first. Only when one exists does it also get mime,
        // width, height, name (as alt) and size; without a reference the whole video content is
        // dropped.
        JSONObject capture = buildFileContent(new JSONObject(), pictureFile);
        if (capture == null) {
            return null;
        }

        capture.put(ForwardMessageManager.INSTANCE.KEY_MIME, pictureFile.getMimeType());
        capture.put(ForwardMessageManager.INSTANCE.KEY_WIDTH, pictureFile.getWidth());
        capture.put(ForwardMessageManager.INSTANCE.KEY_HEIGHT, pictureFile.getHeight());
        capture.put(ForwardMessageManager.INSTANCE.KEY_ALT, pictureFile.getName());
        capture.put(ForwardMessageManager.INSTANCE.KEY_SIZE, pictureFile.getFilesize());
        contentJson.put("capture", capture);

        JSONObject video = buildFileContent(new JSONObject(), videoFile);
        if (video == null) {
            return null;
        }

        // The video entry holds only the file reference. The video's mime, duration, size and
        // dimensions sit beside it at the content level, not inside it.
        contentJson.put("video", video);
        contentJson.put(ForwardMessageManager.INSTANCE.KEY_MIME, videoFile.getMimeType());
        contentJson.put(ForwardMessageManager.INSTANCE.KEY_DURA, videoFile.getDuration());
        contentJson.put(ForwardMessageManager.INSTANCE.KEY_SIZE, videoFile.getFilesize());
        contentJson.put(ForwardMessageManager.INSTANCE.KEY_WIDTH, videoFile.getWidth());
        contentJson.put(ForwardMessageManager.INSTANCE.KEY_HEIGHT, videoFile.getHeight());
        content.put(ForwardMessageManager.INSTANCE.KEY_CONTENT, contentJson);
        return content;
    }

    /**
     * Writes exactly one file reference into target, chosen in this order: the md5 if non-empty,
     * else the local path if that file exists on disk, else the URL stored under the dentryId key.
     * With none of these it logs and returns null; otherwise it returns the same target it was
     * given.
     */
    private JSONObject buildFileContent(JSONObject target, ISDPFile sdpFile) throws Exception {
        if (target == null || sdpFile == null) {
            return null;
        }

        if (!TextUtils.isEmpty(sdpFile.getMd5())) {
            target.put(ForwardMessageManager.INSTANCE.KEY_MD5, sdpFile.getMd5());
        } else if (!TextUtils.isEmpty(sdpFile.getPath()) && new File(sdpFile.getPath()).exists()) {
            target.put(ForwardMessageManager.INSTANCE.KEY_LOCAL_PATH, sdpFile.getPath());
        } else if (!TextUtils.isEmpty(sdpFile.getUrl())) {
            target.put(ForwardMessageManager.INSTANCE.KEY_DENTRYID, sdpFile.getUrl());
        } else {
            Logger.e("SDPFile", "get file collection content fail, file data is empty");
            return null;
        }
        return target;
    }

    /**
     * 转发消息至收藏
     *
     * @param message 消息对象
     */
    public void saveToCollection(@NonNull final Context context, @NonNull final ISDPMessage message, final boolean tagViewEnable) throws Exception {
        if (message == null) {
            Logger.w("ChatCollectionMessageManager", "The collection content from massage is empty");
            return;
        }

        final JSONObject collectionContent = getCollectionContent(message);
        if (null == collectionContent) {
            Logger.e("ChatCollectionMessageManager2", "The collection content from massage is empty");
            return;
        }

        final String sender = message.getSender();
        String type;
        // Group messages use a group avatar URI, taken from the conversation's chatter URI when
        // the conversation is found and from the sender otherwise. Other messages use the sender's
        // own entity type and URI.
        if (MessageUtils.isGroupMessage(message)) {
            IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
            String targetUri = conversation != null ? conversation.getChatterURI() : sender;
            type = AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, targetUri);
        } else {
            type = AvatarManger.instance.getDisplayUri(MessageEntity.getType(sender), sender);
        }

        // A null display URI is stored as an empty string, so the icon key is always present.
        collectionContent.put("icon", type != null ? type : "");

        // 消息来源ID
        StringBuffer sourceId = new StringBuffer();
        // Example: conversation id "c1" and message id "m9" give the source id
        // "com.nd.social.im_c1_m9".
        sourceId.append("com.nd.social.im_")
                .append(message.getConversationId())
                .append("_")
                .append(message.getMsgId());

        collectionContent.put("source_id", sourceId.toString());
        // TAG可以编辑
        collectionContent.put("tagview_enable", tagViewEnable);

        ContactCacheType cacheType = CommonUtils.getContactCacheTypeFromUri(message.getSender());
        // The save happens asynchronously in onNext, or with the sender id as title in onError or
        // in onCompleted when no name was emitted.
        Observable observable = ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(cacheType, message.getSender());
        Subscriber subscriber = new Subscriber() {
            // Set by onNext so that onCompleted does not save a second time with the fallback
            // title.
            private boolean saved;

            @Override
            public void onCompleted() {
                if (!saved) {
                    saveWithTitle(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                saveWithTitle(null);
            }

            @Override
            public void onNext(Object displayName) {
                saved = true;
                saveWithTitle((CharSequence) displayName);
            }

            // Save step shared by all three callbacks. It uses the display name as title when that
            // name is non-empty and the sender id otherwise, then writes the title into the shared
            // collectionContent and submits it. Failures are only printed, so the caller of
            // saveToCollection never sees them.
            private void saveWithTitle(CharSequence displayName) {
                String title = sender;
                if (!TextUtils.isEmpty(displayName)) {
                    title = displayName.toString();
                }

                try {
                    collectionContent.put("title", title);
                    IMComponent.saveMessageToCollection2(context, collectionContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Subscribing starts the lookup and saveToCollection returns without waiting, so the save
        // may happen after this method has ended.
        observable.subscribe(subscriber);
    }
}
