/*
 * Converts a flat map of forwarded-message fields into an SDK message, choosing a text, file,
 * audio, picture, link or multi-message reference builder by the content_type entry. The file,
 * audio and picture builders first try an md5-based message and fall back to one built from a
 * local file that exists on disk. Map values are read through String.valueOf, so a null value
 * becomes the text "null", which isEmptyString counts as empty. CollectionMessageHelper also uses
 * the key constants to build collection JSON.
 */
package com.nd.module_im.im.forward;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

/**
 * IM转发消息管理器
 */
@Deprecated
public enum ForwardMessageManager {
    /**
     * Single instance. The constants below are instance fields, read elsewhere as
     * ForwardMessageManager.INSTANCE.KEY_....
     */
    INSTANCE;
    // 转发消息类型
    public final String TYPE_TEXT = "TEXT";
    public final String TYPE_FILE = "FILE";
    public final String TYPE_AUDIO = "AUDIO";
    public final String TYPE_IMAGE = "IMAGE";
    public final String TYPE_VIDEO = "VIDEO";
    public final String TYPE_LINK = "LINK";

    // fields
    public final String KEY_CONTENT = "content";
    public final String KEY_CONTENT_TYPE = "content_type";
    public final String KEY_TEXT = "text";
    public final String KEY_IMAGE = "image";
    public final String KEY_ALT = "alt";
    public final String KEY_FILE = "file";
    public final String KEY_AUDIO = "audio";
    public final String KEY_MD5 = "md5";
    public final String KEY_FILENAME = "filename";
    /**
     * This key and KEY_DENTRYID2 differ only in case. "dentryId" is read for audio messages and
     * written by CollectionMessageHelper, while "dentryid" is a thumbnail fallback in link
     * messages.
     */
    public final String KEY_DENTRYID = "dentryId";
    public final String KEY_LOCAL_PATH = "local_path";
    public final String KEY_MIME = "mime";
    public final String KEY_WIDTH = "width";
    public final String KEY_HEIGHT = "height";
    public final String KEY_DURA = "dura";
    public final String KEY_SIZE = "size";
    public final String KEY_LINK = "link";
    public final String KEY_WEB_LINK = "link_web";
    public final String KEY_TITLE = "title";
    public final String KEY_IMG_DENTRYID = "img_dentryid";
    public final String KEY_IMG_MD5 = "img_md5";
    public final String KEY_IMG_WIDTH = "img_width";
    public final String KEY_IMG_HEIGH = "img_height";
    public final String KEY_IMG_SIZE = "img_size";
    public final String KEY_SUMMARY = "summary";
    public final String KEY_FROM = "from";
    public final String KEY_IMG_LOCAL_PATH = "img_local_path";
    public final String KEY_LINK_TITLE = "link_title";
    public final String KEY_SOURCE = "source";
    public final String KEY_IMG_MIME = "img_mime";
    public final String KEY_IMG_ALT = "img_alt";
    public final String KEY_DENTRYID2 = "dentryid";



    /**
     * 通过转发数据创建消息对象
     */
    public ISDPMessage createMessageByForward(Map fields) {
        ISDPMessage message = null;
        if (fields == null || fields.isEmpty()) {
            Logger.w("ChatForwardMessageManager", "createMessageByForward fail : param is empty");
            return message;
        }
        // 消息类型
        String type = fields.containsKey(KEY_CONTENT_TYPE) ? String.valueOf(fields
                .get(KEY_CONTENT_TYPE)) : "";
        if (TextUtils.isEmpty(type)) {
            Logger.w("ChatForwardMessageManager", "createMessageByForward content_type is empty");
        } else if (TYPE_TEXT.equals(type)) {
            message = createTextMessage(fields);
        } else if (TYPE_FILE.equals(type)) {
            message = createFileMessage(fields);
        } else if (TYPE_AUDIO.equals(type)) {
            message = createAudioMessage(fields);
        } else if (TYPE_IMAGE.equals(type)) {
            message = createPictureMessage(fields);
        } else if (TYPE_LINK.equals(type)) {
            // A link that starts with the multi-forward prefix becomes a reference message. Any
            // other link goes to createLinkMessage, including a missing one (read as "null"), and
            // there a missing link key gives null.
            String link = String.valueOf(fields.get(KEY_LINK));
            if (link != null && link.startsWith("cmp://com.nd.social.im/multiforwardmsg")) {
                message = createAssociateMessage(fields);
            } else {
                message = createLinkMessage(fields);
            }
        } else {
            Logger.w("ChatForwardMessageManager", "createMessageByForward fail : unkonw message type");
        }

        return message;
    }

    /**
     * 创建文本消息
     *
     * @return 文本消息实例
     */
    private ISDPMessage createTextMessage(Map fields) {
        // 创建消息
        String content = fields.containsKey(KEY_TEXT) ? String.valueOf(fields.get(KEY_TEXT)) : null;
        // A null map value becomes "null" through String.valueOf, and isEmptyString rejects that
        // just as it rejects an empty string.
        if (isEmptyString(content)) {
            Logger.w("ChatForwardMessageManager", "createTextMessage fail : text is empty");
            return null;
        }
        return MessageFactory.createTextMessage(content).create();
    }

    /**
     * 创建文件消息
     *
     * @param fields fields数据
     * @return 文件消息实例
     */
    private ISDPMessage createFileMessage(Map fields) {
        ISDPMessage message = null;
        String md5 = null;
        String name = null;
        long filesize = 0;
        String localPath = null;

        // The three reads share one try. A size that fails to parse leaves filesize at 0 after md5
        // and name are already set, so the md5 route below does not run. Example: size "abc" gives
        // filesize 0, leaving only the local-file route.
        try {
            md5 = String.valueOf(fields.get(KEY_MD5));
            name = String.valueOf(fields.get(KEY_FILENAME));
            filesize = Long.parseLong(String.valueOf(fields.get(KEY_SIZE)));
        } catch (Exception e) {
            Logger.w("ChatForwardMessageManager", "createFileMessage fail : " + e.getMessage());
        }

        try {
            localPath = fields.get(KEY_LOCAL_PATH) != null
                    ? String.valueOf(fields.get(KEY_LOCAL_PATH)) : null;
        } catch (Exception e) {
            Logger.w("ChatForwardMessageManager", "createFileMessage fail : " + e.getMessage());
        }

        // 尝试通过MD5创建消息
        if (!isEmptyString(md5) && !isEmptyString(name) && filesize > 0) {
            try {
                MessageFileInfo fileInfo = new MessageFileInfo();
                fileInfo.md5 = md5;
                fileInfo.name = name;
                fileInfo.size = filesize;
                fileInfo.path = localPath;
                message = MessageFactory.createFileMessageByMd5(fileInfo).create();
                return message;
            } catch (IMException e) {
                e.printStackTrace();
            }
        }

        // 尝试通过本地文件创建消息
        if (!isEmptyString(localPath) && new File(localPath).exists()) {
            try {
                message = MessageFactory.createFileMessage(localPath).create();
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
        return message;
    }

    /**
     * 创建音频消息
     *
     * @param fields fields数据
     * @return 音频消息实例
     */
    private ISDPMessage createAudioMessage(Map fields) {
        ISDPMessage message = null;
        // 优先判断本地文件是否存在
        String localPath = null;
        if (fields.containsKey(KEY_LOCAL_PATH)) {
            localPath = String.valueOf(fields.get(KEY_LOCAL_PATH));
        }

        // 尝试通过秒传创建消息
        String md5 = null;
        // The presence of either the md5 key or the filename key commits the method to the md5
        // route. If that route's parameters are invalid, it returns null at once and never tries
        // the local file.
        if (fields.containsKey(KEY_MD5) || fields.containsKey(KEY_FILENAME)) {
            String name = null;
            int dura = 0;
            long size = 0;
            String dentryid = null;
            try {
                md5 = String.valueOf(fields.get(KEY_MD5));
                // A missing duration reads as "null" and fails to parse, leaving dura at 0 so the
                // check below fails. Because dura is parsed before dentryid, size and name, that
                // failure also leaves those at their defaults.
                dura = Integer.parseInt(String.valueOf(fields.get(KEY_DURA)));
                dentryid = String.valueOf(fields.get(KEY_DENTRYID));
                if (fields.containsKey(KEY_SIZE)) {
                    String sizeStr = String.valueOf(fields.get(KEY_SIZE));
                    if (isEmptyString(sizeStr))
                        size = 0;
                    else
                        size = Long.parseLong(sizeStr);
                } else
                    size = 0;
                // The forwarded filename is not used. Each md5-based audio message gets a fresh
                // random name ending in .amr.
                name = UUID.randomUUID() + ".amr";
            } catch (Exception e) {
                Logger.e("ChatForwardMessageManager", "createAudioMessage fail : " + e.getMessage());
            }

            // All four values must be usable: md5 and dentry id non-empty, duration and size above
            // zero. Example: md5 "x", dura 3 and no size key give size 0, so the method returns
            // null.
            if (isEmptyString(md5) || dura <= 0 || size <= 0 || isEmptyString(dentryid)) {
                Logger.e("ChatForwardMessageManager",
                        "createAudioMessage fail : Sec Transfer parameter is invalid ");
                return null;
            }
            try {
                MessageAudioInfo audioInfo = new MessageAudioInfo();
                audioInfo.md5 = md5;
                audioInfo.name = name;
                audioInfo.duration = dura;
                audioInfo.size = size;
                audioInfo.dentryId = dentryid;
                audioInfo.path = localPath;
                message = MessageFactory.createAudioMessageByMd5(audioInfo).create();
                return message;
            } catch (IMException e) {
                Logger.e("ChatForwardMessageManager", "createAudioMessage fail : " + e.getMessage());
            }
        }

        // 尝试通过本地文件创建消息
        if (!isEmptyString(localPath) && new File(localPath).exists()) {
            try {
                message = MessageFactory.createAudioMessage(localPath).create();
            } catch (IMException e) {
                Logger.e("ChatForwardMessageManager", "createAudioMessage fail : " + e.getMessage());
            }
        }
        if (message == null) {
            Logger.e("ChatForwardMessageManager", "createAudioMessage fail : Parameter is invalid");
        }
        return message;
    }



    /**
     * Builds a link message from the link, web link, title, summary and source entries plus an
     * optional thumbnail. Only the link (subject) is required. A number that fails to parse is
     * caught, and the values read before it are kept.
     */
    public ISDPMessage createLinkMessage(Map fileds) {
        String subject = null;
        String text = null;
        // This thumbnail object is always passed to the SDK, even when no image keys exist and all
        // its fields keep their defaults.
        MessagePictureInfo thumb = new MessagePictureInfo();
        String title = null;
        String summary = null;
        String source = null;

        try {
            subject = fileds.containsKey(KEY_LINK) ? String.valueOf(fileds.get(KEY_LINK)) : null;
            text = fileds.containsKey(KEY_WEB_LINK) ? String.valueOf(fileds.get(KEY_WEB_LINK))
                    : null;
            title = fileds.containsKey(KEY_TITLE) ? String.valueOf(fileds.get(KEY_TITLE)) : null;
            summary = fileds.containsKey(KEY_SUMMARY) ? String.valueOf(fileds.get(KEY_SUMMARY))
                    : null;
            source = fileds.containsKey(KEY_FROM) ? String.valueOf(fileds.get(KEY_FROM)) : null;

            // The thumbnail block runs only when the image dentry id, image local path or plain
            // dentry id key is present. Width, height, md5 and size are then taken from their own
            // keys when those are present.
            if (fileds.containsKey(KEY_IMG_DENTRYID) || fileds.containsKey(KEY_IMG_LOCAL_PATH)
                    || fileds.containsKey(KEY_DENTRYID2)) {
                String dentryid = null;
                dentryid = (fileds.containsKey(KEY_IMG_DENTRYID)) ? String
                        .valueOf(fileds.get(KEY_IMG_DENTRYID)) : null;
                if (TextUtils.isEmpty(dentryid)) {
                    // Falls back to the "dentryid" key. If neither key is present, no dentry id is
                    // set.
                    dentryid = fileds.containsKey(KEY_DENTRYID2) ? String
                            .valueOf(fileds.get(KEY_DENTRYID2)) : null;
                }
                thumb.dentryId = dentryid;

                if (fileds.containsKey(KEY_IMG_LOCAL_PATH)) {
                    thumb.path = String.valueOf(fileds.get(KEY_IMG_LOCAL_PATH));
                }
                if (fileds.containsKey(KEY_IMG_WIDTH)) {
                    thumb.width = Integer.parseInt(String.valueOf(fileds.get(KEY_IMG_WIDTH)));
                }
                if (fileds.containsKey(KEY_IMG_HEIGH)) {
                    thumb.height = Integer.parseInt(String.valueOf(fileds.get(KEY_IMG_HEIGH)));
                }
                if (fileds.containsKey(KEY_IMG_MD5)) {
                    thumb.md5 = String.valueOf(fileds.get(KEY_IMG_MD5));
                }
                if (fileds.containsKey(KEY_IMG_SIZE)) {
                    thumb.size = Long.parseLong(String.valueOf(fileds.get(KEY_IMG_SIZE)));
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(subject)){
            return null;
        }
        ISDPMessage message = null;
        try {
            message = MessageFactory.createLinkMessage(subject, text, thumb, title, summary, source)
                    .create();
        } catch (IMException e) {
            e.printStackTrace();
            return null;
        }
        return message;

    }

    /**
     * 创建多条引用消息
     */
    public ISDPMessage createAssociateMessage(Map fields) {
        ISDPMessage msg = null;
        try {
            String subject = String.valueOf(fields.get(KEY_LINK));
            if (TextUtils.isEmpty(subject)) {
                return null;
            }
            // The link's query parameters are parsed, and the "content" parameter is URI-decoded
            // before it is handed to the SDK as the reference payload. A missing parameter or any
            // exception gives null.
            Map params = ProtocolUtils.parseParam(subject);
            String param = (String) params.get(KEY_CONTENT);
            if (TextUtils.isEmpty(param)) {
                return null;
            }

            msg = MessageFactory.createAssociateMessage(Uri.decode(param)).create();
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建图片消息
     *
     * @param fields fields数据
     * @return 图片消息实例
     */
    public ISDPMessage createPictureMessage(Map fields) {
        ISDPMessage message = null;
        String md5 = null;
        String name = null;
        long filesize = 0;
        int width = 0;
        int height = 0;
        String localPath = null;
        String mime = null;

        // The values are read in one try, in the order md5, name, size, width, height, mime, so
        // the first one that fails to parse leaves all later ones at their defaults. Example: a
        // missing size fails at parseLong, width stays 0 and the md5 route is skipped.
        try {
            md5 = String.valueOf(fields.get(KEY_MD5));
            name = String.valueOf(fields.get(KEY_FILENAME));
            filesize = Long.parseLong(String.valueOf(fields.get(KEY_SIZE)));
            width = Integer.parseInt(String.valueOf(fields.get(KEY_WIDTH)));
            height = Integer.parseInt(String.valueOf(fields.get(KEY_HEIGHT)));
            mime = String.valueOf(fields.get(KEY_MIME));
        } catch (Exception e) {
            Logger.e("ChatForwardMessageManager", "createPictureMessage fail : " + e.getMessage());
        }

        try {
            localPath = fields.get(KEY_LOCAL_PATH) != null
                    ? String.valueOf(fields.get(KEY_LOCAL_PATH)) : null;
        } catch (Exception e) {
            Logger.e("ChatForwardMessageManager", "createPictureMessage fail : " + e.getMessage());
        }

        // 尝试通过秒传创建消息
        if (!isEmptyString(md5) && width > 0 && height > 0
                && !isEmptyString(mime)) {
            // A missing name, read as "null", is replaced by a random name ending in .jpg.
            if (isEmptyString(name)) {
                name = UUID.randomUUID() + ".jpg";
            }
            try {
                MessagePictureInfo pictureInfo = new MessagePictureInfo();
                pictureInfo.md5 = md5;
                pictureInfo.name = name;
                pictureInfo.size = filesize;
                pictureInfo.width = width;
                pictureInfo.height = height;
                pictureInfo.mime = mime;
                pictureInfo.path = localPath;
                message = MessageFactory.createPictureMessageByMd5(pictureInfo).create();
                return message;
            } catch (IMException e) {
                e.printStackTrace();
                Logger.e("ChatForwardMessageManager", "createPictureMessage fail : " + e.getMessage());
            }
        }
        // 尝试通过本地文件创建消息
        if (!isEmptyString(localPath) && new File(localPath).exists()) {
            try {
                message = MessageFactory.createPictureMessage(localPath).create();
                return message;
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
        // Reached when neither route produced a message, including when an SDK call threw.
        Logger.e("ChatForwardMessageManager", "createPictureMessage fail : Parameter is invalid");
        return null;
    }

    /**
     * Treats null, the empty string and the literal text "null" alike, because String.valueOf
     * turns a null map value into "null".
     */
    private boolean isEmptyString(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /*
     * 跳转至收藏首页
     */
    public void goCollectionMainPage(Context context) {
        // A null context does nothing.
        if (context != null)
            AppFactory.instance().goPage(context, "cmp://com.nd.social.collection/collection_main_page");
    }
}
