/*
 * Supplies the clock-in component's content-service settings: the token lifetime, the component id
 * and the logged-in user's id.
 */
package com.nd.social3.clockin.helper;

import com.nd.social3.clockin.sdk.utils.ComponentConfigUtils;
import com.nd.social3.cshelper.IHelperGetProperty;

/**
 * Content-service token settings of the clock-in component: tokens are asked for and kept one hour.
 */
public class CSHelperGetProperty implements IHelperGetProperty {

    /**
     * 60 minutes × 60 seconds × 1000 ms gives 3,600,000 ms, the lifetime reported through
     * getExpireAt.
     */
    private static final long EXPIRE_AT = 60 * 60 * 1000L;

    private static CSHelperGetProperty sInstance;

    /**
     * Lazy singleton; synchronized so that concurrent first calls all get the same instance.
     */
    public static synchronized CSHelperGetProperty getInstance() {
        if (sInstance == null) {
            sInstance = new CSHelperGetProperty();
        }
        return sInstance;
    }

    @Override
    public long getExpireAt() {
        return EXPIRE_AT;
    }

    @Override
    public String getCmpId() {
        return ComponentConfigUtils.COMPONENT_ID;
    }

    @Override
    public long getCurrentUid() {
        return com.nd.smartcan.accountclient.UCManager.getInstance().getCurrentUserId();
    }
}
