/*
 * Supplies the fixed settings a content-service helper asks for: an expiry span, this module's
 * component id, and the current user id. A single lazily created instance serves all callers.
 */
package com.nd.sdp.social3.activitypro.helper;

import com.nd.social3.cshelper.IHelperGetProperty;

public class CSHelperGetProperty implements IHelperGetProperty {

    /**
     * volatile lets the double-checked lock in getInstance publish the instance without a race.
     */
    private volatile static CSHelperGetProperty instance;

    public static CSHelperGetProperty getInstance() {
        if (instance == null) {
            synchronized (CSHelperGetProperty.class) {
                if (instance == null) {
                    instance = new CSHelperGetProperty();
                }
            }
        }
        return instance;
    }

    private CSHelperGetProperty() {

    }

    @Override
    public long getExpireAt() {
        // 1000 × 60 × 60 × 24 = 86,400,000, one day counted in milliseconds.
        return 1000 * 60 * 60 * 24;//24 hours
    }

    @Override
    public String getCmpId() {
        return "com.nd.social.activitypro";
    }

    @Override
    public long getCurrentUid() {
        return ActUserUtil.getUid();
    }
}
