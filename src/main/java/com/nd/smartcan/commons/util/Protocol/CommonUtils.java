package com.nd.smartcan.commons.util.Protocol;

import android.text.TextUtils;

/**
 * 事件名协议前缀处理：事件名可写成 "协议://事件名"，只发给该协议的处理方
 */
public final class CommonUtils {

    private static final String SEPARATOR = "://";

    private CommonUtils() {
    }

    /**
     * @return 事件名的协议前缀，没有前缀时为 null
     */
    public static String getEventProtocol(String eventName) {
        if (eventName == null) {
            return null;
        }
        int pos = eventName.indexOf(SEPARATOR);
        // pos > 0 means a separator at the very start, as in "://msg", is no prefix, so the
        // protocol is null and getEventName returns the text unchanged.
        return pos > 0 ? eventName.substring(0, pos) : null;
    }

    /**
     * @return 去掉协议前缀后的事件名
     */
    public static String getEventName(String eventName) {
        if (eventName == null) {
            return null;
        }
        int pos = eventName.indexOf(SEPARATOR);
        return pos > 0 ? eventName.substring(pos + SEPARATOR.length()) : eventName;
    }

    /**
     * 没有协议前缀的事件发给所有协议；有前缀时只发给同名协议
     */
    public static boolean isEventSend(String protocolSource, String protocol) {
        return TextUtils.isEmpty(protocolSource) || protocolSource.equalsIgnoreCase(protocol);
    }
}
