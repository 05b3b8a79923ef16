package com.nd.hy.android.elearning.mystudy.util;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * The my-study component's settings (its component properties) and whether a page's component is in the app.
 */
public final class AppFactoryConfWrapper {

    private static final String COMPONENT_ID = "com.nd.sdp.component.ele-my-study";

    private static final AppFactoryConfWrapper INSTANCE = new AppFactoryConfWrapper();

    private AppFactoryConfWrapper() {
    }

    public static AppFactoryConfWrapper get() {
        return INSTANCE;
    }

    /** Property "is_hide_certificate": the study center shows no certificate tile. */
    public boolean isHideCertificate() {
        return getPropertyBool("is_hide_certificate", false);
    }

    /** Property "is_show_request_tab": the study center shows the required courses. */
    public boolean isShowRequestTab() {
        return getPropertyBool("is_show_request_tab", false);
    }

    /** Property "ele_menu": the menu tiles, comma-separated keys ("" when not set). */
    public String getMenuInfo() {
        ComponentBase component = AppFactory.instance().getComponent(COMPONENT_ID);
        return component == null ? "" : component.getProperty("ele_menu", "");
    }

    /** Whether the component of a page address (cmp://namespace.name/page) is in the app. */
    public boolean componentExist(String cmp) {
        if (TextUtils.isEmpty(cmp)) {
            return false;
        }
        String plugin = new PageUri(cmp).getPlugin();
        return !TextUtils.isEmpty(plugin) && AppFactory.instance().getComponent(plugin) != null;
    }

    private boolean getPropertyBool(String property, boolean defValue) {
        ComponentBase component = AppFactory.instance().getComponent(COMPONENT_ID);
        return component == null ? defValue : component.getPropertyBool(property, defValue);
    }
}
