/*
 * Lazily created singleton that answers CSHelper property queries with a fixed expiry span and the
 * component id, plus the current uid, which is read from ActUserUtil on every call rather than
 * cached.
 */
package com.nd.sdf.activityui.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.cshelper.IHelperGetProperty;

public class CSHelperGetProperty implements IHelperGetProperty {
    private static volatile CSHelperGetProperty instance;

    public static CSHelperGetProperty getInstance() {
        // The volatile field plus the second check inside the lock keep concurrent first calls to
        // a single instance.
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
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public long getExpireAt() {
        // 一天（毫秒）
        return 86400000L;
    }

    @Override
    public String getCmpId() {
        return "com.nd.social.activity";
    }

    @Override
    public long getCurrentUid() {
        return ActUserUtil.getUid();
    }
}
