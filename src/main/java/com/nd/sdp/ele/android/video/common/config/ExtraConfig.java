/*
 * Caches one ExtraConfig per base app id in a static map, creating it on first request, so
 * settings changed through one reference are seen by later lookups.
 */
package com.nd.sdp.ele.android.video.common.config;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 扩展配置项
 *
 */

public class ExtraConfig {

    private static final Map<String, ExtraConfig> sConfigs = new HashMap<>();

    /**
     *  是否校验位置合法性（该配置项为正向配置，即为true时校验，为false时不校验）。
     */
    private boolean checkPosition = true;

    private ExtraConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ExtraConfig get(String baseAppId) {
        ExtraConfig config = sConfigs.get(baseAppId);
        // A new id gets a default instance; repeat calls return the same object.
        if (config == null) {
            config = new ExtraConfig();
        }

        // Storing again for an existing id puts back the same object.
        sConfigs.put(baseAppId, config);
        return config;
    }

    /**
     *  始终返回true，不受已设置的checkPosition值影响。
     */
    public boolean isCheckPosition() {
        return true;
    }

    public void setCheckPosition(boolean checkPosition) {
        this.checkPosition = checkPosition;
    }

}
