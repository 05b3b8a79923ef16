package com.nd.android.social.audiorecorder.jssdk;

/**
 * Bridge 常量定义
 */

public class Constants {
    /** 录音文件地址(本地文件)   java.lang.String **/
    public static final String KEY_AUDIO_PATH = "audioPath";
    /** 音频地址         java.lang.String **/
    public static final String KEY_AUDIO_URL = "audioURL";
    /** 音频时长  int **/
    public static final String KEY_DURATION = "duration";
    /** 文件大小  long **/
    public static final String KEY_SIZE = "size";
    /** 文件类型        String **/
    public static final String KEY_MIME_TYPE = "mimeType";
}
