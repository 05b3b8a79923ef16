/*
 * Supplies app name, package name, language and network state; NET_TYPE gives each network state a
 * fixed lowercase label through getValue, for example MOBILE4G gives 4g.
 */
package com.nd.smartcan.webview.outerInterface;

/**
 * WebView 配置信息（用于拼接 UA）
 */
public interface IWebConfigManager {

    String getAppName();

    String getPackageName();

    String getLanguage();

    NET_TYPE getNetState();

    enum NET_TYPE {
        NONE("none"),
        WIFI("wifi"),
        MOBILE2G("2g"),
        MOBILE3G("3g"),
        MOBILE4G("4g"),
        MOBILE5G("5g");

        private final String value;

        NET_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
