/*
 * Makes a stable task id by joining the URL and local path with "|" and hashing them with MD5, so
 * the same pair always gives the same id and broadcast action.
 */
package com.nd.smartcan.frame.downservice;

import com.nd.smartcan.commons.util.security.MD5;

/**
 * 下载服务工具
 */
public final class CommonDownServiceUtils {

    private CommonDownServiceUtils() {
    }

    /**
     * @return 由下载地址与本地路径确定的任务 id（也是该任务广播的 action）
     */
    public static String generateTaskId(String url, String localPath) {
        return "common_down_" + MD5.getMD5(url + "|" + localPath);
    }
}
