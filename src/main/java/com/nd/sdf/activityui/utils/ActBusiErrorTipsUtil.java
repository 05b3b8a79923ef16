/*
 * Decides whether a business error code counts as a network failure by comparing it with three
 * connector status codes.
 */
package com.nd.sdf.activityui.utils;

import com.nd.smartcan.core.restful.Status;

/**
 * 业务端错误提示语显示工具类
 *
 */
public class ActBusiErrorTipsUtil {
    private static final String TAG = "ActBusiErrorTipsUtil";

    /**
     * 判断错误码是否是网络相关错误
     * @param pErrorCode
     * @return true 网络错误 false 非网络错误
     */
    public static boolean isNetError(int pErrorCode) {
        // An unknown connector error is grouped with connection failure and timeout, so callers
        // handle all three the same way.
        return pErrorCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
                || pErrorCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()
                || pErrorCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode();
    }
}
