/*
 * Turns a chat message into a MapScriptable for the message collection and saves it.
 * getCollectionContent picks a builder by message type. File-like messages go through
 * fillFileContent, which records one locator (md5, an existing local path, or url) plus name, mime
 * and size; a builder returns null when no locator is found. saveToCollection then adds icon,
 * source_id and tagview_enable, asks the contact cache for the sender's display name, and saves
 * from the Subscriber callback once a title is known. The enum keeps no state between calls, and
 * each call works on its own map.
 */
package com.nd.module_im.im.forward;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import rx.Subscriber;

/**
 * 描述：聊天消息收藏管理类
 */
public enum MessageCollectionManager {

    INSTANCE;

    MessageCollectionManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据IMSDK IMsg数据生成MapScriptable格式内容
     *
     * @param imMsg IMsg数据
     * @return 收藏内容，无法生成时为null
     */
    public MapScriptable getCollectionContent(ISDPMessage imMsg) {

        MapScriptable content = null;
        if (null == imMsg) {
            return null;
        }
        // The instanceof checks run in this order and the first match wins; a message matching
        // none of these types yields null.
        if (imMsg instanceof ITextMessage) {
            ITextMessage textMessage = (ITextMessage) imMsg;
            content = buildTextContent(textMessage);
        } else if (imMsg instanceof IPictureMessage) {
            IPictureMessage imageMessage = (IPictureMessage) imMsg;
            content = buildPictureContent(imageMessage);
        } else if (imMsg instanceof IAudioMessage) {
            IAudioMessage audioMessage = (IAudioMessage) imMsg;
            content = buildAudioContent(audioMessage);
        } else if (imMsg instanceof IVideoMessage) {
            IVideoMessage videoMessage = (IVideoMessage) imMsg;
            content = buildVideoContent(videoMessage);
        } else if (imMsg instanceof IFileMessage) {
            IFileMessage file = (IFileMessage) imMsg;
            content = buildFileContent(file);
        } else if (imMsg instanceof ILinkMessage) {
            ILinkMessage link = (ILinkMessage) imMsg;
            // Link messages supply separate mobile and PC urls, and the from value becomes
            // KEY_SOURCE.
            content = buildLinkContent(link.getUrl(), link.getPcUrl(), link.getTitle(), link.getSummary(), link.getFrom(), link.getPictureFile());
        } else if (imMsg instanceof IArticleMessage) {
            IArticleMessage articleMessage = ((IArticleMessage) imMsg);
            ArrayList<ArticleItem> items = articleMessage.getItems();
            // Only the first article item is used: its href fills both link fields and no source
            // is passed. A null or empty item list leaves content null.
            if (null != items && !items.isEmpty()) {
                ArticleItem articleItem = items.get(0);
                content = buildLinkContent(articleItem.href, articleItem.href, articleItem.title, articleItem.summary, null, articleItem.getImg());
            }
        } else if (imMsg instanceof IAssociateMessage) {
            IAssociateMessage associateMessage = (IAssociateMessage) imMsg;
            content = buildAssociateContent(associateMessage);
        }
        return content;
    }

    private MapScriptable buildTextContent(ITextMessage imMsg) {
        MapScriptable content = new MapScriptable<>();
        content.put(ForwardMsgConst.KEY_CONTENT_TYPE, ForwardMsgConst.TYPE_TEXT);
        // Text content always has two entries, so this builder never returns null.
        content.put(ForwardMsgConst.KEY_TEXT, imMsg.getText());
        return content;
    }


    private MapScriptable buildPictureContent(IPictureMessage imageMessage) {
        MapScriptable content = new MapScriptable<>();

        IPictureFile picFile = imageMessage.getOriPicture();
        // 填充文件公共字段，如md5、mime、filename、size
        content = fillFileContent(content, picFile);
        // fillFileContent returns null for a null picture file or one without a locator, so the
        // width and height reads below only run on a non-null file.
        if (null != content && !content.isEmpty()) {
            if (!content.containsKey(ForwardMsgConst.KEY_FILENAME) || content.get(ForwardMsgConst.KEY_FILENAME) == null || TextUtils.isEmpty(String.valueOf(content.get(ForwardMsgConst.KEY_FILENAME)))) {
                // A random name keeps the stored filename non-empty, e.g. "<uuid>.jpg".
                // A null name is treated as missing and replaced as well.
                content.put(ForwardMsgConst.KEY_FILENAME, UUID.randomUUID() + ".jpg");
            }
            // Width and height go in as the picture file returns them, while the link builders
            // convert image sizes to strings.
            content.put(ForwardMsgConst.KEY_WIDTH, picFile.getWidth());
            content.put(ForwardMsgConst.KEY_HEIGHT, picFile.getHeight());
            content.put(ForwardMsgConst.KEY_CONTENT_TYPE, ForwardMsgConst.TYPE_IMAGE);
        } else {
            content = null;
        }
        return content;
    }


    private MapScriptable buildVideoContent(IVideoMessage videoMessage) {
        MapScriptable video = new MapScriptable();
        // 填充文件公共字段，如md5、mime、filename、size
        video = fillFileContent(video, videoMessage.getVideoFile());

        // Unlike pictures and audio, a video keeps whatever name fillFileContent stored, with no
        // random fallback.
        if (null != video && !video.isEmpty()) {

            // Reached only after fillFileContent found a non-null video file with a locator.
            video.put(ForwardMsgConst.KEY_DURA, videoMessage.getVideoFile().getDuration());
            video.put(ForwardMsgConst.KEY_CONTENT_TYPE, ForwardMsgConst.TYPE_VIDEO);
        } else {
            video = null;
        }
        return video;
    }

    private MapScriptable buildAudioContent(IAudioMessage audioMessage) {
        MapScriptable audio = new MapScriptable();
        // 填充文件公共字段，如md5、mime、filename、size
        audio = fillFileContent(audio, audioMessage.getAudioFile());

        if (null != audio && !audio.isEmpty()) {
            // Same fallback as for pictures but with an amr suffix, e.g. "<uuid>.amr".
            if (!audio.containsKey(ForwardMsgConst.KEY_FILENAME) || audio.get(ForwardMsgConst.KEY_FILENAME) == null || TextUtils.isEmpty(String.valueOf(audio.get(ForwardMsgConst.KEY_FILENAME)))) {
                audio.put(ForwardMsgConst.KEY_FILENAME, UUID.randomUUID() + ".amr");
            }
            audio.put(ForwardMsgConst.KEY_DURA, audioMessage.getAudioFile().getDuration());
            audio.put(ForwardMsgConst.KEY_CONTENT_TYPE, ForwardMsgConst.TYPE_AUDIO);
        } else {
            audio = null;
        }
        return audio;
    }

    private MapScriptable buildFileContent(IFileMessage fileMessage) {
        MapScriptable file = new MapScriptable();
        file = fillFileContent(file, fileMessage.getFile());
        // Plain files get only the common fields plus the FILE type.
        if (null != file && !file.isEmpty()) {
            file.put(ForwardMsgConst.KEY_CONTENT_TYPE, ForwardMsgConst.TYPE_FILE);
        } else {
            file = null;
        }
        return file;
    }

    private MapScriptable buildLinkContent(String url, String pcUrl, String title, String summary, String from, IPictureFile picFile) {
        MapScriptable link = new MapScriptable<>();

        // Null or empty strings are skipped, so only fields that are present appear in the map.
        if (!TextUtils.isEmpty(url)) {
            link.put(ForwardMsgConst.KEY_LINK, url);
        }

        if (!TextUtils.isEmpty(pcUrl)) {
            link.put(ForwardMsgConst.KEY_WEB_LINK, pcUrl);
        }

        if (!TextUtils.isEmpty(summary)) {
            link.put(ForwardMsgConst.KEY_TEXT, summary);
        }
        // Where the title goes depends on the summary: summary "S" with title "T" gives text "S"
        // and link_title "T"; an empty summary with title "T" gives text "T" and no link_title.
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(summary)) {
                link.put(ForwardMsgConst.KEY_TEXT, title);
            } else {
                link.put(ForwardMsgConst.KEY_LINK_TITLE, title);
            }

        }
        if (!TextUtils.isEmpty(from)) {
            link.put(ForwardMsgConst.KEY_SOURCE, from);
        }
        if (picFile != null) {
            String mime = picFile.getMimeType();
            if (!TextUtils.isEmpty(mime)) {
                link.put(ForwardMsgConst.KEY_IMG_MIME, mime);
            }
            // Width, height and size are always written, as strings even when 0, so any non-null
            // picture file makes the map non-empty.
            int width = picFile.getWidth();
            link.put(ForwardMsgConst.KEY_IMG_WIDTH, String.valueOf(width));
            int height = picFile.getHeight();
            link.put(ForwardMsgConst.KEY_IMG_HEIGH, String.valueOf(height));
            long filesize = picFile.getFilesize();
            link.put(ForwardMsgConst.KEY_IMG_SIZE, String.valueOf(filesize));
            String name = picFile.getName();
            if (!TextUtils.isEmpty(name)) {
                link.put(ForwardMsgConst.KEY_IMG_ALT, name);
            }
            String md5 = picFile.getMd5();
            String dentryId = picFile.getUrl();
            // md5 takes precedence; the url is consulted only when md5 is empty.
            if (!TextUtils.isEmpty(md5)) {
                link.put(ForwardMsgConst.KEY_MD5, md5);
            } else if (!TextUtils.isEmpty(dentryId)) {
                // Web addresses go under KEY_URL; any other value is treated as a dentry id.
                if (dentryId.startsWith("http://") || dentryId.startsWith("https://")) {
                    link.put(ForwardMsgConst.KEY_URL, dentryId);
                } else {
                    if (dentryId.startsWith("dentry://")) {
                        dentryId = dentryId.replace("dentry://", "");
                    }
                    link.put(ForwardMsgConst.KEY_DENTRYID2, dentryId);
                }
            }
        }
        // The type is added only after the emptiness test, so a link with no fields returns null
        // rather than a map holding just the type.
        if (link.isEmpty()) {
            link = null;
        } else {
            link.put(ForwardMsgConst.KEY_CONTENT_TYPE, ForwardMsgConst.TYPE_LINK);
        }
        return link;

    }

    public String getAssociateUrl(IAssociateMessage associateMessage) {
        StringBuffer sourceIdBuffer = new StringBuffer();
        // The source id is "com.nd.social.im_" + conversation id + "_" + message id; conversation
        // "c1" and message "m9" give "com.nd.social.im_c1_m9". saveToCollection builds the same
        // string.
        sourceIdBuffer.append("com.nd.social.im_").append(associateMessage.getConversationId()).append("_").append(associateMessage.getMsgId());
        String encodedId = sourceIdBuffer.toString();
        String encodeTitle = Uri.encode(associateMessage.getTitle());
        String encodeSummary = Uri.encode(associateMessage.getSummary());
        String rawMessage = associateMessage.getRawMessage();
        // The raw message is URI-encoded, while the source id is appended without encoding.
        String encodedContent = Uri.encode(rawMessage);
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("cmp://com.nd.social.im/multiforwardmsg").append("?content=").append(encodedContent).append("&sourceId=").append(encodedId);

        return urlBuffer.toString();
    }

    private MapScriptable buildAssociateContent(IAssociateMessage associateMessage) {
        MapScriptable link = new MapScriptable<>();
        String url = getAssociateUrl(associateMessage);
        // The link is always put, so this builder returns a TYPE_LINK map rather than null.
        link.put(ForwardMsgConst.KEY_LINK, url);
        String summary = associateMessage.getSummary();
        // Same text and title placement as in buildLinkContent.
        if (!TextUtils.isEmpty(summary)) {
            link.put(ForwardMsgConst.KEY_TEXT, summary);
        }
        String title = associateMessage.getTitle();
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(summary)) {
                link.put(ForwardMsgConst.KEY_TEXT, title);
            } else {
                link.put(ForwardMsgConst.KEY_LINK_TITLE, title);
            }

        }
        IPictureFile img = associateMessage.getImg();
        if (null != img) {
            String mime = img.getMimeType();
            if (!TextUtils.isEmpty(mime)) {
                link.put(ForwardMsgConst.KEY_IMG_MIME, mime);
            }
            int width = img.getWidth();
            link.put(ForwardMsgConst.KEY_IMG_WIDTH, String.valueOf(width));
            int height = img.getHeight();
            link.put(ForwardMsgConst.KEY_IMG_HEIGH, String.valueOf(height));
            long filesize = img.getFilesize();
            link.put(ForwardMsgConst.KEY_IMG_SIZE, String.valueOf(filesize));
            String name = img.getName();
            if (!TextUtils.isEmpty(name)) {
                link.put(ForwardMsgConst.KEY_IMG_ALT, name);
            }
            // Unlike buildLinkContent, md5 and url are both written, and the url goes under
            // KEY_DENTRYID as returned, with no scheme check or prefix removal.
            String md5 = img.getMd5();
            if (!TextUtils.isEmpty(md5)) {
                link.put(ForwardMsgConst.KEY_MD5, md5);
            }
            String dentryId = img.getUrl();
            if (!TextUtils.isEmpty(dentryId)) {
                link.put(ForwardMsgConst.KEY_DENTRYID, dentryId);
            }
        }
        if (link.isEmpty()) {
            link = null;
        } else {
            link.put(ForwardMsgConst.KEY_CONTENT_TYPE, ForwardMsgConst.TYPE_LINK);
        }
        return link;

    }

    /**
     * 填充文件公共信息：md5、local_path、filename、mime、size
     *
     * @param content  存放数据的map
     * @param sdpFile  数据
     * @return map
     */
    private MapScriptable fillFileContent(MapScriptable content, ISDPFile sdpFile) {
        // Either argument null gives null, which every builder treats as no content.
        if (null == content || null == sdpFile) {
            return null;
        }

        if (!TextUtils.isEmpty(sdpFile.getMd5())) {
            content.put(ForwardMsgConst.KEY_MD5, sdpFile.getMd5());
        } else if (!TextUtils.isEmpty(sdpFile.getPath()) && new File(sdpFile.getPath()).exists()) {
            content.put(ForwardMsgConst.KEY_LOCAL_PATH, sdpFile.getPath());
        } else if (!TextUtils.isEmpty(sdpFile.getUrl())) {
            content.put(ForwardMsgConst.KEY_DENTRYID, sdpFile.getUrl());
        } else {
            Logger.e("SDPFile", "get file collection content fail, file data is empty");
            return null;
        }

        // Name, mime and size are written whether or not they are null, and the same map instance
        // passed in is returned.
        content.put(ForwardMsgConst.KEY_FILENAME, sdpFile.getName());
        content.put(ForwardMsgConst.KEY_MIME, sdpFile.getMimeType());
        content.put(ForwardMsgConst.KEY_SIZE, sdpFile.getFilesize());

        return content;
    }

    /**
     * 保存聊天信息到消息收藏
     *
     * @param context    上下文
     * @param message    聊天信息
     * @param tagSticker 是否开启贴贴
     */
    public void saveToCollection(@NonNull final Context context, @NonNull final ISDPMessage message, final boolean tagSticker) {
        // Checked despite the @NonNull annotation, which does not stop a null at run time.
        if (message == null) {
            Logger.w("ChatCollectionMessageManager", "The collection content from massage is empty");
            return;
        }
        MapScriptable content = INSTANCE.getCollectionContent(message);
        // Nothing is saved when the message type is unsupported or its file has no locator.
        if (content == null || content.isEmpty()) {
            Logger.e("ChatCollectionMessageManager", "The collection content from massage is empty");
            return;
        }


        String uri = message.getSender();
        String iconUrl;


        // For a group message the icon uses the conversation's chatter URI with the GROUP type,
        // falling back to the sender URI if the conversation is not found; otherwise the entity
        // type is derived from the sender URI.
        if (MessageUtils.isGroupMessage(message)) {
            IConversation conv = _IMManager.instance.getConversation(message.getConversationId());
            if (conv != null) {
                uri = conv.getChatterURI();
            }
            iconUrl = AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, uri);
        } else {
            iconUrl = AvatarManger.instance.getDisplayUri(MessageEntity.getType(uri), uri);
        }
        // A null icon is replaced by an empty string, so the icon key is always present with a
        // string value.
        if (iconUrl == null) {
            iconUrl = "";
        }
        content.put("icon", iconUrl);


        StringBuffer sourceIdBuffer = new StringBuffer();
        sourceIdBuffer.append("com.nd.social.im_").append(message.getConversationId()).append("_").append(message.getMsgId());

        content.put("source_id", sourceIdBuffer.toString());

        // The flag is stored as a Boolean, not a string.
        content.put("tagview_enable", tagSticker);

        // The cache type comes from the sender URI even for group messages, whose icon came from
        // the conversation.
        ContactCacheType type = CommonUtils.getContactCacheTypeFromUri(message.getSender());

        // Saving happens after the name lookup. If the lookup errors or completes without a value,
        // the sender URI is used as the title.
        ContactCacheManagerProxy.getInstance()
                .getDisplayNameExceptKey(type, message.getSender())
                .subscribe(new Subscriber() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    // Set by the first onNext; it only stops the completion and error fallback, so
                    // each further onNext would save again.
                    private boolean saved;

                    @Override
                    public void onCompleted() {
                        if (!saved) {
                            saveWithDisplayName(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!saved) {
                            saveWithDisplayName(null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        saved = true;
                        saveWithDisplayName((CharSequence) o);
                    }

                    // Writes KEY_TITLE into the shared content map and then saves it; an exception
                    // from saving is printed and swallowed, so the caller is not told of a
                    // failure.
                    public void saveWithDisplayName(CharSequence displayName) {
                        String uri = message.getSender();
                        String key;
                        // An empty display name falls back to the sender URI, the same as having
                        // no name.
                        if (!TextUtils.isEmpty(displayName)) {
                            key = displayName.toString();
                        } else {
                            key = uri;
                        }

                        try {
                            content.put(ForwardMsgConst.KEY_TITLE, key);
                            IMComponent.saveMessageToCollection(context, content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
