/*
 * JS module exposed as ConfigManager that reads one property of a component's service
 * configuration through AppFactory's IConfigManager and returns it as the value field of a JSON
 * object.
 */
package com.nd.smartcan.appfactory.script.react.jssdk;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置管理：读取组件的服务配置项
 */
public class ConfigManager implements IJsModule {

    @Override
    public String getEntryName() {
        return "ConfigManager";
    }

    /**
     * 参数 component_id、key；没有该组件或配置项时 value 为空
     */
    @JsMethod
    public JSONObject getServiceProperty(INativeContext context, JSONObject param) throws JSONException {
        String value = null;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // Any missing link (no config manager, no param, or no bean for component_id) leaves value
        // null; optString reads a missing component_id or key as an empty string.
        if (configManager != null && param != null) {
            IConfigBean bean = configManager.getServiceBean(param.optString("component_id"));
            if (bean != null) {
                value = bean.getProperty(param.optString("key"), null);
            }
        }
        JSONObject result = new JSONObject();
        // JSONObject.put removes the key for a plain null, so NULL keeps value present in the
        // result.
        result.put("value", value == null ? JSONObject.NULL : value);
        return result;
    }
}
