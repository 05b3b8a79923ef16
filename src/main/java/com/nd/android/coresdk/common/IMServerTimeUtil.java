package com.nd.android.coresdk.common;

/**
 * IMServerTimeUtil of the IM SDK, with the members that its callers use.
 */
public class IMServerTimeUtil {
    public static final IMServerTimeUtil INSTANCE_ = new IMServerTimeUtil();
    public long computeServerTime() { return 0; }
    public <R0> R0 computeUniqueTime() { return null; }
    public static IMServerTimeUtil getInstance() { return INSTANCE_; }
}
