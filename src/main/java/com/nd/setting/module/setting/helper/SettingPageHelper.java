/*
 * Builds and serves settings pages from a single enum instance. init must run first: it clears the
 * root cache, stores the config, context and page service, and builds a built-in root page plus
 * four built-in sub-pages from the config flags. getSettingPage then routes an identifier: a root
 * request returns the cached root, the built-in root when offline or a guest, or a page fetched
 * from the service with the built-in root as fallback. A child request returns a built-in page
 * chosen by name or fetches it from the service. The root cache is filled by a cached request when
 * empty and after every online root fetch attempt, but not on the offline or guest path.
 */
package com.nd.setting.module.setting.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.guide.ComponentConfig;
import com.nd.setting.guide.ComponentPageFactory;
import com.nd.setting.guide.GlobalHelper;
import com.nd.setting.models.bean.SettingCategory;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.models.bean.SettingPage;
import com.nd.setting.models.bean.SettingPageIdentifier;
import com.nd.setting.models.services.IPageConfigService;
import com.nd.setting.models.services.ServiceFactory;
import com.nd.setting.utils.NetworkUtils2;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 配置页面的获取和缓存
 */
public enum SettingPageHelper {

    INSTANCE;

    public static final String DEFAULT_ROLE = "default";

    /**
     * Reset to null by init, so pages cached under an earlier config are not served after a new
     * init.
     */
    private SettingPage mRootCachePage;//根页面缓存

    /**
     * Built once per init and returned by reference, so every caller receiving the built-in root
     * shares this one instance.
     */
    private SettingPage mBuildInRootPage;

    /**
     * The four built-in sub-pages; getChildSettingPageBuildIn selects one by the identifier's page
     * name.
     */
    private SettingPage mBuildInGeneralSettingsPage;
    private SettingPage mBuildInAccountSecurityPage;
    private SettingPage mBuildInAppManagementPage;
    private SettingPage mBuildInFeedbackPage;

    private ComponentConfig mConfig;
    /**
     * Assigned only in init, so init must run before any page is fetched from the service.
     */
    private IPageConfigService mService;
    /**
     * Set by init, and set lazily in checkNetAndGuest if it is still null there.
     */
    private Context mContext;

    SettingPageHelper(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(ComponentConfig config) {
        mRootCachePage = null;
        mContext = AppFactory.instance().getApplicationContext();
        mService = ServiceFactory.INSTANCE.getPageConfigService();
        // mConfig must be stored before createBuildInPage, because every builder reads its flags.
        mConfig = config;

        createBuildInPage(mContext);
    }

    /**
     * Each builder reads only mConfig and writes its own field, so the order of these calls does
     * not change the pages built.
     */
    private void createBuildInPage(Context context){
        createBuildInRootPage(context);

        createBuildInGeneralSettingsPage(context);
        createBuildInAccountSecurityPage(context);
        createBuildInAppManagementPage(context);
        createBuildInFeedbackPage(context);
    }

    /**
     * Lays out the root page as categories: account security, general settings, a main category,
     * an optional "more" category, and a trailing empty category.
     */
    private void createBuildInRootPage(Context context) {
        mBuildInRootPage = new SettingPage();

        // category list
        // account security
        if (mConfig.isShowBindMobile()
                || mConfig.isShowChangePassword()
                || mConfig.isShowHomePage()) {
            // Shown when any of the three flags is on, the same three flags that each add one item
            // to the account security page, so this entry appears only when that page has an item.
            mBuildInRootPage.addEmptyCategory().addItem(SettingCategoryItem.createSubPageItem(
                    context.getString(R.string.setting_page_account_security),
                    "cmp://com.nd.social.appsetting/account_security")
                    .setShowInGuest(true)
                    .setShowInThirdLogin(true));
        }

        // general settings
        if (mConfig.isShowLanguage() || mConfig.isShowShortcut()) {
            // Gated by the same two flags as the two items of the general settings page, so the
            // entry appears only when that page has content.
            mBuildInRootPage.addEmptyCategory().addItem(SettingCategoryItem.createSubPageItem(
                    context.getString(R.string.setting_common_settings),
                    "cmp://com.nd.social.appsetting/general_settings")
                    .setShowInGuest(true)
                    .setShowInThirdLogin(true));
        }
        // help update
        mBuildInRootPage.addEmptyCategory().addItem(SettingCategoryItem.createEventItem(
                context.getString(R.string.setting_helpupdate),
                "handler_app_update_event", "com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME")
                .setShowInGuest(true)
                .setShowInThirdLogin(true));
        // versiion resume
        mBuildInRootPage.lastCategory().addItem(SettingCategoryItem.createRedirectionItem(
                context.getString(R.string.setting_version_resume),
                "cmp://com.nd.social.appsetting/historyVersion")
                .setShowInGuest(true)
                .setShowInThirdLogin(true));
        // about us
        if (mConfig.isShowAboutUs()) {
            // A custom label comes from the config; TextUtils.isEmpty treats null and "" alike, so
            // both fall back to the default resource string.
            String name = mConfig.getAboutUsText();
            if (TextUtils.isEmpty(name)) {
                name = context.getString(R.string.setting_about_software);
            }
            mBuildInRootPage.lastCategory().addItem(SettingCategoryItem.createRedirectionItem(
                    name,
                    "cmp://com.nd.social.appsetting/aboutUs")
                    .setShowInGuest(true)
                    .setShowInThirdLogin(true));
        }
        // inviting friends
        if (mConfig.isShowInvitingFriends()) {
            mBuildInRootPage.lastCategory().addItem(SettingCategoryItem.createRedirectionItem(
                    context.getString(R.string.setting_inviting_friends),
                    "cmp://com.nd.social.appsetting/invitingFriends")
                    .setShowInGuest(true)
                    .setShowInThirdLogin(true));
        }
        // clear cache
        if (ComponentConfig.INSTANCE.isShowClearCache()) {
            mBuildInRootPage.lastCategory().addItem(SettingCategoryItem.createEventItem(
                    context.getString(R.string.setting_clear_cache),
                    "event_appsettting_get_cache_info", "com.nd.social.appsetting.EVENT_GET_CACHE_SIZE")
                    .setShowInGuest(true)
                    .setShowInThirdLogin(true));
        }
        // extra app setting items
        for (SettingCategoryItem item : mConfig.getExtraAppSettingItems()) {
            // Extra items join the last category, which at this point is the one opened for help
            // update, after version, about us, invite and clear cache.
            mBuildInRootPage.lastCategory().addItem(item);
        }

        // more
        if (mConfig.isShowTabConfig()
                || mConfig.isShowFeedback()
                || mConfig.isShowUploadLog()
                || !mConfig.getExtraMoreItems().isEmpty()) {
            // The "more" category is created only when at least one item will go into it: the tab
            // entry, the feedback entry, or a configured extra item.
            mBuildInRootPage.addCategory(new SettingCategory(
                    context.getString(R.string.setting_more)));
            if (mConfig.isShowTabConfig()) {
                mBuildInRootPage.lastCategory().addItem(SettingCategoryItem.createSubPageItem(
                        context.getString(R.string.setting_page_app_management),
                        "cmp://com.nd.social.appsetting/app_management")
                        .setShowInGuest(true)
                        .setShowInThirdLogin(true));
            }
            // Either flag is enough, matching the two items the feedback page can contain.
            if (mConfig.isShowFeedback() || mConfig.isShowUploadLog()) {
                mBuildInRootPage.lastCategory().addItem(SettingCategoryItem.createRedirectionItem(
                        context.getString(R.string.setting_feedback),
                        "cmp://com.nd.social.appsetting/help_feedback")
                        .setShowInGuest(true)
                        .setShowInThirdLogin(true));
            }
            // Extra "more" items are appended after the built-in ones, in config order.
            for (SettingCategoryItem item : mConfig.getExtraMoreItems()) {
                mBuildInRootPage.lastCategory().addItem(item);
            }
        }

        // 空分类
        mBuildInRootPage.addEmptyCategory();
    }

    private void createBuildInGeneralSettingsPage(Context context) {
        mBuildInGeneralSettingsPage = new SettingPage();

        // language
        if (mConfig.isShowLanguage()) {
            // When the language flag is on, a new category is added and the shortcut item below
            // joins it through lastCategory().
            mBuildInGeneralSettingsPage.addCategory(new SettingCategory()).addItem(SettingCategoryItem.createRedirectionItem(
                    context.getString(R.string.setting_select_language),
                    "cmp://com.nd.social.appsetting/changeLanguage")
                    .setShowInGuest(true)
                    .setShowInThirdLogin(true));
        }
        // shortcut
        if (mConfig.isShowShortcut()) {
            mBuildInGeneralSettingsPage.lastCategory().addItem(SettingCategoryItem.createRedirectionItem(
                    context.getString(R.string.setting_shortcut),
                    "cmp://com.nd.social.appsetting/shortcuts")
                    .setShowInGuest(true)
                    .setShowInThirdLogin(true));
        }
    }

    private void createBuildInAccountSecurityPage(Context context) {
        mBuildInAccountSecurityPage = new SettingPage();
        if (mConfig.isShowHomePage()) {
            // Each enabled item is appended in order: home page, bind mobile, change password.
            mBuildInAccountSecurityPage.lastCategory().addItem(SettingCategoryItem.createRedirectionItem(
                    context.getString(R.string.setting_my_homepage),
                    "cmp://com.nd.social.weibo/weiboHomePage"
            )
                    .setShowInGuest(true)
                    .setShowInThirdLogin(true));
        }
        if (mConfig.isShowBindMobile()) {
            mBuildInAccountSecurityPage.lastCategory().addItem(SettingCategoryItem.createRedirectionItem(
                    context.getString(R.string.setting_bind_mobile),
                    "cmp://com.nd.sdp.uc_component/update_mobile"
            )
                    .setShowInGuest(true)
                    .setShowInThirdLogin(true));
        }
        if (mConfig.isShowChangePassword()) {
            // Unlike the other built-in items, changing the password is marked as not shown for
            // guests or third-party logins.
            mBuildInAccountSecurityPage.lastCategory().addItem(SettingCategoryItem.createRedirectionItem(
                    context.getString(R.string.setting_change_password),
                    "cmp://com.nd.sdp.uc_component/modify_password"
            )
                    .setShowInGuest(false)
                    .setShowInThirdLogin(false));
        }
    }

    private void createBuildInAppManagementPage(Context context) {
        mBuildInAppManagementPage = new SettingPage();
        // This item is gated by isShowTabConfig, the same flag as the root entry that leads to
        // this page.
        if (mConfig.isShowTabConfig()) {
            mBuildInAppManagementPage.lastCategory().addItem(SettingCategoryItem.createRedirectionItem(
                    context.getString(R.string.setting_tab_design),
                    ComponentPageFactory.CMP_URL_TAB_DESIGN)
                    .setShowInGuest(true)
                    .setShowInThirdLogin(true));
        }
    }

    private void createBuildInFeedbackPage(Context context) {
        mBuildInFeedbackPage = new SettingPage();
        // Both items share the page's last category, feedback first, then upload log.
        if (mConfig.isShowFeedback()) {
            mBuildInFeedbackPage.lastCategory().addItem(SettingCategoryItem.createRedirectionItem(
                    context.getString(R.string.setting_advices_and_feedback),
                    "cmp://com.nd.oa.user_feedback/user_feedback")
                    .setShowInGuest(true)
                    .setShowInThirdLogin(true));
        }
        // uplead log
        if (mConfig.isShowUploadLog()) {
            mBuildInFeedbackPage.lastCategory().addItem(SettingCategoryItem.createEventItem(
                    context.getString(R.string.setting_upLoad_Log),
                    "com.nd.social.appsetting.EVENT_UPLOAD_LOG")
                    .setShowInGuest(true)
                    .setShowInThirdLogin(true));
        }
    }

    /**
     * 获取配置页面
     * 根页面：有网络，且不是Guest，通过服务获取，如果获取失败，通过getRootSettingPageBuildIn()返回内置根页面数据，
     * 根页面无网络或Guest时：通过getRootSettingPageBuildIn()返回内置根页面数据
     *
     * @param identifier
     * @return
     * @throws Exception
     */
    public SettingPage getSettingPage(SettingPageIdentifier identifier) throws Exception {
        // Passes cache=false, so a root request always goes through the network and guest check
        // and, when online, a service fetch.
        return getSettingPage(identifier, false);
    }

    /**
     * Returns the built-in root when offline or a guest, and null to tell getRootSettingPage to
     * try the service.
     */
    private SettingPage checkNetAndGuest() {
        if (mContext == null) {
            mContext = AppFactory.instance().getApplicationContext();
        }
        //无网络或Guest
        if (!NetworkUtils2.isNetworkAvailable(mContext) || GlobalHelper.INSTANCE.isGuest()) {
            return getRootSettingPageBuildIn();
        }
        return null;
    }

    /**
     * 获取配置页面
     * 根页面且使用缓存：返回缓存的根页面，无缓存时使用内置根页面数据
     * 根页面：无网络或Guest时通过getRootSettingPageBuildIn()返回内置根页面数据，否则，通过服务获取，如果获取失败，通过getRootSettingPageBuildIn()返回内置根页面数据
     * 子页面：isBuildIn为true时通过内置数据填充，否则通过服务获取，抛出异常不处理，外部处理提示
     * @param identifier
     * @return
     * @throws Exception
     */
    public SettingPage getSettingPage(SettingPageIdentifier identifier, boolean cache) throws Exception {
        // The cached path makes no network call: it returns whatever an earlier fetch stored, or
        // seeds the cache with the built-in root, e.g. a first cached call after init yields the
        // built-in root.
        if (cache && isRootPage(identifier)) {
            if (mRootCachePage == null) {
                mRootCachePage = getRootSettingPageBuildIn();
            }
            return mRootCachePage;
        }

        SettingPage settingPage;

        // A null identifier counts as root, so getSettingPage(null, false) fetches the root page.
        if (isRootPage(identifier)) {
            settingPage = getRootSettingPage(identifier);
        } else {
            settingPage = getChildSettingPage(identifier);
        }
        return settingPage;
    }

    @SuppressWarnings("all")
    private SettingPage getRootSettingPage(SettingPageIdentifier identifier) {

        SettingPage settingPage = checkNetAndGuest();
        // The offline or guest result is returned without touching mRootCachePage, so a later
        // cached call may still return an earlier fetched page.
        if (settingPage != null) {
            return settingPage;
        }

        try {
            SettingPage page = mService.fetchSettingPage(GlobalHelper.INSTANCE.getUid(), identifier, true);
            // A null page and an exception both fall through to the built-in fallback, so this
            // method always returns a page once init has built it.
            if (page != null) {
                mRootCachePage = page;
                return mRootCachePage;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fallback is cached as well, so a cached request after a failed fetch returns the
        // built-in root.
        mRootCachePage = getRootSettingPageBuildIn();
        return mRootCachePage;
    }

    private SettingPage getRootSettingPageBuildIn() {
        return mBuildInRootPage;
    }

    private SettingPage getChildSettingPage(SettingPageIdentifier identifier) throws Exception {
        // Only reached for non-root identifiers, so the identifier is non-null here; service
        // exceptions are not caught and reach the caller of getSettingPage.
        return isBuildIn(identifier) ? getChildSettingPageBuildIn(identifier) : mService.fetchSettingPage(GlobalHelper.INSTANCE.getUid(), identifier, true);
    }

    private SettingPage getChildSettingPageBuildIn(SettingPageIdentifier identifier) {
        // The four names match those isBuildIn accepts, so the null at the end is not returned
        // when this is called through getChildSettingPage.
        if ("com.nd.social.appsetting.PAGE_NAME_INTERNAL_GENERAL_SETTINGS".equals(identifier.getName())) {
            return mBuildInGeneralSettingsPage;
        }
        if ("com.nd.social.appsetting.PAGE_NAME_INTERNAL_ACCOUNT_SECURITY".equals(identifier.getName())) {
            return mBuildInAccountSecurityPage;
        }
        if ("com.nd.social.appsetting.PAGE_NAME_INTERNAL_APP_MANAGEMENT".equals(identifier.getName())) {
            return mBuildInAppManagementPage;
        }
        if ("com.nd.social.appsetting.PAGE_NAME_INTERNAL_HELP_AND_FEEDBACK".equals(identifier.getName())) {
            return mBuildInFeedbackPage;
        }
        return null;
    }

    /**
     * 判断是否是根页面
     *
     * @return
     */
    private boolean isRootPage(SettingPageIdentifier identifier) {
        // Null is treated as root, so getSettingPage accepts a null identifier.
        return identifier == null || identifier.isRootPage();
    }

    public boolean isBuildIn(SettingPageIdentifier identifier) {
        // Unlike isRootPage, this needs a non-null identifier, and for a child page a non-null
        // name, since a switch on a null String throws NullPointerException.
        if (!identifier.isRootPage()) {
            switch (identifier.getName()) {
                case "com.nd.social.appsetting.PAGE_NAME_INTERNAL_GENERAL_SETTINGS":
                case "com.nd.social.appsetting.PAGE_NAME_INTERNAL_ACCOUNT_SECURITY":
                case "com.nd.social.appsetting.PAGE_NAME_INTERNAL_APP_MANAGEMENT":
                case "com.nd.social.appsetting.PAGE_NAME_INTERNAL_HELP_AND_FEEDBACK":
                    return true;
            }
            return false;
        }
        // Root identifiers report true; getSettingPage routes roots by isRootPage and does not
        // call this for them.
        return true;
    }

}
