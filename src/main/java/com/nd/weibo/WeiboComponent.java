package com.nd.weibo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.FileUploader;
import com.nd.android.weiboui.activity.MicroblogBestSignActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogGroupListActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogMoodActivity;
import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.android.weiboui.activity.MicroblogTopicPartitionActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.MicroblogListUtils;
import com.nd.android.weiboui.MicroblogUserHelper;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.PushDataContentInfo;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.CommentDraftCache;
import com.nd.android.weiboui.business.CommentMenuManager;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.MicroblogSyncManager;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.TaskDoneNotifier;
import com.nd.android.weiboui.fragment.microblogList.MicroblogTaskParam;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.android.weiboui.provider.TopicPartitionNetSearchProvider;
import com.nd.android.weiboui.provider.WeiboSearchProvider;
import com.nd.android.weiboui.utils.common.SharedPreferencesUtils;
import com.nd.android.weiboui.utils.weibo.MicroblogBroadcaster;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.MicroblogInfoCache;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.android.weiboui.utils.weibo.WeiboPreferences;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentService;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.SocialCommonToastUtil;
import utils.SocialShareUtils;
import utils.StackManager;

public class WeiboComponent extends ComponentBase {

    public static final String TAG = WeiboComponent.class.getName();
    /**
     * Sets the unread bucket on the intent and sends it on the local broadcast bus, which keeps it
     * inside this app process.
     */
    private void putNeedAddProperty(Intent intent, String value) {
        intent.putExtra("pushunread", value);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Turns a push payload into a local "wb_push_unread_msg" broadcast. The "pushunread" extra
     * names the unread bucket: "at_object", "comment", "at_comment" or "praise". Nothing is sent
     * when the content cannot be parsed, when the category or user type is empty, or when the
     * category is not one of the three handled here.
     */
    private void sendCorrectMessage(MapScriptable obj) {
        Intent intent = new Intent("com.nd.android.weibo.wb_push_unread_msg");
        PushDataContentInfo item = MicroblogInfoCache.parsePushContent(String.valueOf(obj.get("content")));
        if (item != null) {
            String categoryString = item.getCategory();
            String userType = item.getUserType();
            if (!TextUtils.isEmpty(categoryString) && !TextUtils.isEmpty(userType)) {
                // A "MICROBLOG" push whose user type is not "at_users" falls through to the
                // comment rules. So a "root_users" push is counted as "comment", and any other
                // user type as "at_comment".
                switch (categoryString) {
                    case "MICROBLOG":
                        if (userType.equals("at_users")) {
                            putNeedAddProperty(intent, "at_object");
                            break;
                        }
                        // falls through
                    case "MICROBLOG_COMMENT":
                        if (userType.equals("root_users")) {
                            putNeedAddProperty(intent, "comment");
                        } else {
                            putNeedAddProperty(intent, "at_comment");
                        }
                        break;
                    case "MICROBLOG_PRAISE":
                        putNeedAddProperty(intent, "praise");
                        break;
                    // Unknown categories return before any broadcast, so the receiver never sees
                    // an extra it does not understand.
                    default:
                        return;
                }
            }
        }
    }

    public static final String WEIBO_COMPONENT_ID = "com.nd.social.weibo";

    public static final String METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE = "microblog_on_idol_weibo_news_count_change";
    private static final String METHOS_ON_IDOL_WEIBO_STATE_CHANGE     = "microblog_on_idol_weibo_state_change";
    public static final String METHOD_SHARE_MENU_CLICK_EVENT_NAME     = "method_share_to_weibo";

    private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";

    public static final String EVENT_ON_FOLLOW                      = "follow";
    public static final String EVENT_ON_UN_FOLLOW                   = "unFollow";
    private static final String EVENT_GET_CACHE_INFO                = "event_appsetting_get_cache_info";
    public static final String EVENT_SHARE_MENU_CLICK_EVENT_NAME    = "event_share_to_weibo";
    private static final String HANDLE_CHANGE_AVATAR                = "changeAvatar";
    private static final String HANDLE_GET_MAX_DATA                 = "microblog_get_max_data";
    private static final String HANDLE_GET_MAX_DATA_KEY             = "max_data";
    private static final String HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME = "microblog_topicsPartition_get_max_data";

    private static final String METHOD_GET_MIC_IN_DAY          = "microblog_get_mic_in_day";
    private static final String METHOD_GET_MIC_ITEM_VIEW       = "microblog_get_item_view";
    private static final String METHOD_GET_MIC_VIEW_TYPE_COUNT = "microblog_get_mic_view_type_count";
    private static final String METHOD_GET_MIC_VIEW_TYPE       = "microblog_get_mic_view_type";
    /**
     * 页面：详情页.
     */
    public static final String PAGE_WEIBO_DETAIL_PAGE               = "weiboDetailPage";
    /**
     * 页面：个人主页
     */
    public static final String PAGE_WEIBO_HOME_PAGE                 = "weiboHomePage";
    /**
     * 页面：关系链页
     */
    public static final String PAGE_WEIBO_RELATION_PAGE             = "weiboRelationPage";

    public static final int MAX_VISIBLE_VISIBILYTY_NUM = 50;
    /**
     * 页面：消息中心
     */
    public static final String PAGE_WEIBO_MESSAGE_BOX_PAGE          = "weiboMessageBoxPage";
    /**
     * 页面：热点微博页
     */
    public static final String PAGE_WEIBO_HOT_PAGE                  = "weiboHotPage";
    /**
     * 页面：话题分区页.
     */
    public static final String PAGE_WEIBO_TOPIC_PARTITION = "weiboTopicsPartition";

    private static final int TYPE_IMAGE = 2;

    /**
     * 页面：群组微博.
     */
    private static final String PAGE_WEIBO_GROUP_WEIBO_LIST = "groupWeiboList";
    /**
     * 页面：局域微博.
     */
    public static final String PAGE_WEIBO_SQUARE_LIST       = "weiboSquareList";
    /**
     * 页面：心情相册页面.
     */
    public static final String PAGE_WEIBO_MOOD              = "weiboMood";

    /**
     * 页面：最佳签到页面.
     */
    public static final String PAGE_WEIBO_BESTSIGN = "bestSign";

    /**
     * 页面：新的最佳签到页面.
     */
    public static final String PAGE_WEIBO_BESTSIGN_NEW = "bestSignNew";

    /**
     * 页面：话题微博列表
     */
    public static final String PAGE_WEIBO_TOPIC_LIST = "topicWeiboList";

    /**
     * 页面：条件微博列表
     */
    public static final String PAGE_WEIBO_SOCPE_WEIBO = "scope_weibo";

    /**
     * 页面：条件签到列表
     */
    public static final String PAGE_WEIBO_SOCPE_WEIBO_SING = "scope_sign";

    /**
     * 页面：发表微博.
     */
    public static final String PAGE_WEIBO_COMPOSE           = "weiboCompose";
    /**
     * 参数：用户id
     */
    public static final String PARAM_UID                    = "uid";
    /**
     * 参数：微博id
     */
    public static final String PARAM_ID                     = "id";
    /**
     * 参数：关注关系类型
     */
    public static final String PARAM_TYPE                   = "type";

    /**
     * 参数：关系链页位置
     */
    public static final String PARAM_POS = "pos";

    /**
     * 目录下载Service的名称.
     */
    public static String sCsDownloadServiceName;

    /**
     * 首页是否隐藏导航.
     */
    public static boolean PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = false;

    /**
     * 转发的功能是否隐藏.
     */
    public static boolean PROPERTY_RETWEET_FUNCTION_HIDE = false;

    /**
     * 详情右上角的按钮是否屏蔽.
     */
    public static boolean PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = false;

    /**
     * 能否点击头像.
     */
    public static boolean PROPERTY_ABLE_TO_CLICK_AVATAR = true;

    /**
     * 来源是否显示.
     */
    public static boolean PROPERTY_SOURCE_SHOW = true;

    /**
     * 热门等级是否显示.
     */
    public static boolean PROPERTY_HOT_LEVEL_SHOW = true;

    /**
     * 首页送花按钮是否隐藏.
     */
    public static boolean PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = false;

    /**
     * 首页发表微博按钮是否隐藏.
     */
    public static boolean PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = false;

    /**
     * 消息中心按钮是否隐藏.
     */
    public static boolean PROPERTY_MESSAGE_BOX_BUTTON_HIDE = false;

    /**
     * 局域界面是否显示.
     */
    public static boolean PROPERTY_SQUARE_VIEW_SHOW = false;

    /**
     * 热门微博是否隐藏.
     */
    public static boolean PROPERTY_HOT_WEIBO_HIDE = false;

    /**
     * 热门等级一.
     */
    public static int PROPERTY_HOT_LEVEL_ONE = 20;

    /**
     * 热门等级二.
     */
    public static int PROPERTY_HOT_LEVEL_TWO = 50;

    /**
     * 热门等级三.
     */
    public static int PROPERTY_HOT_LEVEL_THREE = 90;

    /**
     * 单击头像URL.
     */
    public static String PROPERTY_ON_CLICK_AVATAR = "";

    /**
     * 公网微博标题.
     * */
    public static String PROPERTY_PUBLIC_MICROBLOG_TITLE = "";

    /**
     * 跳转到周边圈子列表页面.
     */
    public static String PROPERTY_CIRCLE_LIST_URL = "";

    /**
     * 指定的用户id.
     */
    public static String PROPERTY_WEIBO_GIVEN_UID = "";

    /**
     * 指定的标题.
     */
    public static String PROPERTY_WEIBO_GIVEN_TITLE = "";

    /**
     * 单击＠的URL.
     */
    public static String PROPERTY_ON_CLICK_AT = "";

    /**
     * 软文隐藏.
     */
    public static boolean PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = true;

    private LocalMicroblogManager localMicroblogManager;

    /**
     * 热门类型列表.
     */
    private static List<Integer> mHotTypeList = new ArrayList<>();

    public static boolean PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO = true;
    public static boolean PROPERTY_PRIVILEGE_PRAISE_ENABLE = false;
    /***动态策略折叠模式的开启和关闭，默认关闭****/
    public static boolean PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE = false;
    /***关注功能是否启用分组****/
    public static boolean PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE = false;
    public static boolean PROPERTY_WEIBO_FRIENDS_PRIVACY = false;
    public static boolean PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = false;
    public static boolean PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE = false;

    public static String PROPERTY_WEIBO_SHARE_WEBURL = null;
    public static String PROPERTY_WEIBO_TOPIC_SHARE_WEBURL = null;
    public static String MENU_ID = "weibo_share_menu_id";

    public static boolean CONFIGNEWS = false;

    public static boolean PROPERTY_WEIBO_BARRAGE_ENABLE = false;
    public static boolean PROPERTY_WEIBO_SEARCH_ENABLE = false;

    public static boolean PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE = false;
    public static int PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT;
    public static int PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT;
    public static boolean PROPERTY_WEIBO_NEWER_INTRO_ENTRANCE_SHOW = false;
    public WeiboComponent() {
    }

    @Override
    public void onInit() {
        init();
    }

    /**
     * Order matters: the static properties and hot-type list must be read before the menu, reward
     * and square managers are built from the same config bean. The receiver is registered last.
     */
    private void init() {
        initConfigs();
        initConfigItem();

        BottomMenuManager.INSTANCE.initWeiboBottomMenuItems(getComponentConfigBean());
        CommentMenuManager.INSTANCE.initWeiboCommentMenuItems(getComponentConfigBean());
        ActionMenuManager.INSTANCE.initActionMenuItems(getComponentConfigBean());
        RewardManager.INSTANCE.initRewardWithConfig(getComponentConfigBean());

        SquareMenuManager.INSTANCE.init(getContext());
        SquareMenuManager.INSTANCE.initMenuWithConfig(getComponentConfigBean());

        initBroadReceiver();
    }

    /**
     * Reads the repeating "typeGroup" and "praiseImageGroup" config groups into static lists,
     * clearing each list first so that a second init does not duplicate entries.
     */
    private void initConfigItem() {
        IConfigBean configBean = getComponentConfigBean();
        if (configBean != null) {
            String groupKey = "typeGroup";
            String itemKey = "hotType";
            mHotTypeList.clear();
            int count = configBean.getGroupItemCount(groupKey);
            for (int i = 0; i < count; i++) {
                String item = configBean.getProperty(groupKey, i, itemKey);
                // The first empty entry ends the hot-type list. Entries with non-digit text are
                // skipped, and 5 is the fallback if a digit string still fails to parse.
                if (TextUtils.isEmpty(item)) {
                    break;
                }
                if (TextUtils.isDigitsOnly(item)) {
                    mHotTypeList.add(StringUtils.parseStringToInt(item, 5));
                }
            }

            PrivilegeManager.praisePicList.clear();
            String groupKeyPraise = "praiseImageGroup";
            int praiseCount = configBean.getGroupItemCount(groupKeyPraise);
            String itemKeyPraise = "praiseImage";
            for (int i = 0; i < praiseCount; i++) {
                String item = configBean.getProperty(groupKeyPraise, i, itemKeyPraise);
                // The first empty praise image stops reading. Because this is the last step of the
                // method, returning here has the same effect as breaking the loop.
                if (TextUtils.isEmpty(item)) {
                    return;
                }
                PrivilegeManager.praisePicList.add(item);
            }
        }
    }

    /**
     * Copies component properties into public statics that the UI reads directly. Each default
     * here must match the initial value of its field, because code can read the fields before init
     * runs.
     */
    public void initConfigs() {
        PROPERTY_HOMEPAGE_TITLE_BAR_HIDE     = getPropertyBool("homePageTitleBarHide", false);
        PROPERTY_RETWEET_FUNCTION_HIDE       = getPropertyBool("retweetFunctionHide", false);
        PROPERTY_DETAIL_RIGHT_BUTTON_HIDE    = getPropertyBool("detailRightButtonHide", false);
        PROPERTY_ABLE_TO_CLICK_AVATAR        = getPropertyBool("ableToClickAvatar", true);
        PROPERTY_ON_CLICK_AVATAR             = getProperty("onClickAvatar");
        PROPERTY_SOURCE_SHOW                 = getPropertyBool("sourceShow", true);
        PROPERTY_HOT_LEVEL_SHOW              = getPropertyBool("microblog_hot_level_show", true);
        PROPERTY_HOT_LEVEL_ONE               = getPropertyInt("microblog_hot_level_one", 20);
        PROPERTY_HOT_LEVEL_TWO               = getPropertyInt("microblog_hot_level_two", 50);
        PROPERTY_HOT_LEVEL_THREE             = getPropertyInt("microblog_hot_level_three", 90);
        PROPERTY_PUBLIC_MICROBLOG_TITLE      = getProperty("public_microblog_title");
        PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = getPropertyBool("flowerButtonHide", false);
        PROPERTY_CIRCLE_LIST_URL             = getProperty("weibo_circle_list_url");
        PROPERTY_SQUARE_VIEW_SHOW            = getPropertyBool("squareViewShow", false);
        PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE   = getPropertyBool("composeWeiboBtnHide", false);
        PROPERTY_HOT_WEIBO_HIDE              = getPropertyBool("hotWeiboHide", false);
        PROPERTY_WEIBO_GIVEN_UID             = getProperty("weiboGivenUid");
        PROPERTY_WEIBO_GIVEN_TITLE           = getProperty("weiboGivenTitle");
        PROPERTY_MESSAGE_BOX_BUTTON_HIDE     = getPropertyBool("weiboMessageBoxHide", false);
        PROPERTY_ON_CLICK_AT                 = getProperty("onClickAt");
        PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE  = getPropertyBool("PBLSignViewHide", true);

        PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO    = getPropertyBool("weibo_can_share_to_weibo", true);
        PROPERTY_PRIVILEGE_PRAISE_ENABLE     = getPropertyBool("weibo_privilege_praise_enable", false);
        PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE   = getPropertyBool("weibo_dynamic_fold_enable", false);
        PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE   = getPropertyBool("weibo_follow_group_enable", false);
        PROPERTY_WEIBO_FRIENDS_PRIVACY = getPropertyBool("weibo_friends_privacy", false);
        PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = getPropertyBoo("weibo_compose_friends_privacy", false);
        PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE = getPropertyBoo("weibo_privilege_multi_picture", false);
        PROPERTY_WEIBO_SHARE_WEBURL          = getProperty("weibo_share_weburl");

        PROPERTY_WEIBO_TOPIC_SHARE_WEBURL    = getProperty("weibo_topic_share_weburl");
        PROPERTY_WEIBO_BARRAGE_ENABLE        = getPropertyBoo("weibo_barrage_enable", false);
        PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE   = getPropertyBoo("weibo_hide_visible_enable", false);
        PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT = getPropertyInt("weibo_hide_visible_flower_max_count", 0);
        PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT = getPropertyInt("weibo_hide_visible_emoney_max_count", 0);
        PROPERTY_WEIBO_SEARCH_ENABLE = getPropertyBool("weibo_search_enable", false);

        // Both hidden-visibility limits are capped at MAX_VISIBLE_VISIBILYTY_NUM, so a configured
        // 80 becomes 50. Values of 50 or less, including negatives, are kept as they are.
        if (PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT > MAX_VISIBLE_VISIBILYTY_NUM) {
            PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT = MAX_VISIBLE_VISIBILYTY_NUM;
        }

        if (PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT > MAX_VISIBLE_VISIBILYTY_NUM) {
            PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT = MAX_VISIBLE_VISIBILYTY_NUM;
        }
        CommentMenuManager.INSTANCE.setWeiboCommentSortEnable(getPropertyBool("weibo_comment_sort_enable", false));
        PROPERTY_WEIBO_NEWER_INTRO_ENTRANCE_SHOW = getPropertyBoo("weibo_newer_intro_entrance_show", false);
    }

    /**
     * The receiver is registered on the application context's LocalBroadcastManager. onDestroy
     * must unregister it from the same manager, or it stays registered.
     */
    private void initBroadReceiver() {
        localMicroblogManager = new LocalMicroblogManager();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nd.android.weibo.refresh_local_microblog");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppFactory.instance().getIApfApplication().getApplicationContext());
        localBroadcastManager.registerReceiver(localMicroblogManager, intentFilter);
    }

    @Override
    public void afterInit() {
        super.afterInit();

        // The SDK gets callbacks rather than fixed values, so the current uid and server URLs are
        // read on each call and follow login changes.
        WeiboInitializer.init(SdkManager.sharedManager().getApp().getApplicationContext(), new IMicroblogConfigInterface() {
            @Override
            public long getCurrentUid() {
                return WeiboConfig.getCurrentUid();
            }

            @Override
            public String getMicroblogUrl() {
                String url = getServerUrl("microblog_url");
                return url;
            }
        }, new ICmtIrtConfigInterface() {
            @Override
            public long getCurrentUid() {
                return WeiboConfig.getCurrentUid();
            }

            @Override
            public String getCmtIrtUrl() {
                String url = getServerUrl("interaction_url");
                return url;
            }
        });
        // Service URLs come from this component's service config. Keys that are missing give null.
        com.nd.android.pagesdk.PageManager.getInstance().iniConfig(getContext(), getServerUrl("mypage_url"));
        sCsDownloadServiceName = getServerUrl("weibo_cs_service_name");
        SocialLoginListenerUtils.getInstance();
    }

    /**
     * The follow-group and newer-intro subscriptions depend on properties read in init. This
     * method must therefore run after onInit, as afterInitByAsyn guarantees.
     */
    private void registerEvent() {
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "uc_on_change_avatar_success", WeiboComponent.WEIBO_COMPONENT_ID, HANDLE_CHANGE_AVATAR, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), HANDLE_GET_MAX_DATA, WEIBO_COMPONENT_ID, HANDLE_GET_MAX_DATA, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME, WeiboComponent.WEIBO_COMPONENT_ID, HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), EVENT_GET_CACHE_INFO, WEIBO_COMPONENT_ID, EVENT_GET_CACHE_INFO, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_mic_view_type_count", WEIBO_COMPONENT_ID, METHOD_GET_MIC_VIEW_TYPE_COUNT, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_mic_view_type", WEIBO_COMPONENT_ID, METHOD_GET_MIC_VIEW_TYPE, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_item_view", WEIBO_COMPONENT_ID, METHOD_GET_MIC_ITEM_VIEW, true);
        // The last argument is false for the day-list, network and push-notification events and
        // true for the others. That flag is passed through to the framework as given.
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_mic_in_day", WEIBO_COMPONENT_ID, METHOD_GET_MIC_IN_DAY, false);
        if (PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE) {
            AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "com.nd.social.microblog.new_microblog", WEIBO_COMPONENT_ID, METHOS_ON_IDOL_WEIBO_STATE_CHANGE, true);
        }
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "news_push_news", WEIBO_COMPONENT_ID, METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_APP_LANGUAGE_CHANGED, getId(), "appLanguageChanged", true);

        if(PROPERTY_WEIBO_NEWER_INTRO_ENTRANCE_SHOW){
            AppFactory.instance().registerEvent(getContext(), "weibo_tab_badge_change", WEIBO_COMPONENT_ID, "weibo_tab_badge_change", true);
        }

        AppFactory.instance().registerEvent(getContext(), "android.net.conn.CONNECTIVITY_CHANGE", this.getId(), "netWorkConnection", false);

        AppFactory.instance().registerEvent(getContext(), "weibo_event_push_notification", WEIBO_COMPONENT_ID, "onPushReceive", false);
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        registerEvent();


        SearchManager.INSTANCE.registerSearchProvider("social_weibo", WeiboSearchProvider.class);
        SearchManager.INSTANCE.registerSearchProvider("social_topic", TopicPartitionNetSearchProvider.class);
        List<String> providers = new ArrayList<>();
        providers.add("social_weibo");
        providers.add("social_topic");
        SearchManager.INSTANCE.registerSearchPortal("weibo_portal", providers);

        // The topic provider is registered twice. It appears under both the combined
        // "weibo_portal" and its own "weibo_topic_portal".
        registerSearch("social_topic", "weibo_topic_portal", TopicPartitionNetSearchProvider.class);

        ImageLoaderIniter.INSTANCE.init();
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(),
                SdkManager.sharedManager().getApp().getApplicationContext());

        PrivilegePictureManger.readPrivilegeLayoutPicJson();

        // The share item is registered on a one-shot Timer thread 3000 ms later, together with its
        // click event. The share menu has no weibo entry during the first three seconds.
        if (PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    String menuTitle = getContext().getString(R.string.weibo_module_name);
                    int menu_icon = R.drawable.general_weibo_button_circle;
                    SocialShareUtils.registerShareItem(getContext(), MENU_ID, R.string.weibo_module_name, menuTitle, menu_icon, EVENT_SHARE_MENU_CLICK_EVENT_NAME);
                    AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), EVENT_SHARE_MENU_CLICK_EVENT_NAME, WEIBO_COMPONENT_ID, METHOD_SHARE_MENU_CLICK_EVENT_NAME, true);
                }
            };
            Timer timer = new Timer();
            long delay = 3 * 1000;
            timer.schedule(task, delay);
        }

        SocialLoginListenerUtils.getInstance();
    }

    /**
     * Registers one provider and a portal that lists only that provider.
     */
    private void registerSearch(String resId, String entryId, Class<? extends ISearchProvider> provideClass) {
        SearchManager.INSTANCE.registerSearchProvider(resId, provideClass);
        List<String> providers = new ArrayList<>();
        providers.add(resId);
        SearchManager.INSTANCE.registerSearchPortal(entryId, providers);
    }

    /**
     * Returns null for an empty key, a missing config manager, a missing service bean or a missing
     * property. Callers must handle null.
     */
    public static String getServerUrl(String serverKey) {
        String returnUrl = null;
        if (!TextUtils.isEmpty(serverKey)) {
            IConfigManager configMgr = AppFactory.instance().getConfigManager();
            if (configMgr != null) {
                IConfigBean servoceBean = configMgr.getServiceBean(WEIBO_COMPONENT_ID);
                if (servoceBean != null) {
                    returnUrl = servoceBean.getProperty(serverKey, null);
                }
            }
        }
        return returnUrl;
    }

    /**
     * Returns the live static list, which initConfigItem clears and refills on each init.
     */
    public static List<Integer> getHotTypeList() {
        return mHotTypeList;
    }

    @Override
    public void onDestroy() {
        if (localMicroblogManager != null) {
            // registered through LocalBroadcastManager, so unregister there too
            LocalBroadcastManager.getInstance(AppFactory.instance().getApplicationContext()).unregisterReceiver(localMicroblogManager);
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        Map<String, String> param = pageUri.getParam();
        WeiboLogger.info("WeiboComponent", "goPage pageName:" + pageName + "--url:" + pageUri.getPageUrl());
        // Every failure while opening a page, including a null param map on the topic-list branch,
        // is caught here and only logged.
        try {
            if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
                WeiboActivityUtils.openMicroblogMain(context, (MicroblogScope) null);
            } else if (PAGE_WEIBO_SOCPE_WEIBO.equals(pageName) || PAGE_WEIBO_SOCPE_WEIBO_SING.equals(pageName)) {
                toScopeWeibo(context, param);
            } else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogHomePageActivity.class);
                if (param != null) {
                    // uid defaults to 0 when it is absent or not numeric. Long.parseLong(null)
                    // also throws NumberFormatException.
                    long uid = 0;
                    try {
                        uid = Long.parseLong(param.get(PARAM_UID));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(PARAM_UID, uid);
                    if (param.containsKey("scope_type") && param.containsKey("scope_id")) {
                        MicroblogScope localScope = new MicroblogScope();
                        localScope.scopeId = param.get("scope_id");
                        localScope.scopeType = param.get("scope_type");
                        intent.putExtra("microblogScope", localScope);
                    }
                    // The time ranges are passed through undecoded, while page_title is
                    // URL-decoded.
                    intent.putExtra("start_time", param.get("start_time"));
                    intent.putExtra("end_time", param.get("end_time"));
                    intent.putExtra("page_title", Uri.decode(param.get("page_title")));
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_COMPOSE.equals(pageName)) {
                doHandlerPageWeiboCompose(context, param);
            } else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
                Intent intent = new Intent(context, RelationshipActivity.class);
                if (param != null) {
                    long uid = 0;
                    try {
                        uid = Long.parseLong(param.get(PARAM_UID));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(PARAM_UID, uid);
                    if (param.containsKey(PARAM_TYPE)) {
                        int pos = 0;
                        try {
                            // The URL's "type" parameter becomes the activity's "pos" tab index,
                            // and defaults to 0 when it is not numeric.
                            pos = Integer.parseInt(param.get(PARAM_TYPE));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra(PARAM_POS, pos);
                    }
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogDetailActivity.class);
                if (param != null) {
                    intent.putExtra("tweet_id", param.get(PARAM_ID));//tweetId
                    String showTaWeiboButton = param.get("showTaWeiboButton");
                    // The flag is sent as a string, "false" when absent, and not as a boolean.
                    if (TextUtils.isEmpty(showTaWeiboButton)) {
                        showTaWeiboButton = "false";
                    }
                    intent.putExtra("showTaWeiboButton", showTaWeiboButton);
                    if(param.containsKey("sdp-biz-type")){
                        intent.putExtra("bizContextId", WeiboUiUtils.createBizContext2(param.get("sdp-biz-type")));
                    }
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogMsgCenterActivity.class);
                context.startActivity(intent);
            } else if (PAGE_WEIBO_HOT_PAGE.equals(pageName)) {
                int hotTpe = 0;
                // scopeType starts as "0" only when a default square scope exists. Any param map
                // then overrides both scope values, even with null.
                String scopeType = ScopeFactory.getSquareDefaultScope(SquareMenuManager.INSTANCE.getSquareItemList()) == null ? null : "0";
                String scopeId = null;
                if (param != null) {
                    String hotTypeStr = param.get("hotType");
                    if (!TextUtils.isEmpty(hotTypeStr)) {
                        try {
                            hotTpe = Integer.parseInt(hotTypeStr);
                        } catch (NumberFormatException ignore) {
                        }
                    }

                    scopeType = param.get("scope_type");
                    scopeId = param.get("scope_id");
                }
                WeiboActivityUtils.openHotWeibo(context, null, hotTpe, scopeType, scopeId);
            } else if (PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogTopicPartitionActivity.class);
                context.startActivity(intent);
            } else if (PAGE_WEIBO_GROUP_WEIBO_LIST.equals(pageName)) {
                // Without parameters the group list is not opened at all.
                if (param != null) {
                    String gid = param.get("gid");
                    Intent intent = new Intent(context, MicroblogGroupListActivity.class);
                    intent.putExtra("groupid", gid);
                    intent.putExtra("scope_type", Uri.decode(param.get("scope_type")));
                    intent.putExtra("scope_id", Uri.decode(param.get("scope_id")));
                    intent.putExtra("page_title", Uri.decode(param.get("page_title")));
                    context.startActivity(intent);
                }
            } else if (PAGE_WEIBO_MOOD.equals(pageName)) {
                // The mood page opens only when the target day is given. A non-numeric day falls
                // back to 0.
                if (param != null && param.containsKey("weibo_key_target_day_in_mill")) {
                    long day = 0;
                    try {
                        day = Long.parseLong(param.get("weibo_key_target_day_in_mill"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    String visibleIds = param.get("visible_ids");
                    MicroblogMoodActivity.start(context, day, visibleIds);
                }
            } else if (PAGE_WEIBO_BESTSIGN.equals(pageName)) {
                MicroblogBestSignActivity.start(context, param);
            } else if (PAGE_WEIBO_BESTSIGN_NEW.equals(pageName)) {
                MicroblogBestSignActivity.start(context, param);
            } else if (PAGE_WEIBO_TOPIC_LIST.equals(pageName)) {
                String topic = Uri.decode(param.get("topic"));
                String scopeType = param.get("scope_type");
                String scopeId = param.get("scope_id");
                MicroblogScope localScope = null;
                if (!TextUtils.isEmpty(scopeType) && !TextUtils.isEmpty(scopeId)) {
                    localScope = new MicroblogScope();
                    localScope.scopeType = Uri.decode(scopeType);
                    localScope.scopeId = Uri.decode(scopeId);
                }
                if(param.containsKey("sdp-biz-type")){
                    String bizContextId = param.get("sdp-biz-type");
                    WeiboActivityUtils.openTopicList(context, topic, localScope, WeiboUiUtils.createBizContext2(bizContextId));
                }else {
                    WeiboActivityUtils.openTopicList(context, topic, localScope, "");
                }
            } else {
                WeiboLogger.info("WeiboComponent", "goPage pageName:" + pageName + "--not found");
                SocialCommonToastUtil.display(context, R.string.weibo_page_not_found);
            }
        } catch (Exception e) {
            WeiboLogger.error("WeiboComponent", "goPage pageName:" + pageName + "--" + e.getMessage());
        }
    }

    @RbacCheckAsyn(code = "com.nd.social.weibo.createweibo_button", componentId = WEIBO_COMPONENT_ID)
    static final void doHandlerPageWeiboComposeBody(WeiboComponent target, Context context, Map param, org.aspectj.lang.JoinPoint joinPoint) {
        target.doHandlerPageWeiboCompose(context, param);
    }

    private void doHandlerPageWeiboCompose(Context context, Map<String, String> param) {
        Intent intent = new Intent(context, MicroblogComposeActivity.class);
        if (param != null) {
            // A scope is attached only when both scope_type and scope_id are present. scope_name
            // is optional and URL-decoded.
            if (param.containsKey("scope_type") && param.containsKey("scope_id")) {
                MicroblogScope scope = ScopeFactory.createScope(getContext(), param.get("scope_id"),
                        param.get("scope_type"),
                        Uri.decode(param.get("scope_name")));
                intent.putExtra("microblogScope", scope);
            }

            String defaultWebUrl = param.get("web_url");
            String defaultShareFrom = param.get("source");
            String contentTitle = param.get("title");
            StringBuilder contentBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(contentTitle)) {
                contentTitle = Uri.decode(contentTitle);
                contentBuilder.append(contentTitle);
            }

            if (!TextUtils.isEmpty(defaultWebUrl)) {
                defaultWebUrl = Uri.decode(defaultWebUrl);
            }

            if (!TextUtils.isEmpty(defaultShareFrom)) {
                defaultShareFrom = Uri.decode(defaultShareFrom);
            }

            String content = param.get("content");
            if (!TextUtils.isEmpty(content)) {
                content = Uri.decode(content);
            }

            if (WeiboUiUtils.isHttpUrl(defaultWebUrl)) {
                SharedLinkInfo shareLink = new SharedLinkInfo();
                shareLink.shareFrom = defaultShareFrom;
                shareLink.webUrl = defaultWebUrl;
                String componentUrl = param.get("component_url");
                if (!TextUtils.isEmpty(componentUrl)) {
                    componentUrl = Uri.decode(componentUrl);
                }
                // component_url is used only if the page framework accepts it as a valid page URL.
                // Otherwise the link falls back to the web URL.
                if (AppFactory.instance().getIApfPage().isValidPageUrl(new PageUri(componentUrl))) {
                    shareLink.componentUrl = componentUrl;
                } else {
                    shareLink.componentUrl = defaultWebUrl;
                }

                contentBuilder.append(" ").append(defaultWebUrl);
                if (!TextUtils.isEmpty(defaultShareFrom)) {
                    contentBuilder.append(" ").append(defaultShareFrom);
                }

                shareLink.originSharedContent = contentBuilder.toString();
                if (!TextUtils.isEmpty(contentTitle)) {
                    shareLink.sharedContent = contentTitle;
                } else {
                    shareLink.sharedContent = context.getString(R.string.weibo_default_share_link);
                }

                String imageDentryId = param.get("image");
                if (!TextUtils.isEmpty(imageDentryId)) {
                    imageDentryId = Uri.decode(imageDentryId);
                    shareLink.imageDentryId = imageDentryId;
                }

                intent.putExtra("share_link_info", shareLink);
                intent.putExtra("content", content);
            } else {
                // Without a link, an explicit "content" value wins. Otherwise the title is
                // followed directly by the source with no separator: title "T" and source "S" give
                // "TS". When both are empty, no content extra is set.
                if (!TextUtils.isEmpty(content)) {
                    intent.putExtra("content", content);
                } else if (!TextUtils.isEmpty(contentBuilder)) {
                    if (!TextUtils.isEmpty(defaultShareFrom)) {
                        contentBuilder.append(defaultShareFrom);
                    }
                    intent.putExtra("content", contentBuilder.toString());
                }
            }
        }
        context.startActivity(intent);
    }

    private void toScopeWeibo(Context context, Map<String, String> param) {
        MicroblogScope microblogScope = ScopeFactory.createScopeFromParams(context, param, true);
        WeiboActivityUtils.openMicroblogOpenCmp(context, microblogScope, param);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        WeiboLogger.info("WeiboComponent", "goPage pageName:" + pageName);
        PageWrapper page = null;
        Map<String, String> param = pageUri.getParam();
        // Only a subset of pages can be embedded as a PageWrapper. Other names return null after
        // logging.
        if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
            page = new PageWrapper(MicroblogMainActivity.class.getName());
        } else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
            page = new PageWrapper(MicroblogHomePageActivity.class.getName());
            if (param != null && param.containsKey(PARAM_UID)) {
                page.setParam(PARAM_UID, param.get(PARAM_UID));
            }
        } else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
            page = new PageWrapper(RelationshipActivity.class.getName());
            if (param != null) {
                if (param.containsKey(PARAM_UID)) {
                    page.setParam(PARAM_UID, param.get(PARAM_UID));
                }
                if (param.containsKey(PARAM_TYPE)) {
                    // As in goPage, "type" is forwarded under the "pos" key, but here it stays a
                    // string.
                    page.setParam(PARAM_POS, param.get(PARAM_TYPE));
                }
            }
        } else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
            page = new PageWrapper(MicroblogDetailActivity.class.getName());
            if (param != null && param.containsKey(PARAM_ID)) {
                page.setParam("tweet_id", param.get(PARAM_ID));
            }
        } else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)) {
            page = new PageWrapper(MicroblogMsgCenterActivity.class.getName());
        } else if (PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)) {
            page = new PageWrapper(MicroblogTopicPartitionActivity.class.getName());
        } else {
            WeiboLogger.info("WeiboComponent", "getPage pageName:" + pageName + "--not found");
        }

        if (page != null) {
            // Every page returned here is marked as a first-grade page.
            page.setParam("is_first_grade_page", "is_first_grade_page");
        }
        return page;

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // Only the relation page supports results. It opens in select mode on the listener's
        // activity, using the listener's request code.
        if (callBackListener == null) {
            WeiboLogger.error("WeiboComponent", "goPageForResult ICallBackListener null");
            return;
        }

        String pageName = pageUri.getPageName();
        WeiboLogger.info("WeiboComponent", "goPageForResult pageName:" + pageName);
        Map<String, String> param = pageUri.getParam();
        if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
            Intent intent = new Intent(getContext(), RelationshipActivity.class);
            if (param != null) {
                long uid = 0;
                try {
                    uid = Long.parseLong(param.get(PARAM_UID));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                intent.putExtra(PARAM_UID, uid);
                if (param.containsKey(PARAM_TYPE)) {
                    int pos = 0;
                    try {
                        pos = Integer.parseInt(param.get(PARAM_TYPE));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(PARAM_POS, pos);
                }
            }
            intent.putExtra("IS_SELECT_MODE", true);
            callBackListener.getActivityContext().startActivityForResult(intent, callBackListener.getRequestCode());
        }
    }

    @SuppressWarnings("unused")
    public MapScriptable follow(MapScriptable obj) {
        WeiboLogger.info("WeiboComponent", "invoke follow method");
        MapScriptable mapScriptable = new MapScriptable();
        try {
            if (obj != null) {
                long orgId = WeiboConfig.getOrgId();
                long verId = WeiboConfig.getVOrgId();
                // "uid" must be a boxed Long. A DaoException from the service yields {"result":
                // false}, and a null argument gives the same result.
                long uid = (Long) obj.get("uid");
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(uid, orgId, verId);
                mapScriptable.put("result", true);
            } else {
                mapScriptable.put("result", false);
            }
        } catch (DaoException e) {
            e.printStackTrace();
            mapScriptable.put("result", false);
        }
        return mapScriptable;
    }

    @SuppressWarnings("unused")
    public MapScriptable unFollow(MapScriptable obj) {
        WeiboLogger.info("WeiboComponent", "invoke unFollow method");
        MapScriptable mapScriptable = new MapScriptable();
        try {
            if (obj != null) {
                long orgId = WeiboConfig.getOrgId();
                long verId = WeiboConfig.getVOrgId();
                long uid = (Long) obj.get("uid");
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().unFollowUser(uid, orgId, verId);
                mapScriptable.put("result", true);
            } else {
                mapScriptable.put("result", false);
            }
        } catch (DaoException e) {
            e.printStackTrace();
            mapScriptable.put("result", false);
        }
        return mapScriptable;
    }

    public MapScriptable method_share_to_weibo(final MapScriptable params) {

        // The share runs on a new thread because it may download and upload an image. The method
        // returns null at once, so the caller gets no result or error from the share itself.
        new Thread(new Runnable() {
            @Override
            public void run() {

                String shareTitle = (String) params.get("shareTitle");

                String shareImgURL = (String) params.get("shareImgURL");

                String shareImgDentryId = (String) params.get("shareImgDentryId");

                String shareJumpWebURL = (String) params.get("shareJumpWebURL");

                String shareJumpCmpURL = (String) params.get("shareJumpCmpURL");

                String inputContent = (String) params.get("inputContent");
                // get bizContextId from shareAddition
                String bizContext = "";
                // shareAddition is expected to be a Map. Only its "bizContextId" entry is used,
                // and it stays "" when there is no addition.
                if (params.get("shareAddition") != null) {
                    bizContext = (String) ((Map) params.get("shareAddition")).get("bizContextId");
                }

                // An empty input text is replaced by a localised default. This keeps the composed
                // text from starting with "null" or being blank.
                if (utils.StringUtils.isEmpty(inputContent)) {
                    inputContent = getContext().getResources().getString(R.string.weibo_share_not_input);
                }
                SharedLinkInfo shareInfo = new SharedLinkInfo();
                shareInfo.componentUrl = shareJumpCmpURL;
                shareInfo.inputContent = inputContent;
                shareInfo.webUrl = shareJumpWebURL;
                shareInfo.sharedContent = shareTitle;
                // An existing dentry id is preferred to the image URL, so no download or upload
                // happens when both are given.
                if (!utils.StringUtils.isEmpty(shareImgDentryId)) {
                    shareInfo.imageDentryId = shareImgDentryId;
                } else if (!utils.StringUtils.isEmpty(shareImgURL)) {

                    try {
                        // A non-http image URL abandons the whole share, not only the image. No
                        // local post or broadcast follows.
                        if (!WeiboUiUtils.isHttpUrl(shareImgURL)) {
                            WeiboLogger.error("MicroblogReceiveShare", "shareImgURL is not a valid http url");
                            return;
                        }

                        String path = FileUploader.saveImageFromUrl(shareImgURL);
                        if (TextUtils.isEmpty(path)) {
                            WeiboLogger.error("MicroblogReceiveShare", "save pic failed");
                        }
                        FileUploader fu = new FileUploader();
                        // The path is uploaded under the current org ids. Element 0 of the
                        // returned array is taken as the original file's dentry id. A null array
                        // abandons the share, while an empty id only leaves the link without an
                        // image.
                        String[] resulttrs = fu.uploadImage(path, false, WeiboConfig.getOrgId(), WeiboConfig.getVOrgId());
                        if (null == resulttrs) {
                            WeiboLogger.error("MicroblogReceiveShare", "receive share uploadImage result is null");
                            return;
                        }

                        String originalFileId = resulttrs[0];

                        if (!TextUtils.isEmpty(originalFileId)) {
                            shareInfo.imageDentryId = originalFileId;
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }
                }

                String shareContent = inputContent + " " + shareJumpWebURL;
                MicroblogInfoExt blogInfoExt = new MicroblogInfoExt();
                blogInfoExt.setArticle(shareContent);
                // The article keeps the full text, while the displayed content is the trimmed
                // long-tweet form.
                blogInfoExt.setContent(WeiboUiUtils.trimLongTweet(shareContent));
                blogInfoExt.setUser(MicroblogUserHelper.getCurrentUser());
                blogInfoExt.setUid(WeiboConfig.getCurrentUid());
                blogInfoExt.setRootStatus(0);
                blogInfoExt.setSharedLinkInfo(shareInfo);
                blogInfoExt.setmDisplayName(WeiboConfig.getCurrentUserName());
                blogInfoExt.getObjectCount().setCommentSwitch(true);
                PostParam postParam = new PostParam();
                postParam.setBizContextId(bizContext);
                postParam.setIsNeedForwardBroadcast(false);
                postParam.setContent(shareContent);
                postParam.setLocalCreateAt(System.currentTimeMillis());

                List<MicroblogScope> scopeList = new ArrayList<MicroblogScope>();

                // The post goes to the default square scope when one exists. It also always goes
                // to either the org scope or a named default scope, so the list holds one or two
                // scopes.
                MicroblogScope defaultScope = ScopeFactory.getSquareDefaultScope(SquareMenuManager.INSTANCE.getSquareItemList());

                if (defaultScope != null) {
                    scopeList.add(defaultScope);
                }
                if (WeiboConfig.hasOrgIds()) {
                    defaultScope = ScopeFactory.getOrgScope(getContext());
                    scopeList.add(defaultScope);
                } else {
                    defaultScope = ScopeFactory.createDefaultScope();
                    defaultScope.scopeName = ScopeFactory.getDefaultScopeName(getContext());
                    scopeList.add(defaultScope);
                }

                postParam.setPostType(0);
                // The share info is stored under "share" in the addition JSON on both the post
                // parameters and the local item. This makes the optimistic local copy render the
                // same link card as the server copy.
                JSONObject shareInfoJson = shareInfo.toJSONObject(inputContent);
                if (shareInfoJson != null) {
                    try {
                        JSONObject additionJSON = new JSONObject();
                        additionJSON.put("share", shareInfoJson);
                        postParam.setAdditionJson(additionJSON.toString());
                        blogInfoExt.setAddition(additionJSON.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                MicroblogInfoCache.setDisplayName(postParam, WeiboConfig.getCurrentUserName());
                // A synthetic root item in the normal state, carrying the same addition, is
                // attached so that views expecting a root microblog can render the share.
                MicroblogInfoExt mRootMicroblog = new MicroblogInfoExt();
                mRootMicroblog.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
                mRootMicroblog.setAddition(blogInfoExt.getAddition());
                blogInfoExt.setMicroblogRootExt(mRootMicroblog);

                blogInfoExt.setPostParam(postParam);
                // The local broadcast comes before the posting service is started, so lists show
                // the item immediately while the upload runs.
                MicroblogBroadcaster.broadcastLocalMicroblogWithScopes(getContext(), blogInfoExt, scopeList, bizContext);
                WeiboActivityUtils.startPostTweetServiceWithInfo(getContext(), postParam, scopeList, blogInfoExt);
            }
        }).start();
        return null;
    }

    /**
     * 多语言变化后刷新SquareMenuManager
     */
    public MapScriptable appLanguageChanged(Context context, MapScriptable map) {
        // Re-runs the full init so that menus and config-derived labels are rebuilt in the new
        // language before SquareMenuManager is reset and refreshed.
        init();
        SquareMenuManager.INSTANCE.reset();
        SquareMenuManager.INSTANCE.refreshMenuList(false);
        return null;
    }

    @Override
    public void onNetWorkChange(MapScriptable mapScriptable) {
        if (mapScriptable != null) {
            // The key must hold a Boolean. Only a transition to connected triggers a sync of
            // pending local microblogs.
            boolean isNetWorkConnection = (Boolean) mapScriptable.get("key_is_network_connection");
            if (isNetWorkConnection) {
                MicroblogSyncManager.getInstance().sync(getContext());
            }
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable mapScriptable) {
        // Branches that return build their own reply. All others, including unknown names and
        // failures, fall through to the base class result.
        WeiboLogger.info("WeiboComponent", "receiveEvent: methodName:" + methodName);
        try {
            if ("goPersonHomePage".equals(methodName)) {
                Intent intent = new Intent(context, MicroblogHomePageActivity.class);
                if (mapScriptable != null) {
                    intent.putExtra(PARAM_UID, (Long) mapScriptable.get(PARAM_UID));
                }
                context.startActivity(intent);
            } else if (HANDLE_CHANGE_AVATAR.equals(methodName)) {
                Intent intent = new Intent("com.nd.android.weiboui.changeAvatar");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                localBroadcastManager.sendBroadcast(intent);
            } else if (methodName.equals(EVENT_GET_CACHE_INFO)) {
                // The reply has the form {"cache_info": [{"type": 2, "paths": [cacheDir]}]}, where
                // type 2 is TYPE_IMAGE.
                CacheItem cacheItem = new CacheItem(TYPE_IMAGE, WeiboConfig.getCacheDir().toString());
                List<CacheItem> cacheItemList = new ArrayList<>();
                cacheItemList.add(cacheItem);

                JSONArray itemsArray = new JSONArray();
                int count = cacheItemList.size();
                for (int i = 0; i < count; i++) {
                    JSONObject typeObj = new JSONObject();
                    typeObj.put("type", cacheItemList.get(i).type);
                    itemsArray.put(typeObj);

                    JSONArray pathArray = new JSONArray();
                    List<String> paths = cacheItemList.get(i).paths;
                    int pathCount = paths.size();
                    for (int j = 0; j < pathCount; j++) {
                        pathArray.put(paths.get(j));
                    }
                    typeObj.put("paths", pathArray);
                    itemsArray.put(typeObj);
                }
                MapScriptable result = new MapScriptable();
                result.put("cache_info", itemsArray);
                return result;
            } else if (HANDLE_GET_MAX_DATA.equals(methodName)) {
                MapScriptable result = new MapScriptable();
                // A missing or non-positive id is reported as "". The topic sync time below is
                // reported as "0" instead.
                long maxWeiboId = WeiboPreferences.getLong(context, "max_weibo_mid", true);
                String maxItem = "";
                if (maxWeiboId > 0) {
                    maxItem = String.valueOf(maxWeiboId);
                }
                result.put(HANDLE_GET_MAX_DATA_KEY, maxItem);
                return result;
            } else if (HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME.equals(methodName)) {
                MapScriptable result = new MapScriptable();
                long lastSyncTime = WeiboPreferences.getLong(context, "microblog_topicsPartition_last_sync_time", true);
                String lastSyncTimeStr = "0";
                if (lastSyncTime > 0) {
                    lastSyncTimeStr = String.valueOf(lastSyncTime);
                }
                result.put(HANDLE_GET_MAX_DATA_KEY, lastSyncTimeStr);
                return result;
            } else if (METHOD_GET_MIC_ITEM_VIEW.equals(methodName)) {
                MapScriptable obj = getMicItemView(context, mapScriptable);
                return obj;
            } else if (METHOD_GET_MIC_IN_DAY.equals(methodName)) {
                MapScriptable obj = getMicInDay(mapScriptable);
                return obj;
            } else if (METHOD_GET_MIC_VIEW_TYPE.equals(methodName)) {
                MapScriptable obj = getMicItemViewType(context, mapScriptable);
                return obj;
            } else if (METHOD_GET_MIC_VIEW_TYPE_COUNT.equals(methodName)) {
                MapScriptable result = new MapScriptable();
                // The fixed count of 12 view types must cover every type that MicroblogViewFactory
                // can return, or adapters using it may fail.
                result.put("weibo_key_mic_view_type_count", 12);
                return result;
            } else if (METHOS_ON_IDOL_WEIBO_STATE_CHANGE.equals(methodName)) {
                Logger.i(TAG, "收到明星动态推送消息");
                TaskDoneNotifier.onIdolWeiboStateChange();
            } else if (METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE.equals(methodName)) {
                Logger.i(TAG, "收到新闻推送消息");
                TaskDoneNotifier.onNewsCountChange(mapScriptable);
                EventBus.postEvent(METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE);
            } else if ("weibo_tab_badge_change".equals(methodName)) {
                TaskDoneNotifier.onTabBadgeChange(mapScriptable);
            } else if ("onPushReceive".equals(methodName)) {
                Log.d(TAG, "收到@我的、点赞、评论推送消息");
                sendCorrectMessage(mapScriptable);
            }
        } catch (Exception e) {
            WeiboLogger.error("WeiboComponent", "receiveEvent: " + e.getMessage());
        }
        return super.receiveEvent(context, methodName, mapScriptable);
    }

    @SuppressWarnings("unchecked")
    public MapScriptable getMicInDay(MapScriptable obj) {
        MapScriptable result = null;
        if (obj != null && obj.containsKey("weibo_key_mic_num") && obj.containsKey("weibo_key_target_day_in_mill")) {
            // The caller must supply "weibo_key_mic_num" as an Integer and
            // "weibo_key_target_day_in_mill" as a Long, because the values are unboxed by cast. If
            // either key is missing, nothing is queried and a null result is returned.
            int micNum = (int) obj.get("weibo_key_mic_num");
            long targetDay = (long) obj.get("weibo_key_target_day_in_mill");
            MicroblogTaskParam localMicroblogTaskParam = new MicroblogTaskParam();
            localMicroblogTaskParam.lastTime = targetDay;
            MicroblogExtOption extOption = null;
            MicroblogInfoExtList infoList = null;
            try {
                // Asks for up to micNum entries at or before targetDay, with the id range 0 to
                // Long.MAX_VALUE and the -1 values as the remaining arguments. If the call throws
                // a DaoException, infoList stays null and an empty list JSON is still produced
                // below.
                infoList = MicroblogManager.INSTANCE.getMBTimeLineService().getTimeLine(localMicroblogTaskParam, 0L, Long.MAX_VALUE, -1L, micNum, extOption, -1L, -1L);
            } catch (DaoException e) {
                e.printStackTrace();
            }

            String jsonStr = MicroblogInfoCache.extListToJsonString(infoList);
            result = new MapScriptable();
            result.put("weibo_key_mic_array_json", jsonStr);
            result.put("weibo_key_target_day_in_mill", targetDay);
            // The first event publishes the timeline as soon as it is loaded, so listeners can
            // render before the counters and reward info are filled in.
            AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "weibo_event_push_mic_list", result);
            getExtInfoForMicList(infoList, extOption);
            if (infoList != null && RewardManager.INSTANCE.isRewardSupported()) {
                RewardManager.getRewardInfo(infoList.getItems());
            }
            // The list is serialised again after enrichment and written into the same result map,
            // so the second trigger below carries the updated JSON.
            jsonStr = MicroblogInfoCache.extListToJsonString(infoList);
            result.put("weibo_key_mic_array_json", jsonStr);
        }
        // This fires even when the input keys were missing, in which case listeners receive a null
        // map.
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "weibo_event_push_mic_list", result);
        return result;
    }

    private MapScriptable getMicItemViewType(Context context, MapScriptable mapScriptable) throws ResourceException {
        MapScriptable result = null;
        if (mapScriptable != null
            && mapScriptable.containsKey("weibo_key_mic_data")
            && mapScriptable.containsKey("weibo_key_mic_id")) {
            result = new MapScriptable();
            String dataJson = (String) mapScriptable.get("weibo_key_mic_data");
            String id = (String) mapScriptable.get("weibo_key_mic_id");
            MicroblogInfoExt info = MicroblogInfoCache.loadInfo(id, dataJson);
            int type = MicroblogViewFactory.getMicroblogViewType(info);
            result.put("weibo_key_mic_view_type", type);
        }
        return result;
    }

    private MapScriptable getMicItemView(Context context, MapScriptable mapScriptable) throws ResourceException {
        MapScriptable result = null;
        if (mapScriptable != null
            && mapScriptable.containsKey("weibo_key_mic_data")
            && mapScriptable.containsKey("weibo_key_mic_id")) {
            String dataJson = (String) mapScriptable.get("weibo_key_mic_data");
            String id = (String) mapScriptable.get("weibo_key_mic_id");
            Object viewObject = mapScriptable.get("weibo_key_item_view");
            MicroblogInfoExt info = MicroblogInfoCache.loadInfo(id, dataJson);
            View view = WeiboUiUtils.bindMicroblogView(context, info, viewObject, false, ViewConfig.createMoodListConfig(false, true, true));
            if (view != null) {
                result = new MapScriptable();
                result.put("weibo_key_item_view", view);
            }
        }

        return result;
    }

    /**
     * 批量获取微博的计数与收藏信息
     */
    private void getExtInfoForMicList(MicroblogInfoExtList infoList, MicroblogExtOption extOption) {
        // Does nothing unless an option is given and the list has items. It also returns early
        // when the option carries no topic ids, because both the counter lookup and the favourite
        // lookup are keyed by those ids.
        if (extOption != null && infoList != null && infoList.getItems() != null && !infoList.getItems().isEmpty()) {
            List<MicroblogInfoExt> infos = infoList.getItems();
            if (extOption.getExcludeTopicIds() == null || extOption.getExcludeTopicIds().isEmpty()) {
                return;
            }

            if (extOption.isIncludeOriginal()) {
                CmtIrtObjectCounterList counterList = MicroblogListUtils.getObjectCounters(extOption.getExcludeTopicIds(), "");
                MicroblogListUtils.applyObjectCounters(counterList, infos);
            }

            if (extOption.isIncludeForwarded()) {
                HashMap<String, FavoriteInfo> fis = null;
                // Guests skip the favourite lookup. applyFavoriteToList is then called with null,
                // so no item is marked as a favourite.
                if (!WeiboConfig.isGuestMode()) {
                    fis = FavoriteHelper.getFavoriteInfoList(extOption.getExcludeTopicIds());
                }
                MicroblogListUtils.applyFavoriteToList(fis, infos);
            }
        }
    }

    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        // The scope cache is cleared before anything reloads, so scopes for the new user are not
        // served from the previous session.
        ScopeFactory.clearCache();

        // Permission config and user info load off the calling thread. Errors there are only
        // logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PermissionConfigInfo.getFromSharedPreference(getContext());
                    MicroblogUserHelper.loadUserInfo(WeiboConfig.getCurrentUid(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        SocialLoginListenerUtils.getInstance().notifyLoginSuccess("weibo_login_filter");

        PrivilegeManager.getPrivilegeConfig(true);
        PrivilegePictureManger.getPrivilegePictureConfig(true);
        //加载好友信息
        FriendshipUserManager.Instance.loadData(null);
        //收到添加好友、删除好友事件时刷新好友信息
        FriendshipUserManager.Instance.addIMFriendObserver();
        MicroblogSyncManager.getInstance().sync(getContext());
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        // Clears drafts, closes activities and resets every per-user manager and flag. This keeps
        // the next login from seeing the previous user's state.
        super.logOutEvent(mapScriptable);
        WeiboLogger.info("WeiboComponent", "logOutEvent: ");
        CommentDraftCache.clearDrafts();
        //关闭activity
        StackManager.closeActivities();
        PrivilegePictureManger.SHOW_USER_PRIVILEGE_PERMISSION_HINT = true;
        PrivilegePictureManger.SHOW_USER_PRIVILEGE_TEMPLATE_HINT = true;

        FriendshipUserManager.Instance.removeProvider();
        //清除本地微博相关缓存
        LocalMicroblogManager.clearAll();
        WeiboConfig.permissionConfig = null;

        ScopeFactory.clearCache();
        SquareMenuManager.INSTANCE.reset();
        TaskDoneNotifier.reset();
        FriendshipUserManager.Instance.clearMemoryCache();
        PrivilegeManager.reset();
        PrivacyManager.reset();
        PrivilegePictureManger.reset();
        // The privilege tip preference is removed, so the tip shows again for the next user.
        SharedPreferencesUtils.remove(getContext(), PrivilegePictureManger.PRIVILEGE_TIP_SP_NAME, PrivilegePictureManger.SHOW_USER_PRIVILEGE_TIP_SP_KEY);
    }

    /**
     * One cache category with its directories, serialised by the cache-info event.
     */
    private static class CacheItem {
        public int type;
        public List<String> paths;

        public CacheItem(int type, String path) {
            this.type = type;
            paths = new ArrayList<>();
            paths.add(path);
        }
    }

    /**
     * 返回目录下载Service的名称.
     *
     * @return Service的名称
     */
    public static String getCsDownloadServiceName() {
        return sCsDownloadServiceName;
    }

}
