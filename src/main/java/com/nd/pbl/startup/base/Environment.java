/*
 * Resolves service base URLs for the component through a lazily created singleton. Each host key
 * is read from the app's service configuration bean. Built-in defaults are used when the config
 * manager, the bean or the property is absent.
 */
package com.nd.pbl.startup.base;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public final class Environment {

    private static volatile Environment sInstance = null;

    private Environment() {
    }

    public static Environment getInstance() {
        // Double-checked locking on the volatile field, so only one instance is created even if
        // several threads make the first call at once.
        if (sInstance == null) {
            synchronized (Environment.class) {
                if (sInstance == null) {
                    Environment env = new Environment();
                    sInstance = env;
                }
            }
        }
        return sInstance;
    }

    public String getBaseUrl(String host) {
        IConfigManager manager = AppFactory.instance().getConfigManager();
        String url;
        if (manager == null) {
            url = getDefaultUrl(host);
        } else {
            IConfigBean config = manager.getServiceBean("com.nd.pbl.startup-alert-component");
            if (config == null) {
                url = getDefaultUrl(host);
            } else {
                // The host string is used directly as the property key, and the built-in default
                // is passed as the fallback value.
                url = config.getProperty(host, getDefaultUrl(host));
            }
        }
        return url;
    }

    private String getDefaultUrl(String host) {
        String url;
        switch (host) {
            case "baseHost":
                url = "https://push-api.beta.example";
                break;
            case "messageService":
                url = "https://message-api.beta.example";
                break;
            // Any unrecognised key gets the same default as baseHost.
            default:
                url = "https://push-api.beta.example";
                break;
        }
        return url;
    }
}
