/*
 * Registers a set of share events with AppFactory, reads share-menu visibility flags and service
 * URLs from component configuration, and turns each incoming event's parameter map into a
 * ShareObject handed to ShareActivity, DirectShareFactory, ShareBox or the Weibo result handler.
 * Static fields hold the config flags, the registered custom menus, the short-URL base, the
 * download service name and the latest "shareExtend" value, so other classes read them through
 * static getters, and those only carry config values once afterInit has run. The framework is
 * expected to call afterInit (events and config), then afterInitByAsyn (image loader and script
 * interface), before receiveEvent dispatches on the method name. Shared target URLs get the
 * encoded app id appended unless the caller passes share_auto_add_appid as false.
 */
package com.nd.android.socialshare.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.socialshare.ShareBox;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.android.socialshare.bean.SocialShareCustomMenu;
import com.nd.android.socialshare.bean.SocialShareMenu;
import com.nd.android.socialshare.direct.DirectShareFactory;
import com.nd.android.socialshare.js.ShareJsInterface;
import com.nd.android.socialshare.sdk.utils.ToastUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.commonsdk.IShortUrlConfig;
import com.nd.social.commonsdk.ShortUrlConfigManager;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Most state is static, so every instance of this component and every static caller see the same
 * flags, menus and extend object; the last afterInit to run sets the values.
 */
public class ShareComponent extends ComponentBase {
    private static final String TAG = ShareComponent.class.getSimpleName();

    /**
     * Each EVENT_ name is bound in afterInit to the METHOD_ string that follows it, and
     * receiveEvent compares methodName against those same strings, so a value changed on one side
     * must change on both.
     */
    private static final String EVENT_POST_SHARE = "event_post_share";
    private static final String METHOD_POST_SHARE = "method_post_share";
    public static final String SHARE_EVENT_AUTHORIZE_CALLBACK = "event_authorize_callback";
    private static final String METHOD_AUTHORIZE_CALLBACK = "method_authorize_callback";
    private static final String EVENT_SHARE_REGISTER_MENU = "event_socialshare_register_menu";
    private static final String METHOD_SHARE_REGISTER_MENU = "method_socialshare_register_menu";
    private static final String EVENT_SOCIAL_SHARE_PRESENT_COMPONENT_MENU = "event_socialshare_present_component_menu";
    private static final String METHOD_SOCIAL_SHARE_PRESENT_COMPONENT_MENU = "method_socialshare_present_component_menu";
    private static final String EVENT_SOCIAL_SHARE_PRESENT_MENU = "event_socialshare_present_menu";
    private static final String METHOD_SOCIAL_SHARE_PRESENT_MENU = "method_socialshare_present_menu";
    private static final String EVENT_SOCIAL_SHARE_ABLE = "event_socialshare_able";
    /**
     * No receiveEvent branch handles this method string; its value equals the name of the public
     * method_socialshare_able method further down.
     */
    private static final String METHOD_SOCIAL_SHARE_ABLE = "method_socialshare_able";
    private static final String EVENT_SOCIAL_SHARE_DIRECT_SHARE = "event_socialshare_direct_share";
    private static final String METHOD_SOCIAL_SHARE_DIRECT_SHARE = "method_socailshare_direct_share";
    private static final String EVENT_SOCIAL_SHARE_DIRECT_SHARE_ON_NEW_INTENT = "event_socialshare_direct_share_on_new_intent";
    private static final String METHOD_SOCIAL_SHARE_DIRECT_SHARE_ON_NEW_INTENT = "method_socailshare_direct_share_on_new_intent";

    /**
     * Used as a prefix on each disk-cache file name rather than as a directory, so a cached file
     * is named "share" followed by the MD5-based name of the image URI.
     */
    private static final String DISK_FOLDER_NAME = "share";

    /**
     * The first three keys are stored as raw strings in mComponentDataMap and read back through
     * getConfigValue; the remaining keys are read as booleans straight into the static flags
     * below.
     */
    public static final String SHOW_CMP_SHARE_ITEM = "showCmpShareItem";
    public static final String SHOW_MESSAGE_SHARE_ITEM = "showMessageShareItem";
    public static final String SHOW_SOCIAL_SHARE_ITEM = "showSocialShareItem";
    private static final String SHOW_FACEBOOK_SHARE_ITEM = "showFacebookShareItem";
    private static final String SHOW_MESSENGER_SHARE_ITEM = "showMessengerShareItem";
    private static final String SHOW_TWITTER_SHARE_ITEM = "showTwitterShareItem";
    private static final String SUPPORT_TWITTER_SHARE_ITEM = "support_twitter_share";
    private static final String SUPPORT_LINE_SHARE_ITEM = "support_line_share";
    private static final String SUPPORT_FACEBOOK_MESSENGER_SHARE_ITEM = "support_facebook_messenger_share";

    /**
     * These stay false until afterInit reads the component config, and every getter below returns
     * them unchanged except isShowTwitterShare, which combines two.
     */
    private static boolean SHOW_FACEBOOK_SHARE = false;
    private static boolean SHOW_MESSENGER_SHARE = false;
    private static boolean SUPPORT_FACEBOOK_MESSENGER_SHARE = false;

    private static boolean SHOW_TWITTER_SHARE = false;
    private static boolean SUPPORT_TWITTER_SHARE = false;
    private static boolean SUPPORT_LINE_SHARE = false;

    /**
     * Holds the "shareExtend" entry of the most recent post, present-menu or direct-share event;
     * each such event overwrites it with whatever the map holds for that key.
     */
    private static Object extend;

    /**
     * URI-encoded app id from the environment; it stays null when the environment value is empty,
     * and formatTargetUrl then leaves URLs unchanged.
     */
    private String mSdpAppId;
    /**
     * Keyed by menu id, so registering the same id again replaces the earlier menu; being a
     * HashMap, its iteration order is not registration order.
     */
    private static Map<String, SocialShareMenu> mShareMenuMap = new HashMap<String, SocialShareMenu>();
    /**
     * Values are the strings from config, defaulting to "false", parsed later with
     * ShareBox.convertStringToBoolean.
     */
    private static HashMap<String, String> mComponentDataMap = new HashMap<String, String>();

    /**
     * Nothing is set up here; all setup happens in afterInit and afterInitByAsyn.
     */
    @Override
    public void onInit() {

    }

    /**
     * Returns null for any key afterInit did not store, and for every key before afterInit has
     * run.
     */
    public static String getConfigValue(String key) {
        return mComponentDataMap.get(key);
    }

    /**
     * Both are null before afterInit and become "" after it when the service config has no entry,
     * because getServerUrl never returns null.
     */
    private static String mShortUrl;
    private static String mCsDownloadServiceName;

    public static String getShortUrl() {
        return mShortUrl;
    }

    public static String getCsDownloadServiceName() {
        return mCsDownloadServiceName;
    }

    /**
     * Registers every share event, then snapshots config into static fields; events can arrive
     * only once registration is done.
     */
    @Override
    public void afterInit() {
        super.afterInit();
        AppFactory.instance().registerEvent(getContext(), EVENT_POST_SHARE, getId(), METHOD_POST_SHARE, true);
        AppFactory.instance().registerEvent(getContext(), SHARE_EVENT_AUTHORIZE_CALLBACK, getId(), METHOD_AUTHORIZE_CALLBACK, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_SHARE_REGISTER_MENU, getId(), METHOD_SHARE_REGISTER_MENU, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_SOCIAL_SHARE_PRESENT_COMPONENT_MENU, getId(), METHOD_SOCIAL_SHARE_PRESENT_COMPONENT_MENU, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_SOCIAL_SHARE_PRESENT_MENU, getId(), METHOD_SOCIAL_SHARE_PRESENT_MENU, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_SOCIAL_SHARE_ABLE, getId(), METHOD_SOCIAL_SHARE_ABLE, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_SOCIAL_SHARE_DIRECT_SHARE, getId(), METHOD_SOCIAL_SHARE_DIRECT_SHARE, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_SOCIAL_SHARE_DIRECT_SHARE_ON_NEW_INTENT, getId(), METHOD_SOCIAL_SHARE_DIRECT_SHARE_ON_NEW_INTENT, true);

        // Stored as strings, not booleans, so callers parse them at the point of use.
        mComponentDataMap.put(SHOW_SOCIAL_SHARE_ITEM, getComponentConfigBean().getProperty(SHOW_SOCIAL_SHARE_ITEM, "false"));
        mComponentDataMap.put(SHOW_CMP_SHARE_ITEM, getComponentConfigBean().getProperty(SHOW_CMP_SHARE_ITEM, "false"));
        mComponentDataMap.put(SHOW_MESSAGE_SHARE_ITEM, getComponentConfigBean().getProperty(SHOW_MESSAGE_SHARE_ITEM, "false"));
        SUPPORT_FACEBOOK_MESSENGER_SHARE = getComponentConfigBean().getPropertyBool(SUPPORT_FACEBOOK_MESSENGER_SHARE_ITEM, false);
        SHOW_FACEBOOK_SHARE = getComponentConfigBean().getPropertyBool(SHOW_FACEBOOK_SHARE_ITEM, false);
        SHOW_MESSENGER_SHARE = getComponentConfigBean().getPropertyBool(SHOW_MESSENGER_SHARE_ITEM, false);
        SUPPORT_TWITTER_SHARE = getComponentConfigBean().getPropertyBool(SUPPORT_TWITTER_SHARE_ITEM, false);
        SHOW_TWITTER_SHARE = getComponentConfigBean().getPropertyBool(SHOW_TWITTER_SHARE_ITEM, false);
        SUPPORT_LINE_SHARE = getComponentConfigBean().getPropertyBool(SUPPORT_LINE_SHARE_ITEM, false);
        // The short-URL provider below reads mShortUrl each time getBaseUrl is called, so it
        // returns whatever the field holds at that moment, not a copy taken here.
        mShortUrl = getServerUrl("shorturl_url");

        ShortUrlConfigManager.INSTANCE.setStoreConfig(new IShortUrlConfig() {
            @Override
            public String getBaseUrl() {
                return mShortUrl;
            }
        });
        mCsDownloadServiceName = getServerUrl("cs_download_service_name");
        //处理应用互通逻辑
        String sdpAppId = AppFactory.instance().getEnvironment("appid", "");
        if (!TextUtils.isEmpty(sdpAppId)) {
            mSdpAppId = Uri.encode(sdpAppId);
        }
    }

    /**
     * Returns the flag read in afterInit, false before that.
     */
    public static boolean isSupportFacebookMessengerShare() {
        return SUPPORT_FACEBOOK_MESSENGER_SHARE;
    }

    public static boolean isShowFacebookShare() {
        return SHOW_FACEBOOK_SHARE;
    }

    public static boolean isShowMessengerShare() {
        return SHOW_MESSENGER_SHARE;
    }

    /**
     * Both the support flag and the show flag must be true; support true with show false yields
     * false.
     */
    public static boolean isShowTwitterShare() {
        return SUPPORT_TWITTER_SHARE && SHOW_TWITTER_SHARE;
    }


    /**
     * 是否显示Line分享
     *
     * @return 是否显示
     */
    public static boolean isShowLineShare() {
        return SUPPORT_LINE_SHARE;
    }



    /**
     * Configures the process-wide ImageLoader only when nothing has initialised it yet; if another
     * module got there first, its configuration stays and none of these settings apply.
     */
    private void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            // Thread priority NORM_PRIORITY - 2 is 3; the memory cache is limited to 4 * 1024 *
            // 1024 = 4,194,304 bytes with LRU eviction; LIFO processing loads the most recently
            // requested image first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheFileNameGenerator(new FileNameGenerator() {
                        @Override
                        public String generate(String imageUri) {
                            return DISK_FOLDER_NAME + new Md5FileNameGenerator().generate(imageUri);
                        }
                    })
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * Runs after afterInit; the application context is passed so the singleton loader does not
     * hold on to a shorter-lived context, and ShareJsInterface is registered as a script method
     * provider.
     */
    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        initImageLoader(getContext().getApplicationContext());
        AppFactory.instance().registerScriptMethod(new ShareJsInterface());
    }

    /**
     * Builds a fresh list of the registered menus on each call, in HashMap order; it is empty when
     * no menu has been registered.
     */
    public static List<SocialShareMenu> getSocialShareMenuList() {
        List<SocialShareMenu> socialShareMenuList = new ArrayList<SocialShareMenu>();
        Iterator iterator = mShareMenuMap.entrySet().iterator();
        Map.Entry entry = null;
        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            socialShareMenuList.add((SocialShareMenu) entry.getValue());
        }

        return socialShareMenuList;
    }

    /**
     * 获取服务器地址
     */
    private String getServerUrl(String serverKey) {
        String serverUrl = "";
        if (TextUtils.isEmpty(serverKey))
            return serverUrl;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(getId());
            if (configBean != null)
                return configBean.getProperty(serverKey, "");
        }

        return serverUrl;
    }

    /**
     * True until a REGISTER_MENU event stores a menu that passes the id, title and click-event
     * checks.
     */
    public static boolean isSocialSharmenuEmpty() {
        return mShareMenuMap.isEmpty();
    }

    private String neddAutoAddAppid(MapScriptable param) {
        boolean autoAppId = true;
        Object autoAppIdObj = param.get("share_auto_add_appid");
        if (autoAppIdObj instanceof Boolean) {
            autoAppId = (boolean) autoAppIdObj;
        }

        String targetUrl = "";
        if (param.get("share_target_url") instanceof String) {
            targetUrl = (String) param.get("share_target_url");
        } else if (param.get("shareJumpWebURL") instanceof String) {
            targetUrl = (String) param.get("shareJumpWebURL");
        }

        if (autoAppId) {
            targetUrl = formatTargetUrl(targetUrl);
        }

        return targetUrl;
    }

    /**
     * Dispatches on methodName; every path returns super.receiveEvent except a direct share with
     * no String shareType, which returns null.
     */
    @Override
    public MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // The parameters are logged only when param is non-null.
        if (param != null)
            Logger.i("BackpackComponent", "receiveEvent:" + methodName + ", param:" + param.toString());
        if (!TextUtils.isEmpty(methodName)) {
            if (METHOD_POST_SHARE.equals(methodName) && param != null) {
                // The activity comes from the share_activity_inst entry, not from the context
                // argument; if that entry does not resolve to an Activity, nothing is shared.
                Object objContext = param.get("share_activity_inst");
                Activity activity = null;
                if (objContext != null && (objContext instanceof Context)) {
                    activity = StyleUtils.contextThemeWrapperToActivity((Context) objContext);
                }

                if (activity == null) {
                    Logger.e(TAG, "context is not Activity");
                    return super.receiveEvent(context, methodName, param);
                }

                String title = (String) param.get("share_title");
                String content = (String) param.get("share_content");
                // Unlike the present-menu branch, the target URL is resolved even when
                // shareJumpWebURL is absent, because share_target_url is tried first.
                String targetUrl = neddAutoAddAppid(param);
                String imgUrl = (String) param.get("share_image_url");
                Integer imgResId = (Integer) param.get("share_image_res_id");
                String audioUrl = (String) param.get("share_audio_url");
                String videoUrl = (String) param.get("share_video_url");
                String appWebsiteUrl = (String) param.get("share_app_website_url");
                Object extendObj = param.get("shareExtend");
                // Set before ShareActivity starts so the value is in place for any later getExtend
                // call.
                setExtend(extendObj);

                ShareObject share = new ShareObject(title, content, targetUrl, imgUrl, imgResId, audioUrl, videoUrl, appWebsiteUrl);
                // Uses fixed true and false flags rather than the configured visibility values.
                ShareActivity.start(activity, share, true, false);
            } else if (METHOD_AUTHORIZE_CALLBACK.equals(methodName) && param != null) {
                // Request code, result code and intent are passed unchanged to
                // ShareBox.authorizeCallBack.
                int requestCode = (Integer) param.get("share_request_code");
                int resultCode = (Integer) param.get("share_result_code");
                Intent data = (Intent) param.get("share_data");
                ShareBox.getInstance().authorizeCallBack(requestCode, resultCode, data);
            } else if (METHOD_SHARE_REGISTER_MENU.equals(methodName) && param != null) {
                // Each field is type-checked and optional; a missing field only logs, and
                // menu_need_input defaults to true when it is not a Boolean.
                SocialShareMenu menu = new SocialShareMenu();
                String menuId = null;
                Object menuIdObj = param.get("menu_id");
                if (menuIdObj instanceof String) {
                    menuId = (String) menuIdObj;
                    menu.setId(menuId);
                } else {
                    Logger.e(TAG, "menu_id is empty");
                }

                Object titleIdObj = param.get("menu_title_id");
                if (titleIdObj instanceof Integer) {
                    menu.setTitleResId((Integer) titleIdObj);
                } else {
                    Logger.d(TAG, "menu_title_id is empty");
                }

                Object titleObj = param.get("menu_title");
                if (titleObj instanceof String) {
                    menu.setTitle((String) titleObj);
                } else {
                    Logger.d(TAG, "menu_title is empty");
                }

                Object iconObj = param.get("menu_icon");
                if (iconObj instanceof Integer) {
                    menu.setIcon((Integer) iconObj);
                } else {
                    Logger.d(TAG, "menu_icon is empty");
                }

                Object clickObj = param.get("menu_click_event_name");
                if (clickObj instanceof String) {
                    menu.setClickEventName((String) clickObj);
                } else {
                    Logger.e(TAG, "menu_click_event_name is empty");
                }

                Object showInputObj = param.get("menu_need_input");
                if (showInputObj instanceof Boolean)
                    menu.setNeedInput((Boolean) showInputObj);
                else {
                    menu.setNeedInput(true);
                    Logger.d(TAG, "menu_need_input is empty");
                }

                // The menu is stored only if it has an id, a title as getTitle(context) returns
                // it, and a click event name; otherwise it is dropped without a separate log line.
                if (!TextUtils.isEmpty(menuId) && !TextUtils.isEmpty(menu.getTitle(context)) && !TextUtils.isEmpty(menu.getClickEventName())) {
                    mShareMenuMap.put(menuId, menu);
                }
            } else if ((METHOD_SOCIAL_SHARE_PRESENT_MENU.equals(methodName) || METHOD_SOCIAL_SHARE_PRESENT_COMPONENT_MENU.equals(methodName)) && param != null) {
                // Both present variants take the activity from the event's context argument rather
                // than from a param entry.
                Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
                if (activity == null) {
                    Logger.e(TAG, "context is not Activity");
                    return super.receiveEvent(context, methodName, param);
                }

                String title = null;
                Object titleObj = param.get("shareTitle");
                if (titleObj instanceof String) {
                    title = (String) titleObj;
                } else {
                    Logger.e(TAG, "shareTitle is empty");
                }

                String targetUrl = null;
                Object targetObj = param.get("shareJumpWebURL");
                if (targetObj instanceof String) {
                    // The URL is resolved only when shareJumpWebURL is a String, yet
                    // neddAutoAddAppid still prefers share_target_url when both are present.
                    targetUrl = neddAutoAddAppid(param);
                } else {
                    Logger.e(TAG, "shareJumpWebURL is empty");
                }

                // getValue turns missing or non-String entries into "", so these fields are never
                // null.
                String content = getValue(param, "shareContent");
                String url = getValue(param, "shareImgURL");
                String dentryId = getValue(param, "shareImgDentryId");
                String localPath = getValue(param, "shareImgLocalPath");
                String targetCMP = getValue(param, "shareJumpCmpURL");
                Map<String,String> addition = (Map<String, String>) param.get("shareAddition");
                Integer resId = null;
                Object resIdObj = param.get("shareImgResId");
                if (resIdObj instanceof Integer) {
                    resId = (Integer) resIdObj;
                }
                String bizType = getValue(param, "shareBizType");
                Object extendObj = param.get("shareExtend");
                setExtend(extendObj);

                // The outer branch already restricts methodName to these two values, so this
                // reduces to a non-empty title check; with no title, no activity opens.
                if ((METHOD_SOCIAL_SHARE_PRESENT_MENU .equals(methodName) && !TextUtils.isEmpty(title)) || (METHOD_SOCIAL_SHARE_PRESENT_COMPONENT_MENU .equals(methodName) && !TextUtils.isEmpty(title))) {
                    ShareObject share = new ShareObject(title, content, url, dentryId, resId, targetUrl, targetCMP, "", bizType,addition);
                    share.setLocalPathImg(localPath);
                    if (METHOD_SOCIAL_SHARE_PRESENT_MENU.equals(methodName)) {
                        // The plain menu takes both visibility flags from config; the component
                        // menu below always passes false for social and true for component
                        // sharing.
                        final boolean bShowSocialShare = ShareBox.getInstance().convertStringToBoolean(getConfigValue(SHOW_SOCIAL_SHARE_ITEM));
                        final boolean bShowCmpShare = ShareBox.getInstance().convertStringToBoolean(getConfigValue(SHOW_CMP_SHARE_ITEM));
                        ShareActivity.start(activity, share, bShowSocialShare, bShowCmpShare, SocialShareCustomMenu.convertToSocialShareCustomMenu((String) param.get("customIcon")));
                    } else {
                        ShareActivity.start(activity, share, false, true, SocialShareCustomMenu.convertToSocialShareCustomMenu((String) param.get("customIcon")));
                    }
                }
            } else if (METHOD_SOCIAL_SHARE_DIRECT_SHARE.equals(methodName)) {
                // A null param is reported with the same "context is not Activity" message as a
                // missing activity.
                Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
                if (activity == null || param == null) {
                    Logger.e(TAG, "context is not Activity");
                    return super.receiveEvent(context, methodName, param);
                }

                String shareType = "";
                Object shareTypeObj = param.get("shareType");
                if (shareTypeObj instanceof String) {
                    shareType = (String) shareTypeObj;
                } else {
                    Logger.e(TAG, "shareType is empty");
                    // Returns null directly instead of delegating to super.
                    return null;
                }

                String title = null;
                Object titleObj = param.get("shareTitle");
                if (titleObj instanceof String) {
                    title = (String) titleObj;
                } else {
                    Logger.e(TAG, "shareTitle is empty");
                }

                String targetUrl = null;
                Object targetObj = param.get("shareJumpWebURL");
                if (targetObj instanceof String) {
                    targetUrl = neddAutoAddAppid(param);
                } else {
                    Logger.e(TAG, "shareJumpWebURL is empty");
                }


                String content = getValue(param, "shareContent");
                String url = getValue(param, "shareImgURL");
                String dentryId = getValue(param, "shareImgDentryId");
                String targetCMP = getValue(param, "shareJumpCmpURL");
                Integer resId = null;
                Object resIdObj = param.get("shareImgResId");
                if (resIdObj instanceof Integer) {
                    resId = (Integer) resIdObj;
                }
                String bizType = getValue(param, "shareBizType");

                Object extendObj = param.get("shareExtend");
                setExtend(extendObj);

                // Passes null for the addition map and sets no local image path, unlike the
                // present-menu branch.
                ShareObject share = new ShareObject(title, content, url, dentryId, resId, targetUrl, targetCMP, "", bizType, null);

                // DirectShareFactory receives the raw shareType string along with the activity and
                // share object.
                new DirectShareFactory(activity, shareType, share).startShare();
            } else if (METHOD_SOCIAL_SHARE_DIRECT_SHARE_ON_NEW_INTENT.equals(methodName)) {
                // Only runs when the event context is an Activity; a new WbShareHandler is created
                // for each event and given the intent from the "intent" entry.
                if (context instanceof Activity) {
                    // 处理微博分享返回的结果
                    WbShareHandler mShareHandler = new WbShareHandler((Activity) context);
                    Intent intent = (Intent) param.get("intent");
                    mShareHandler.doResultIntent(intent, new WbShareCallback() {
                        @Override
                        public void onWbShareSuccess() {
                            // Each Weibo result maps to one toast: success, cancel or failure.
                            ToastUtil.show(R.string.umeng_send_success);
                        }

                        @Override
                        public void onWbShareCancel() {
                            ToastUtil.show(R.string.umeng_share_cancel);
                        }

                        @Override
                        public void onWbShareFail() {
                            ToastUtil.show(R.string.umeng_share_failed);
                        }
                    });
                }
            }
        }
        return super.receiveEvent(context, methodName, param);
    }

    /**
     * Static, so it returns the value from the most recent share event handled by any instance.
     */
    public static Object getExtend() {
        return extend;
    }

    public static void setExtend(Object extend) {
        ShareComponent.extend = extend;
    }

    private String formatTargetUrl(String pTargetUrl) {
        String targetUrl = "";
        if (TextUtils.isEmpty(pTargetUrl)) {
            return targetUrl;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(pTargetUrl);
        if (!TextUtils.isEmpty(mSdpAppId)) {
            if (pTargetUrl.indexOf("?") == -1) {
                builder.append("?");
            } else {
                builder.append("&");
            }
            builder.append("sdp-app-id=");
            builder.append(mSdpAppId);
        }

        targetUrl = builder.toString();
        return targetUrl;
    }

    /**
     * Returns "" for absent or non-String values so that callers never deal with null.
     */
    private String getValue(MapScriptable map, String key) {
        Object value = map.get(key);
        if (value instanceof String) {
            return (String) value;
        }
        return "";
    }

    /**
     * Because && binds tighter than ||, the result is true when social sharing is shown, or when
     * component sharing is shown and at least one menu exists. Otherwise the map has no "result"
     * key at all: social "false", component "true" and no menus gives an empty map.
     */
    public MapScriptable method_socialshare_able(MapScriptable param) {
        MapScriptable data = new MapScriptable();
        final boolean bShowSocialShare = ShareBox.getInstance().convertStringToBoolean(getConfigValue(SHOW_SOCIAL_SHARE_ITEM));
        final boolean bShowCmpShare = ShareBox.getInstance().convertStringToBoolean(getConfigValue(SHOW_CMP_SHARE_ITEM));
        if (bShowSocialShare || bShowCmpShare && !ShareComponent.isSocialSharmenuEmpty()) {
            data.put("result", true);
        }
        return data;
    }

    /**
     * Runs the base logout handling first, then clears ShareBox's cached data; flags, menus and
     * extend are left as they are.
     */
    @Override
    public void logOutEvent(MapScriptable data) {
        super.logOutEvent(data);
        //清除提供的数据缓存
        ShareBox.getInstance().clearCache();
    }



    /**
     * No teardown; the static flags, menus and extend value outlive the instance.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * The component exposes no pages: goPage and goPageForResult do nothing, and getPage returns
     * null.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
