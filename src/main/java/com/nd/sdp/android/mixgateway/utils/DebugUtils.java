/*
 * Reads debug overrides from JVM system properties on every call; nothing is cached.
 */
package com.nd.sdp.android.mixgateway.utils;

/**
 * 调试开关，来自系统属性：mixgateway.enabled（true/false，未设为 UNDEFINED）、mixgateway.host（调试用网关地址）、
 * mixgateway.log（打印请求）、mixgateway.awake（网关出错暂停后恢复的毫秒数）。
 */
public final class DebugUtils {

    public enum Status {
        ENABLED,
        DISABLED,
        UNDEFINED
    }

    private DebugUtils() {
    }

    public static Status isEnabled() {
        String value = System.getProperty("mixgateway.enabled");
        if (value == null) {
            return Status.UNDEFINED;
        }
        // Only "true", in any letter case, counts; "yes" or "1" give DISABLED, and isLoggable
        // parses the same way.
        return Boolean.parseBoolean(value) ? Status.ENABLED : Status.DISABLED;
    }

    public static String getHost() {
        return System.getProperty("mixgateway.host");
    }

    public static boolean isLoggable() {
        return Boolean.parseBoolean(System.getProperty("mixgateway.log"));
    }

    public static long getGatewayAwake() {
        try {
            // An unset value gives 0, and so does a non-numeric value such as "abc".
            return Long.parseLong(System.getProperty("mixgateway.awake", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
