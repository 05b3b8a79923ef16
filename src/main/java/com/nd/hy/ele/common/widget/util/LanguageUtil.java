/*
 * Returns the accept-language value supplied by ClientResourceUtils, without changing it.
 */
package com.nd.hy.ele.common.widget.util;

import com.nd.smartcan.core.restful.ClientResourceUtils;

public class LanguageUtil {

    public static String getAppLang() {
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }
}
