/*
 * Reads the IM component's settings from AppFactory's config manager on every call and holds no
 * state. Component-level flags come from the component bean and page-level values from the page
 * bean, each falling back to the given default when the bean is absent. The availability checks
 * ask AppFactory for a component base by id. getImBaseFilePath builds a folder path under external
 * storage.
 */
package com.nd.module_im.appFactoryComponent;

import android.os.Environment;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.File;

import rx.Observable;

/**
 * The IM component's configuration (component com.nd.social.im, its pages' properties) and
 * which companion components the app holds.
 */
public final class IMComConfig {
    /**
     * Id of the component bean that getComponentBool and getForceLogoutPageUri read.
     */
    public static final String COMPONENT_ID = "com.nd.social.im";
    private static final String DEFAULT_FORCE_LOGOUT_PAGE = "cmp://com.nd.sdp.uc_component/login";
    private static final String IM_DIR = "im";

    /**
     * Only static members; the class is not instantiated.
     */
    private IMComConfig() {
    }

    public static IConfigBean getComponentConfigBean() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(COMPONENT_ID);
    }

    public static IConfigBean getPageConfigBean(String pageId) {
        return AppFactory.instance().getConfigManager().getPageConfigBean(pageId);
    }

    public static boolean getBoolProperty(String pageId, String key, boolean defValue) {
        IConfigBean bean = getPageConfigBean(pageId);
        // A missing page bean gives defValue; otherwise the bean decides, given the same default.
        return bean == null ? defValue : bean.getPropertyBool(key, defValue);
    }

    /**
     * The values of itemKey of each item of the group, joined with commas; null when the page
     * has no such group.
     */
    public static String getGroupProperty(String pageId, String group, String itemKey) {
        IConfigBean bean = getPageConfigBean(pageId);
        if (bean == null) {
            return null;
        }
        // Example: three items whose values are "friend", "" and "org" give "friend,org". Empty
        // values are skipped, so no empty entries or stray commas appear, and a group with only
        // empty values also returns null.
        int count = bean.getGroupItemCount(group);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String value = bean.getProperty(group, i, itemKey);
            if (!TextUtils.isEmpty(value)) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(value);
            }
        }
        return builder.length() == 0 ? null : builder.toString();
    }

    private static boolean getComponentBool(String key, boolean defValue) {
        IConfigBean bean = getComponentConfigBean();
        return bean == null ? defValue : bean.getPropertyBool(key, defValue);
    }

    /** A component is available when the app created it (its class is in the app). */
    public static boolean isComponentAvailable(String componentId) {
        // A null or empty id returns false without asking AppFactory.
        return !TextUtils.isEmpty(componentId)
                && AppFactory.instance().getLazyComponentBase(componentId) != null;
    }

    /** Root folder of the files IM keeps (downloads, audio, pictures). */
    public static String getImBaseFilePath() {
        // The path is the external storage root, then the app's package name, then "im"; the
        // folder is not created here.
        File root = Environment.getExternalStorageDirectory();
        return new File(root, AppFactory.instance().getApplicationContext().getPackageName()
                + File.separator + IM_DIR).getAbsolutePath();
    }

    /** Page opened after this account was signed in elsewhere. */
    public static PageUri getForceLogoutPageUri() {
        IConfigBean bean = getComponentConfigBean();
        PageUri uri = bean == null ? null : bean.getPropertyPageUri("im_force_logout_page", null);
        // When configuration gives no page, a new PageUri for the default is built on each call.
        return uri != null ? uri : new PageUri(DEFAULT_FORCE_LOGOUT_PAGE);
    }

    public static boolean getVOrgListVisible() {
        // Passes true as the default.
        return getComponentBool("im_vorg_list_visible", true);
    }

    public static Observable<Boolean> isUseGroupLevelFunction() {
        // The flag is read when this method is called, not when the Observable is subscribed to.
        return Observable.just(getComponentBool("im_use_group_level_function", false));
    }

    public static boolean hasSmileyMall() {
        // Each check from here on is isComponentAvailable with a fixed component id; none of them
        // reads configuration properties.
        return isComponentAvailable("com.nd.social.emotionmall");
    }

    public static boolean isActRedenvelope() {
        return isComponentAvailable("com.nd.social.redenvelope");
    }

    public static boolean isAppListAvailable() {
        return isComponentAvailable("com.nd.sdp.component.app-market-biz");
    }

    public static boolean isAssignmentAvaiable() {
        return isComponentAvailable("com.nd.social.assignment");
    }

    public static boolean isCollectionAvailable() {
        return isComponentAvailable("com.nd.social.collection");
    }

    public static boolean isERPAvaiable() {
        return isComponentAvailable("com.nd.social.erp");
    }

    public static boolean isEmailAvaiable() {
        return isComponentAvailable("com.nd.sdp.component.im-emailplugin");
    }

    public static boolean isGroupAdAvailable() {
        return isComponentAvailable("com.nd.sdp.component.group-space-biz");
    }

    public static boolean isNetDiskAvailable() {
        return isComponentAvailable("com.nd.social.netdisk");
    }

    public static boolean isQrCodeAvailable() {
        return isComponentAvailable("com.nd.social.qr-code");
    }

    public static boolean isReportAvailable() {
        return isComponentAvailable("com.nd.sdp.component.reportsdk");
    }

    public static boolean isTodoAvaiable() {
        return isComponentAvailable("com.nd.social.todo");
    }

    public static boolean isTranslationAvaiable() {
        return isComponentAvailable("com.nd.social.translation");
    }
}
