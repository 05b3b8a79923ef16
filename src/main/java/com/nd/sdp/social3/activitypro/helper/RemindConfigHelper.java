/*
 * Decides whether a reminder setting differs from its original. A missing original always counts
 * as unchanged. Turning the reminder off always counts as a change. Turning it on counts only with
 * positive minutes, for example original off, new on with 0 minutes gives false and with 15 gives
 * true. When the open flag is unchanged, the minutes are compared even if both are off.
 */
package com.nd.sdp.social3.activitypro.helper;

import com.nd.sdp.social3.conference.entity.RemindConfig;

/**
 * 提醒配置信息操作类
 */

public class RemindConfigHelper {

    /**
     * 配置信息是否发生了变化
     * @param newOpen 最新的 open
     * @param newMinutes 最新的 minutes
     * @param orignalConfig 原配置信息
     * @return 是否发生了变化
     */
    public static boolean hasChange(boolean newOpen, int newMinutes, RemindConfig orignalConfig) {
        boolean changed = false;

        if (orignalConfig != null) {
            if (newOpen != orignalConfig.isOpen()) {
                // 新打开提醒时需设置了有效的分钟数才算变化
                if (newOpen) {
                    if (newMinutes > 0) {
                        changed = true;
                    }
                } else {
                    changed = true;
                }
            } else {
                if (orignalConfig.getMinutes() != newMinutes) {
                    changed = true;
                }
            }
        }

        return changed;
    }
}
