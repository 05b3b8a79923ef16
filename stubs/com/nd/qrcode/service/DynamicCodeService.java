// Stand-in for the QR component's dynamic-code service client (absent from the sources): asks the dynamic-code
// server (service com.nd.social.qr-code, property QRCODE_BASE_URL) for a code, resets one, and restores the URL
// a code stands for.
package com.nd.qrcode.service;

import com.nd.qrcode.bean.dynamic.DynamicCodeResult;
import com.nd.qrcode.bean.dynamic.DynamicUrlResult;
import com.nd.qrcode.module.QRCodeComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;

public final class DynamicCodeService {
    public static final String PROPERTY_BASE_URL = "QRCODE_BASE_URL";
    public static final String DEFAULT_BASE_URL = "https://im-qrcode-redirect.apps.example/v1.0";

    private static final String KEY_SIZE = "size";

    private DynamicCodeService() {
    }

    private static String getBaseUrl() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean bean = configManager == null ? null : configManager.getServiceBean(QRCodeComponent.QRCODE_COMPONENT_ID);
        return bean == null ? DEFAULT_BASE_URL : bean.getProperty(PROPERTY_BASE_URL, DEFAULT_BASE_URL);
    }

    /** POST /dynamics with the caller's string arguments (the image size stays on this side). */
    public static DynamicCodeResult getDynamicCode(MapScriptable args) throws ResourceException {
        Map<String, Object> body = new HashMap<>();
        if (args != null) {
            for (Object key : args.keySet()) {
                Object value = args.get(key);
                if (!KEY_SIZE.equals(key) && value instanceof String) {
                    body.put(String.valueOf(key), value);
                }
            }
        }
        return new ClientResource(getBaseUrl() + "/dynamics").post(body, DynamicCodeResult.class);
    }

    /** PUT /dynamics/actions/reset with either the url or the code. */
    public static DynamicCodeResult resetDynamicCode(Map<String, String> params) throws ResourceException {
        return new ClientResource(getBaseUrl() + "/dynamics/actions/reset").put(params, DynamicCodeResult.class);
    }

    /** GET /dynamics/{code}/url. */
    public static DynamicUrlResult restoreUrl(String code) throws ResourceException {
        ClientResource resource = new ClientResource(getBaseUrl() + "/dynamics/${code}/url");
        resource.bindArgument("code", code);
        return resource.get(DynamicUrlResult.class);
    }
}
