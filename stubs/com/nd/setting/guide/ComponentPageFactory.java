// Stand-in for the settings component's page factory (com.nd.setting.guide), absent from the sources:
// turns a page URL of the component (cmp://com.nd.social.appsetting/...) into its screen; URLs of other
// components go to AppFactory.
package com.nd.setting.guide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.setting.models.bean.SettingPageIdentifier;
import com.nd.setting.module.about.SettingAboutActivity;
import com.nd.setting.module.log.view.UploadLogActivity;
import com.nd.setting.module.setting.view.SettingActivity;
import com.nd.smartcan.appfactory.AppFactory;

public enum ComponentPageFactory {
    INSTANCE;

    public static final String CMP_URL_PREFIX = "cmp://com.nd.social.appsetting/";
    public static final String CMP_URL_TAB_DESIGN = "cmp://com.nd.social.appsetting/tab_design";

    public static final String PAGE_ROOT = "appsetting";
    public static final String PAGE_ABOUT_US = "aboutUs";
    public static final String PAGE_UPLOAD_LOG = "upload_log";

    /** Whether the URL is one of the component's setting pages (a page of rows). */
    public boolean isSettingPage(String url) {
        String pageName = getPageName(url);
        return PAGE_ROOT.equals(pageName) || getInternalPageName(pageName) != null;
    }

    public void goPage(Context context, String url) {
        Intent intent = getPageIntent(context, url);
        if (intent == null) {
            AppFactory.instance().goPage(context, url);
            return;
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The screen of a page URL of this component, or null for other URLs and unknown pages. */
    public Intent getPageIntent(Context context, String url) {
        String pageName = getPageName(url);
        if (pageName == null) {
            return null;
        }
        if (PAGE_ABOUT_US.equals(pageName)) {
            return new Intent(context, SettingAboutActivity.class);
        }
        if (PAGE_UPLOAD_LOG.equals(pageName)) {
            return new Intent(context, UploadLogActivity.class);
        }
        if (!isSettingPage(url)) {
            return null;
        }
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("SETTING.INTENT_KEY_PAGE_IDENTIFIER", new SettingPageIdentifier(getInternalPageName(pageName)));
        intent.putExtra("SETTING.INTENT_KEY_TITLE", Uri.parse(url).getQueryParameter("title"));
        return intent;
    }

    private String getPageName(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith(CMP_URL_PREFIX)) {
            return null;
        }
        return Uri.parse(url).getPath().replace("/", "");
    }

    private String getInternalPageName(String pageName) {
        if (pageName == null) {
            return null;
        }
        switch (pageName) {
            case "general_settings":
                return "com.nd.social.appsetting.PAGE_NAME_INTERNAL_GENERAL_SETTINGS";
            case "account_security":
                return "com.nd.social.appsetting.PAGE_NAME_INTERNAL_ACCOUNT_SECURITY";
            case "app_management":
                return "com.nd.social.appsetting.PAGE_NAME_INTERNAL_APP_MANAGEMENT";
            case "help_feedback":
                return "com.nd.social.appsetting.PAGE_NAME_INTERNAL_HELP_AND_FEEDBACK";
            default:
                return null;
        }
    }
}
