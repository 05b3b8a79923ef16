// Stand-in for the settings component's configuration (com.nd.setting.guide), absent from the sources:
// which rows the built-in setting pages show and the texts of the about page, read from the component's
// properties when the start creates the component (SettingComponent.afterInit).
package com.nd.setting.guide;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.setting.models.bean.SettingCategoryItem;

import java.util.ArrayList;
import java.util.List;

public enum ComponentConfig {
    INSTANCE;

    private boolean showBindMobile = true;
    private boolean showChangePassword = true;
    private boolean showHomePage = false;
    private boolean showLanguage = true;
    private boolean showShortcut = false;
    private boolean showAboutUs = true;
    private boolean showInvitingFriends = false;
    private boolean showClearCache = true;
    private boolean showTabConfig = false;
    private boolean showFeedback = true;
    private boolean showUploadLog = true;
    private String aboutUsText;
    private String aboutUsCopyRight;
    private String aboutUsCopyRightEn;
    private String aboutUsCommentUrl;
    private String aboutUsUsageUrl;
    private int aboutUsLogo;
    private int aboutDownloadImg;
    private String pageSdkCsDownloadServiceName;
    private String pageSdkCsUploadLogServiceName;
    private final List<SettingCategoryItem> extraAppSettingItems = new ArrayList<>();
    private final List<SettingCategoryItem> extraMoreItems = new ArrayList<>();

    /** Reads the component's properties; a missing property keeps its default. */
    public void init(IConfigBean bean) {
        if (bean == null) {
            return;
        }
        showBindMobile = bean.getPropertyBool("show_bind_mobile", showBindMobile);
        showChangePassword = bean.getPropertyBool("show_change_password", showChangePassword);
        showHomePage = bean.getPropertyBool("show_homepage", showHomePage);
        showLanguage = bean.getPropertyBool("show_language", showLanguage);
        showShortcut = bean.getPropertyBool("show_shortcut", showShortcut);
        showAboutUs = bean.getPropertyBool("show_about_us", showAboutUs);
        showInvitingFriends = bean.getPropertyBool("show_inviting_friends", showInvitingFriends);
        showClearCache = bean.getPropertyBool("show_clear_cache", showClearCache);
        showTabConfig = bean.getPropertyBool("show_tab_config", showTabConfig);
        showFeedback = bean.getPropertyBool("show_feedback", showFeedback);
        showUploadLog = bean.getPropertyBool("show_upload_log", showUploadLog);
        aboutUsText = bean.getProperty("about_us_text", aboutUsText);
        aboutUsCopyRight = bean.getProperty("about_us_copyright", aboutUsCopyRight);
        aboutUsCopyRightEn = bean.getProperty("about_us_copyright_en", aboutUsCopyRightEn);
        aboutUsCommentUrl = bean.getProperty("about_us_comment_url", aboutUsCommentUrl);
        aboutUsUsageUrl = bean.getProperty("about_us_usage_url", aboutUsUsageUrl);
        pageSdkCsDownloadServiceName = bean.getProperty("cs_download_service_name", pageSdkCsDownloadServiceName);
        pageSdkCsUploadLogServiceName = bean.getProperty("cs_upload_log_service_name", pageSdkCsUploadLogServiceName);
    }

    public boolean isShowBindMobile() { return showBindMobile; }
    public boolean isShowChangePassword() { return showChangePassword; }
    public boolean isShowHomePage() { return showHomePage; }
    public boolean isShowLanguage() { return showLanguage; }
    public boolean isShowShortcut() { return showShortcut; }
    public boolean isShowAboutUs() { return showAboutUs; }
    public boolean isShowInvitingFriends() { return showInvitingFriends; }
    public boolean isShowClearCache() { return showClearCache; }
    public boolean isShowTabConfig() { return showTabConfig; }
    public boolean isShowFeedback() { return showFeedback; }
    public boolean isShowUploadLog() { return showUploadLog; }
    public String getAboutUsText() { return aboutUsText; }
    public String getAboutUsCopyRight() { return aboutUsCopyRight; }
    public String getAboutUsCopyRightEn() { return aboutUsCopyRightEn; }
    public String getAboutUsCommentUrl() { return aboutUsCommentUrl; }
    public String getAboutUsUsageUrl() { return aboutUsUsageUrl; }
    public int getAboutUsLogo() { return aboutUsLogo; }
    public int getAboutDownloadImg() { return aboutDownloadImg; }
    public String getPageSdkCsDownloadServiceName() { return pageSdkCsDownloadServiceName; }
    public String getPageSdkCsUploadLogServiceName() { return pageSdkCsUploadLogServiceName; }
    public List<SettingCategoryItem> getExtraAppSettingItems() { return extraAppSettingItems; }
    public List<SettingCategoryItem> getExtraMoreItems() { return extraMoreItems; }
}
