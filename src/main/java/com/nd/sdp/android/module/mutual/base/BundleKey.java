/*
 * Collects string constants used as bundle argument keys, channel identifiers and
 * service-configuration key names, so that code writing and code reading the same bundle or
 * configuration entry share one literal.
 */
package com.nd.sdp.android.module.mutual.base;

/**
 * bundle传参的key
 */
public class BundleKey {
    //组件ID
    public static final String COMPONENT_ID = "com.nd.hy.elearning";

    /**
     * KEY_TYPE and the later TYPE both hold "type", so either name reads and writes the same
     * bundle entry.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_ISSHOWBACK = "is_show_back";

    /**
     * 频道标识
     */
    public static final String CHANNEL_MYSTUDY = "mystudy";
    /**
     * The "2" channel values also begin the mystudy2 and forcestudy2 tags in TabConfigType, before
     * the ",default" part.
     */
    public static final String CHANNEL_FORCESSTUDY = "forcestudy";
    public static final String CHANNEL_MYSTUDY2 = "mystudy2";
    public static final String CHANNEL_FORCESSTUDY2 = "forcestudy2";
    //社区领域key
    public static final String COMMUNITY_KEY = "community";
    //  服务配置key
    public static final String SERVICE_CONFIG_KEY = "elearning2";
    //服务配置中的regin类型
    public static final String SERVICE_CONFIG_KEY_HOST_NET = "net";
    /**
     * Region types inside the elearning2 service configuration are "net" or "gateway";
     * COMMUNITY_HOST below also holds "gateway".
     */
    public static final String SERVICE_CONFIG_KEY_HOST_GATEWAY = "gateway";
    //课程配置
    public static final String COURSE_CONFIG_KEY = "business_course";
    /**
     * Every *_HOST constant in these groups holds the same "host" value, so the sub-key only has
     * meaning together with its parent configuration key, such as business_course.
     */
    public static final String COURSE_CONFIG_KEY_HOST = "host";
    //推荐课程配置
    public static final String RECOMMEND_COURSE_CONFIG_KEY = "erec_course";
    public static final String RECOMMEND_COURSE_CONFIG_KEY_HOST = "host";
    //tag话题配置
    public static final String ETAG_CONFIG_KEY = "e_rn_tag";
    public static final String ETAG_CONFIG_KEY_HOST = "host";
    //tag推荐话题配置
    public static final String ERECOMMEND_GATEWAY_CONFIG_KEY = "erecommend_gateway";
    public static final String ERECOMMEND_GATEWAY_CONFIG_KEY_HOST = "host";
    public static final String CHANNEL_ROLE = "channelRole";

    //位置
    public static final String MUTUAL_LOCATION = "mutualLocation";
    //类型
    public static final String TYPE = "type";
    //社区type
    public static final String COMMUNITY_TYPE = "community";
    //社区host
    public static final String COMMUNITY_HOST = "gateway";
    //webview跳转动态参元素
    //Uri中"mac_key'',赋值的字符串
    public static final String MUTUAL_PARAMETER_MACKEY_VALUE = "${mac_key}";
    //Uri中"token'',赋值的字符串
    public static final String MUTUAL_PARAMETER_TOKEN_VALUE = "${token}";
    /**
     * Key under which the uri carrying the ${mac_key} and ${token} values is passed.
     */
    public static final String MUTUAL_PARAMETER_URI = "mutual_parameter_uri";
    //mac_key参数名
    public static final String MUTUAL_PARAMETER_MYMACKEY = "myMacKey";
    // token参数名
    public static final String MUTUAL_PARAMETER_MYTOKEN = "mytoken";
    //title参数名
    public static final String MUTUAL_PARAMETER_TITLE = "title";
    //loadUrl参数名
    public static final String MUTUAL_PARAMETER_LOAD_URL = "load_url";

    // 切换tab fragment的key
    public static final String SWAP_TAB_FRAGMENT = "swapTabFragment";
    // 主页切换刷新eletab的事件
    public static final String EVENT_REFRESH_HOME = "event_fresh_home";
    // ele tab 配置key
    public static final String ELE_TAB = "ele_tab";
    /**
     * The ele tab group has two keys: ELE_TAB_GROUP_KEY holds "ele_tab_enum" and
     * ELE_TAB_GROUP_NAME holds "ele_tab_group".
     */
    public static final String ELE_TAB_GROUP_KEY = "ele_tab_enum";
    public static final String ELE_TAB_GROUP_NAME = "ele_tab_group";
}
