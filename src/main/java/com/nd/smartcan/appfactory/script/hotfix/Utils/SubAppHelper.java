/*
 * Builds the sub-app version query from the lite_app_host environment entry and the current user
 * id, then fetches the version list through LightUpdateHelper.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVersionInfo;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 子应用（以单个组件发布的轻应用）的更新信息
 */
public final class SubAppHelper {

    /** 子应用更新地址：组件 id、版本号（子应用固定 0）、用户 id */
    private static final String SUB_APP_UPDATE_URL = "/v0.1/subapp/%s/android/%d/coms?userId=%d";

    private SubAppHelper() {
    }

    /**
     * 从轻应用服务（环境配置 lite_app_host）取组件 componentId 的版本列表；未配置 host 时为空列表
     */
    public static List<LightVersionInfo> getSubAppInfoFromServer(String componentId)
            throws JSONException, IOException, ResourceException {
        String host = AppFactory.instance().getConfigManager().getEnvironment("lite_app_host");
        // The template's placeholders take componentId, 0 and the uid in that order; for component
        // a.b and uid 7 it reads /v0.1/subapp/a.b/android/0/coms?userId=7.
        String url = LightUpdateHelper.getService(host, SUB_APP_UPDATE_URL, componentId, 0,
                AppFactory.instance().getUid());
        // None of the declared exceptions is caught here.
        return LightUpdateHelper.getVersionInfoFromServer(url);
    }
}
