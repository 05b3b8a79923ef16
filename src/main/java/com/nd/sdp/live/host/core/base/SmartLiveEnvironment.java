/*
 * Resolves the base addresses of the live-video services (live, replay, chat room, share page,
 * charge, shop, gift order and platform statistics) from the app factory's service configuration
 * and caches them in static fields. Each public getter returns its cached value, but while that
 * value is still empty it first calls init, which reads all eight properties from the
 * com.nd.sdp.component.videolive service bean in one pass. Values load lazily on first use, so
 * callers need no setup call before using any getter.
 */
package com.nd.sdp.live.host.core.base;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.language.StringUtils;

public class SmartLiveEnvironment {
    private static final String TAG = SmartLiveEnvironment.class.getSimpleName();
    // 直播服务器地址 配置项
    private static String PROPERTY_LIVE_SERVER = "VIDEO_LIVE_SER_URL";
    // 获取直播服务地址
    private static String liveServerHost = "";
    // 回放服务地址 配置项
    private static String PROPERTY_REPLAY_SERVER = "VIDEO_REPLAY_SER_URL";
    // 获取回放服务地址
    private static String replayServerHost = "";
    // 大Y服务地址 配置项
    private static String PROPERTY_CHATROOM_SERVER = "VIDEO_CHATROOM_SER_URL";
    // 获取大Y服务地址
    private static String chatroomUrlHost = "";
    // 分享域名 配置项
    private static String PROPERTY_SHARE_URL = "VIDEO_LIVE_SHARE_URL";
    // 获取分享页面地址
    private static String shareUrlHost = "";
    // 退款域名 配置项
    private static String VIDEO_CHARGE_SER_URL = "VIDEO_CHARGE_SER_URL";
    // 获取退款服务地址
    private static String chargeUrlHost = "";
    // 小店服务域名 配置项
    private static String PROPERTY_SHOP_SER_URL = "VIDEO_SHOP_SER_URL";
    // 获取小店服务地址
    private static String shopServerHost = "";
    // 礼物订单服务域名 配置项
    private static String VIDEO_USER_CONSUME_SER_URL = "VIDEO_USER_CONSUME_SER_URL";
    // 获取礼物订单服务地址
    private static String liveGiftOrderHost = "";
    // 平台统计数据服务地址
    private static String VIDEO_USER_PROFIT_SER_URL = "VIDEO_USER_PROFIT_SER_URL";
    // 获取平台统计数据服务地址
    private static String liveGiftProfitHost = "";
    /**
     * sdpBizType
     */
    public static final String SDP_BIZ_TYPE = "sdp-biz-type";
    /**
     * sdpBizType's value
     */
    public static String SDP_BIZ_TYPE_VALUE = "";

    public SmartLiveEnvironment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Refreshes every cached host, not just the one the calling getter asked for, so one getter
     * call can fill the others as well. If the service bean is absent, nothing changes and all
     * fields keep their current values.
     */
    private static void init() {

        IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.component.videolive");
        if (configBean != null) {
            String tempLiveServer = configBean.getProperty(PROPERTY_LIVE_SERVER, null);
            // Only a non-empty property replaces the cached value, so a missing or empty key never
            // clears a host loaded earlier; for example, if VIDEO_LIVE_SER_URL is absent,
            // liveServerHost stays the empty string.
            if (!StringUtils.isEmpty(tempLiveServer)) {
                liveServerHost = tempLiveServer;
            }
            String tempReplayServer = configBean.getProperty(PROPERTY_REPLAY_SERVER, null);
            if (!StringUtils.isEmpty(tempReplayServer)) {
                replayServerHost = tempReplayServer;
            }
            String tempChatroomServer = configBean.getProperty(PROPERTY_CHATROOM_SERVER, null);
            if (!StringUtils.isEmpty(tempChatroomServer)) {
                chatroomUrlHost = tempChatroomServer;
            }
            String tempShareUrlHost = configBean.getProperty(PROPERTY_SHARE_URL, null);
            if (!StringUtils.isEmpty(tempShareUrlHost)) {
                shareUrlHost = tempShareUrlHost;
            }
            String tempChargeUrlHost = configBean.getProperty(VIDEO_CHARGE_SER_URL, null);
            if (!StringUtils.isEmpty(tempChargeUrlHost)) {
                chargeUrlHost = tempChargeUrlHost;
            }
            String tempShopUrlHost = configBean.getProperty(PROPERTY_SHOP_SER_URL, null);
            if (!StringUtils.isEmpty(tempShopUrlHost)) {
                shopServerHost = tempShopUrlHost;
            }
            String tempLiveGiftOrderHost = configBean.getProperty(VIDEO_USER_CONSUME_SER_URL, null);
            if (!StringUtils.isEmpty(tempLiveGiftOrderHost)) {
                liveGiftOrderHost = tempLiveGiftOrderHost;
            }
            String tempLiveGiftProfitHost = configBean.getProperty(VIDEO_USER_PROFIT_SER_URL, null);
            if (!StringUtils.isEmpty(tempLiveGiftProfitHost)) {
                liveGiftProfitHost = tempLiveGiftProfitHost;
            }
        }
    }

    /**
     * 获取直播服务地址
     */
    public static String getLiveServerHost() {
        // An empty cache triggers init on every call, so when the key is missing from the config
        // each call re-reads the service bean and still returns the empty string, never null,
        // because the fields start empty and init skips empty values.
        if (TextUtils.isEmpty(liveServerHost)) {
            // 从配置文件中获取直播服务器地址
            init();
        }
        return liveServerHost;
    }

    /**
     * 获取回放服务地址
     */
    public static String getReplayServerHost() {
        // Same lazy pattern as getLiveServerHost; this init call also refreshes the other seven
        // hosts.
        if (TextUtils.isEmpty(replayServerHost)) {
            // 从配置文件中获取回放服务器地址
            init();
        }
        return replayServerHost;
    }

    /**
     * 获取大Y服务地址
     */
    public static String getChatroomUrlHost() {
        if (TextUtils.isEmpty(chatroomUrlHost)) {
            // 从配置文件中获取大Y服务器地址
            init();
        }
        return chatroomUrlHost;
    }

    /**
     * 获取分享页面地址
     */
    public static String getLiveShareHost() {
        if (TextUtils.isEmpty(shareUrlHost)) {
            // 从配置文件中获取分享页面地址
            init();
        }
        return shareUrlHost;
    }

    /**
     * 获取退款服务地址
     */
    public static String getChargeServerHost() {
        if (TextUtils.isEmpty(chargeUrlHost)) {
            // 从配置文件中获取退款服务地址
            init();
        }
        return chargeUrlHost;
    }

    /**
     * 获取小店服务地址
     */
    public static String getLiveShopServerHost() {
        if (TextUtils.isEmpty(shopServerHost)) {
            // 从配置文件中获取小店服务地址
            init();
        }
        return shopServerHost;
    }

    /**
     * 获取礼物订单服务地址
     */
    public static String getLiveGiftOrderServerHost() {
        if (TextUtils.isEmpty(liveGiftOrderHost)) {
            // 从配置文件中获取礼物订单地址
            init();
        }
        return liveGiftOrderHost;
    }

    /**
     * 获取平台统计数据服务地址
     */
    public static String getLiveGiftProfitServerHost() {
        if (TextUtils.isEmpty(liveGiftProfitHost)) {
            // 从配置文件中获取平台统计数据服务地址
            init();
        }
        return liveGiftProfitHost;
    }
}
