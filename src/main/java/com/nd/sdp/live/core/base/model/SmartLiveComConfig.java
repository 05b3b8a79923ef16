/*
 * Holds the live module's constants and loads its settings from the app's component configuration
 * on first use. Every public getter first calls initConfig, which reads all settings from the
 * videolive component config in one pass, applying defaults, and then sets isInlong so later calls
 * return the stored values without reading again. Until the first getter runs, the fields hold
 * their initializer values. The chat room switch also depends on whether the IM component is
 * present. The default banner image options are built on the first request and reused afterwards.
 */
package com.nd.sdp.live.core.base.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class SmartLiveComConfig {
     public static final int APPLY_PLAY_IMGET_MAX_SELECT = 5;// 申请上麦的时候，图片上传的条目为5张

     /**
      * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day and fits in an int.
      */
     public static final int LIVE_VALIDITY_DURING = 24 * 60 * 60 * 1000;
     public static final int PAGE_LIMIT = 10;  //直播列表，分页查询每页的条目数量

     /**
      * Date pattern with a literal T between date and time, milliseconds after the seconds, and a
      * trailing time zone from the z letter.
      */
     public static final String SERVER_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSz";

     //请求后台获取直播banner的默认图片
     private static DisplayImageOptions defaultLiveBannerOptions;
    /**
     * 获取直播banner图片的默认图片
     * @param context
     * @return
     */
    public static DisplayImageOptions getDefaultLiveOptions(Context context){
        // Built only once, using the first Context passed in; later calls return the same object
        // whatever context they pass. The same drawable is shown while loading, for an empty URI
        // and on failure, and images are cached on disk but not in memory.
        if (defaultLiveBannerOptions == null){
            Drawable drawable = context.getResources().getDrawable(R.drawable.live_host_picture_default);
            defaultLiveBannerOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(false)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
        }
        return defaultLiveBannerOptions;
    }

    //根据后台中心配置，初始化，读取的变量如下
    //======初始化后台读取的参数================================
    public static String sSmartLiveServerVersion = "v1.0";//后台版本(对应component_version)
    /**
     * Public and set only at the end of initConfig. Setting it to false from outside makes the
     * next getter call reload every setting; setting it to true before the first load leaves every
     * field at its initializer default.
     */
    public static boolean isInlong = false;//是否已读取过后台配置
    private static int sSmartLiveChatMaxInput = 20;//聊天室输入信息的最大长度
    private static int sSmartLiveChatMessageLimit = 800;
    private static boolean sSmartLiveChatRoomEnable = true;//聊天室功能是否允许使用
    /**
     * 2 * 60 * 1000 = 120,000 ms. This value applies only before the config is read. After
     * loading, a missing key falls back to the 60,000 ms minimum, not to this value.
     */
    private static int sSmartLiveMemberAccountRequestInterval = 2 * 60 * 1000; // 默认两分钟刷新一次人数列表
    private static int sMinSmartLiveMemberAccountRequestInterval = 1* 60 * 1000;// 默认的最小刷新间隔时间
    private static boolean sSmartLiveDebug = false; //是否是调试模式
    private static boolean sShareEnable = false; //是否允许分享
    private static String sSmartLiveVisitorNicknamePrefix = "";//聊天室游客的默认名称
    private static boolean sSmartLiveSupportOrgQuarantine = false; // 是否支持组织隔离
    private static boolean sSmartLiveMenuVisible = true; // 菜单是否可见
    private static boolean sSmartLiveSupportApply = true; // 是否支持连麦(true:表示开启，false:表示关闭)
    private static boolean sSmartLiveReward = true; // 是否支持广播打赏(true:表示开启，false:表示关闭)

    //=========初始化后台读取的参数=============================

    //============项目后台配置的key============================
    private static final String PROPERTY_VLC_MAX_TEXT_NUMBER = "vlc_max_text_number";
    private static final String PROPERTY_VLC_MESSAGE_COUNT_LIMIT = "vlc_chatroom_message_count_limit";
    private static final String PROPERTY_VLC_CHATROOM_ENABLE = "vlc_chatroom_enable";
    private static final String PROPERTY_VLC_MEMBER_ACCOUNT_REQUEST_INTERVAL = "vlc_chatroom_member_account_longerval";
    public static final String PROPERTY_VLC_SERVER_VERSION = "component_version";
    private static final String PROPERTY_VLC_SHARE_ENABLE = "vlc_share_enable";
    public static final String PROPERTY_VLC_VISITOR_NICKNAME_PREFIX = "vlc_visitor_nickname_prefix";
    private static final String PROPERTY_VLC_DEBUG = "vlc_debug";
    public static final String PROPERTY_VLC_SUPPORT_ORG_QUARANTINE = "vlc_support_org_quarantine";// 是否支持组织隔离（默认是false）
    public static final String PROPERTY_VLC_MENU_VISIBLE = "vlc_menu_visible";// 菜单是否可见(默认是true)
    public static final String PROPERTY_VLC_SUPPORT_APPLY = "vlc_support_apply";// 是否支持连麦(默认是true，表示开启)
    public static final String PROPERTY_VLC_REWARD = "vlc_android_reward_enable"; // 是否支持广播打赏(默认是true->开启)
    //=================项目后台配置的key-------------------------

    /**
     * 初始化项目后台配置
     */
    private static void initConfig(){
        // The check-then-set on isInlong is not synchronized, so two threads calling getters for
        // the first time may both read the config.
        if (!isInlong){
            //读取后台配置
            IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.sdp.component.videolive");
            sSmartLiveChatMaxInput = configBean.getPropertyInt(PROPERTY_VLC_MAX_TEXT_NUMBER, 20);
            sSmartLiveChatMessageLimit = configBean.getPropertyInt(PROPERTY_VLC_MESSAGE_COUNT_LIMIT, 800);
            // The fallback for a missing key is the minimum interval, and the check below raises
            // smaller values. For example, a configured 30000 becomes 60000, while 180000 is kept.
            sSmartLiveMemberAccountRequestInterval = configBean.getPropertyInt(PROPERTY_VLC_MEMBER_ACCOUNT_REQUEST_INTERVAL, sMinSmartLiveMemberAccountRequestInterval);
            if (sSmartLiveMemberAccountRequestInterval < sMinSmartLiveMemberAccountRequestInterval){
                sSmartLiveMemberAccountRequestInterval = sMinSmartLiveMemberAccountRequestInterval;
            }
            sShareEnable = configBean.getPropertyBool(PROPERTY_VLC_SHARE_ENABLE, false);
            // An empty string is the fallback, so callers get "" rather than null when the key is
            // absent.
            sSmartLiveVisitorNicknamePrefix = configBean.getProperty(PROPERTY_VLC_VISITOR_NICKNAME_PREFIX,"");
            sSmartLiveDebug = configBean.getPropertyBool(PROPERTY_VLC_DEBUG, false);
            sSmartLiveChatRoomEnable = configBean.getPropertyBool(PROPERTY_VLC_CHATROOM_ENABLE, true);
            sSmartLiveSupportApply = configBean.getPropertyBool(PROPERTY_VLC_SUPPORT_APPLY, true);
            //如果没有IM的话，聊天室功能不能使用
            if (!SmartLiveSDPManager.checkIM()){
                sSmartLiveChatRoomEnable = false;
            }
            sSmartLiveSupportOrgQuarantine = configBean.getPropertyBool(PROPERTY_VLC_SUPPORT_ORG_QUARANTINE, false);
            sSmartLiveMenuVisible = configBean.getPropertyBool(PROPERTY_VLC_MENU_VISIBLE, true);
            sSmartLiveReward = configBean.getPropertyBool(PROPERTY_VLC_REWARD, true);
            // Set only after every field has been assigned, so a getter that sees the flag as true
            // also sees the loaded values.
            isInlong = true;
        }
    }

    /**
     * Each getter below follows the same steps: it triggers the load if needed and then returns
     * the stored field.
     */
    public static int getSmartLiveChatMaxInput() {
        initConfig();
        return sSmartLiveChatMaxInput;
    }

    public static int getSmartliveChatMessageLimit() {
        initConfig();
        return sSmartLiveChatMessageLimit;
    }

    public static int getsSmartLiveMemberAccountRequestInterval() {
        initConfig();
        return sSmartLiveMemberAccountRequestInterval;
    }

    public static boolean isSmartLiveDebug() {
        initConfig();
        return sSmartLiveDebug;
    }

    public static boolean isSmartLiveChatRoomEnable() {
        initConfig();
        return sSmartLiveChatRoomEnable;
    }

    public static boolean issShareEnable() {
        initConfig();
        return sShareEnable;
    }

    public static String getsSmartLiveVisitorNicknamePrefix() {
        initConfig();
        return sSmartLiveVisitorNicknamePrefix;
    }

    public static boolean issSmartLiveSupportOrgQuarantine() {
        initConfig();
        return sSmartLiveSupportOrgQuarantine;
    }

    public static boolean issSmartLiveSupportApply() {
        initConfig();
        return sSmartLiveSupportApply;
    }

    public static boolean issSmartLiveMenuVisible() {
        initConfig();
        return sSmartLiveMenuVisible;
    }

    public static boolean isSmartLiveReward() {
        initConfig();
        return sSmartLiveReward;
    }

}
