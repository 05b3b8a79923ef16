/*
 * Adds to VersionInfo the "check_network" key from the same JSON, falling back to
 * Constant.KEY_CHECK_NETWORK_GRAY_V1 when the field is absent. The constructor is package-private,
 * so only this package creates instances.
 */
package com.nd.android.common.update;

import com.nd.android.common.update.utils.Constant;

import org.json.JSONObject;

/**
 * 灰度升级的版本信息，另带下载前检查网络所用的接口名
 */
public class GrayVersionInfo extends VersionInfo {
    private static final long serialVersionUID = 1L;

    private String checkNetworkKey;

    GrayVersionInfo(JSONObject jo) {
        super(jo);
        checkNetworkKey = jo.optString("check_network", Constant.KEY_CHECK_NETWORK_GRAY_V1);
    }

    public String getCheckNetworkKey() {
        return checkNetworkKey;
    }
}
