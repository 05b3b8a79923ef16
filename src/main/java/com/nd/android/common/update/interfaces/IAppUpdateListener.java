/*
 * Declares the callback that reports the result of an app update: a failure carries a message plus
 * an error type, and a success carries a result string. Per the failure javadoc, the string
 * constants below classify that error type.
 */
package com.nd.android.common.update.interfaces;

public interface IAppUpdateListener {
    /**
     * Each constant's value equals its field name except DOWNLOADPAUSE, whose value is
     * DOWNLOAD_PAUSE. Compare against the constant, not a string typed from the field name.
     */
    String HAVE_DOWNING = "HAVE_DOWNING";
    String DOWNLOADPAUSE = "DOWNLOAD_PAUSE";
    String NETWORK_NOT_CONNECTED = "NETWORK_NOT_CONNECTED";
    String DOWNLOAD_MANAGER_ERROR = "DOWNLOAD_MANAGER_ERROR";
    String OTHER_ERROR = "OTHER_ERROR";
    String NO_NEW_VERSION = "NO_NEW_VERSION";                  // 已经是最新版本
    String APK_ALREADY_EXIST = "APK_ALREADY_EXIST";  // 已经存在最新安装包
    String PARSE_DATA_ERROR = "PARSE_DATA_ERROR";    // 解析数据错误
    String NO_DOWNLOAD_URL = "NO_DOWNLOAD_URL";     // 没有下载url
    String FILE_ERROR = "FILE_ERROR";               // 文件路径有问题 写文件失败
    String HAVE_PATCHING = "HAVE_PATCHING";

    /**
     * 升级失败
     *
     * @param errorType{信息通过此枚举具体分类} 错误类型
     */
    void onAppUpdateFailed(String error, String errorType);

    /**
     * 升级成功
     * @param result  {name/result}
     */
    void onAppUpdateSuccess(String result);
}
