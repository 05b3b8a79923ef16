/*
 * String keys and type values for the maps that describe forwarded or collected messages, plus
 * header field names. It holds constants only; MessageCollectionManager fills its maps with these
 * keys and sets content_type to one of the TYPE_ values.
 */
package com.nd.module_im.im.forward;

import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 描述：消息转发常量类
 */
@Keep
public class ForwardMsgConst {

    public ForwardMsgConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    // map key for message content


    // 公共key
    public static final String KEY_CONTENT_TYPE = "content_type";

    // 文本key
    public static final String KEY_CONTENT = "content";
    /**
     * Link content puts the title here only when a summary already occupies KEY_TEXT; otherwise
     * the title itself goes under KEY_TEXT.
     */
    public static final String KEY_LINK_TITLE = "link_title";

    //图片、音频、视频、文件、卡片
    public static final String KEY_DENTRYID = "dentryId";

    //转发逻辑 优先检查该字段是否有效
    public static final String KEY_MD5 = "md5";
    // 图片需要用到filename
    public static final String KEY_FILENAME = "filename";
    public static final String KEY_MIME = "mime";
    /**
     * File content stores the file size here as returned; link content uses KEY_IMG_SIZE with a
     * string value instead.
     */
    public static final String KEY_SIZE = "size";


    //本地文件地址，当MD5存在的时候不用
    public static final String KEY_LOCAL_PATH = "local_path";

    //音频、视频
    public static final String KEY_DURA = "dura";

    //图片、视频
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";

    // 链接
    public static final String KEY_LINK = "link";// 消息链接到mobile
    public static final String KEY_WEB_LINK = "link_web";// 消息链接到PC
    /**
     * Image fields for link content; width, height and size are written as decimal strings.
     */
    public static final String KEY_IMG_WIDTH = "img_width";
    public static final String KEY_IMG_HEIGH = "img_height";
    public static final String KEY_IMG_ALT = "img_alt";
    public static final String KEY_IMG_SIZE = "img_size";
    public static final String KEY_IMG_MIME = "img_mime";
    public static final String KEY_IMG_MD5 = "img_md5";
    public static final String KEY_IMG_LOCAL_PATH = "img_local_path";
    public static final String KEY_IMG_DENTRYID = "img_dentryid";

    public static final String KEY_HEADER = "header";
    public static final String KEY_FORWARDABLE = "forwardable";


    // 消息附加属性
    public static final String KEY_HEADER_RECIVERS = "Content-Receivers";
    public static final String KEY_HEADER_SUPPORT_LAN = "supportLan";
    public static final String KEY_HEADER_LAN_RES = "lanRes";
    public static final String KEY_HEADER_LAN_TEMP = "lanTemp";
    public static final String KEY_EVENT_DISPATCH = "Event-Dispatch";

    public static final String KEY_SMILEY = "smiley";

    public static final String KEY_ORIGINAL = "original";

    public static final String KEY_BODY = "body";

    public static final String KEY_RICH = "rich";
    /**
     * Text messages and link summaries are stored under this key in collection content, not under
     * KEY_CONTENT.
     */
    public static final String KEY_TEXT = "text";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_IMG = "img";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ALT = "alt";
    public static final String KEY_SRC = "src";//网络路径
    public static final String KEY_THUMB = "thumb";//预览图
    public static final String KEY_FROM = "from";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_BOX = "box";

    // map key for message content
    public static final String KEY_AUDIO = "audio";
    public static final String KEY_VIDEO = "video";
    public static final String KEY_URL = "url";//音频、视频、图片、文件
    public static final String KEY_NAME = "name";//文件
    public static final String KEY_SUMMARY = "summary";
    public static final String KEY_FILE = "file";

    public static final String KEY_DENTRYID2 = "dentryid";
    // message type
    public static final String TYPE_TEXT = "TEXT";
    /**
     * The collection manager sets content_type to TEXT, IMAGE, VIDEO, AUDIO, FILE or LINK.
     */
    public static final String TYPE_IMAGE = "IMAGE";
    public static final String TYPE_VIDEO = "VIDEO";
    public static final String TYPE_AUDIO = "AUDIO";
    public static final String TYPE_FILE = "FILE";
    public static final String TYPE_BOX = "BOX";
    public static final String TYPE_LINK = "LINK";
    public static final String TYPE_RICH = "RICH";
    public static final String TYPE_SMILEY = "SMILEY";
    public static final String TYPE_EVENT = "EVENT";
}
