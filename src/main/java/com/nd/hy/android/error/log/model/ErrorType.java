/*
 * Defines the error categories used by the error log, and turns a category into a localized
 * description or a numeric code. Both methods switch on the errorType argument rather than on the
 * constant they are called on, so any constant can describe any other.
 */
package com.nd.hy.android.error.log.model;

import android.content.Context;

import com.nd.app.factory.zjyx.R;

/**
 * 自定义错误类型
 */
public enum ErrorType {
    /**
     * 错误的MalformedURL
     */
    RESOURCE_MALFORMED_URL,

    /**
     * 返回码错误
     */
    RESOURCE_RESPONSE_CODE_ERROR,

    /**
     * content type 检查失败
     */
    RESOURCE_CONTENT_TYPE_CHECK_FAIL,

    /**
     * 服务器地址不可用
     */
    RESOURCE_UNKNOWN_HOST,

    /**
     * 连接服务器超时
     */
    RESOURCE_CONNECT_TIMEOUT,

    /**
     * 读取服务器数据超时
     */
    RESOURCE_READ_TIMEOUT,

    /**
     * 读取服务器数据失败
     */
    RESOURCE_READ_DATA_FAIL,

    RESOURCE_NOT_FOUND,//资源文件不存在

    RESOURCE_PLAY_FAIL,//播放失败

    VIDEO_PLAY_NOT_SMOOTH,//视频播放非常不流畅
    VIDEO_PLAY_ONLY_IMAGE,//视频只有图像
    VIDEO_PLAY_ONLY_VOICE,//视频只有声音


    /**
     * The lone semicolon ends the constant list so that the methods below can follow inside the
     * enum.
     */
    ;

    /**
     * Returns an empty string when context is null, before the switch is reached. A null errorType
     * would throw a NullPointerException at the switch. The three VIDEO_* constants have no case
     * of their own, so they fall to the default branch and get the generic "other" text.
     */
    public String getDescription(Context context, ErrorType errorType) {
        if (context == null) {
            return "";
        }

        String errorMsg = "";
        switch (errorType) {
            case RESOURCE_MALFORMED_URL:
                errorMsg = context.getString(R.string.plt_elg_error_desc_resource_malformed_url);
                break;

            case RESOURCE_RESPONSE_CODE_ERROR:
                errorMsg = context.getString(R.string.plt_elg_error_desc_resource_response_code_error);
                break;
            case RESOURCE_UNKNOWN_HOST:
                errorMsg = context.getString(R.string.plt_elg_error_desc_resource_content_unknown_host);
                break;


            case RESOURCE_CONTENT_TYPE_CHECK_FAIL:
                errorMsg = context.getString(R.string.plt_elg_error_desc_resource_content_type_check_fail);
                break;

            case RESOURCE_CONNECT_TIMEOUT:
                errorMsg = context.getString(R.string.plt_elg_error_desc_resource_connect_timeout);
                break;
            case RESOURCE_READ_TIMEOUT:
                errorMsg = context.getString(R.string.plt_elg_error_desc_resource_read_timeout);
                break;
            case RESOURCE_READ_DATA_FAIL:
                errorMsg = context.getString(R.string.plt_elg_error_desc_resource_read_data_fail);
                break;

            case RESOURCE_NOT_FOUND:
                errorMsg = context.getString(R.string.plt_elg_error_desc_file_no_found);
                break;

            case RESOURCE_PLAY_FAIL:
                errorMsg = context.getString(R.string.plt_elg_error_desc_play_fail);
                break;

            default:
                errorMsg = context.getString(R.string.plt_elg_error_desc_other);
                break;
        }
        return errorMsg;
    }

    /**
     * Only two constants have their own codes: RESOURCE_NOT_FOUND gives 1001 and
     * RESOURCE_PLAY_FAIL gives 1002. Every other constant takes the default branch, so
     * RESOURCE_READ_TIMEOUT gives 1005. The starting value 0 is always overwritten, because the
     * switch has a default.
     */
    public int getCode(ErrorType errorType) {
        int code = 0;
        switch (errorType) {
            case RESOURCE_NOT_FOUND:
                code = 1001;
                break;

            case RESOURCE_PLAY_FAIL:
                code = 1002;
                break;

            default:
                code = 1005;

        }
        return code;
    }
}
