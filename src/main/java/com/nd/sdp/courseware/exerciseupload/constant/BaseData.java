/*
 * String constants shared by the upload code: the text file extension and the key names for an
 * uploaded answer's content, attachments and URL fields.
 */
package com.nd.sdp.courseware.exerciseupload.constant;

public class BaseData {
    //常量
    //文本文件扩展名
    public static final String EXTENSION_TXT_FILE = ".txt";

    // 上传答案相关字段
    public static final String ANSWER_FIELD_CONTENT = "content";
    public static final String ANSWER_FIELD_ATTACHMENTS = "attachments";
    public static final String ANSWER_FIELD_URL = "url";

}
