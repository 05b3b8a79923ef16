/*
 * Enumerates error categories, each pairing a code string with a Chinese description. The codes
 * run from 10001 to 10017 in declaration order, while UnknownError uses the non-numeric code
 * unknown. Several constants reuse Java exception class names, but they are plain enum values and
 * are not tied to those exception types.
 */
package com.nd.pad.iclassroom.write.support.model;

public enum ErrorType {
    DataFormatError("10001", "数据格式错误"),
    FileNotFoundException("10002", "FileNotFoundException，文件找不到异常"),
    FileFormatNotSupport("10003", "文件格式不支持"),
    IOException("10004", "IOException，I/O输入输出异常"),
    SQLReadException("10005", "SQLException，SQL数据库访问异常"),
    SQLWriteException("10006", "SQLException，SQL数据库写入异常"),
    InterruptedException("10007", "InterruptedException，线程阻塞异常"),
    UnsupportedEncodingException("10008", "UnsupportedEncodingException，使用JAVA不支持的编码格式异常"),
    JSONException("10009", "JSONException，JSON数据格式异常"),
    JsonProcessingException("10010", "JsonProcessingException，JSON数据处理异常"),
    OutOfMemoryError("10011", "OutOfMemoryError，内存溢出错误"),
    HandWritePanelException("10012", "手写板异常"),
    PictureException("10013", "图片处理异常"),
    AudioPlayException("10014", "音频播放异常"),
    AudioRecordException("10015", "音频录制异常"),
    VideoPlayException("10016", "视频播放异常"),
    VideoRecordException("10017", "视频录制异常"),
    /**
     * This is the only code that is not a number, so any caller that parses codes as integers must
     * handle it separately.
     */
    UnknownError("unknown", "未知异常");

    private String errType;
    private String detail;

    /**
     * errType receives the code and detail the description; both are fixed per constant and can be
     * read only through the getters.
     */
    ErrorType(String errType, String detail) {
        this.errType = errType;
        this.detail = detail;
    }

    public String getErrType() {
        return errType;
    }

    public String getDetail() {
        return detail;
    }
}
