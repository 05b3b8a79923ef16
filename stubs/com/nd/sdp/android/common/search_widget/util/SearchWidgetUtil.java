// Stand-in for the search widget SDK's util package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.util;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * 搜索组件的工具方法
 */
public final class SearchWidgetUtil {

    /** 搜索组件在 G_app_service 中的 id */
    public static final String COMPONENT_ID = "com.nd.sdp.component.aggregationsearchcomponent";

    /** 搜索配置服务地址的属性名 */
    public static final String PROPERTY_PORTAL_URL = "PORTAL_URL";

    private SearchWidgetUtil() {
    }

    /**
     * 搜索配置服务的地址（组件属性 PORTAL_URL），没有配置时为空字符串
     */
    public static String getSearchWidgetUri() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        return bean == null ? "" : bean.getProperty(PROPERTY_PORTAL_URL, "");
    }

    /**
     * 超过 maxLength 个字符时截断并加上 suffix
     */
    public static String formatTagString(String text, String suffix, int maxLength) {
        if (TextUtils.isEmpty(text) || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + (suffix == null ? "" : suffix);
    }
}
