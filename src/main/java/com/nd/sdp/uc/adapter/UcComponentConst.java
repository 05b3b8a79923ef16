/*
 * Holds the string and int constants that the UC adapter shares for component communication: cmp
 * page URIs, event names with method-name strings, data provider names, and property keys. Every
 * member is static and the only constructor is private, so callers use the class name and never an
 * instance. Several constants hold the same string under different names, so a value compared
 * against one of them also equals the other.
 */
package com.nd.sdp.uc.adapter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * CMP通信常量. 
 */
public final class UcComponentConst {
    /**
     * Private, so no code outside this class can create an instance; the constants are reached
     * statically.
     */
    private UcComponentConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 账号组件的id.
     */
    public static final String KEY_COMPONENT_ID = "com.nd.sdp.component.adaptercomponent";
    /**
     * Distinct from KEY_COMPONENT_ID; URI_LOGIN_UC_COMPONENT uses this id as its authority instead
     * of the adapter's.
     */
    public static final String KEY_UC_COMPONENT_ID = "com.nd.sdp.uc_component";

    /**
     * FILTER_DATAPROVIDER, NAME_DATAPROVIDER_BASE_URL and NAME_DATAPROVIDER_USER_FILTER each
     * extend the NAME_DATAPROVIDER value with one dotted suffix: user, baseUrl or filterParams.
     */
    public static final String FILTER_DATAPROVIDER           = "com.nd.sdp.uc.user";
    public static final String NAME_DATAPROVIDER             = "com.nd.sdp.uc";
    public static final String NAME_DATAPROVIDER_BASE_URL    = "com.nd.sdp.uc.baseUrl";
    public static final String NAME_DATAPROVIDER_USER_FILTER = "com.nd.sdp.uc.filterParams";
    /**
     * Same string as PROPERTY_OPEN_USER_FILTER, so both names reach the same entry.
     */
    public static final String KEY_DATAPROVIDER_USER_FILTER  = "open_user_filter";

    //第三方登录组件ID
    public static final String KEY_THIRD_LOGIN_COMPONENT = "com.nd.sdp.thirdlogincom";

    /**
     * 登录
     */
    public static final String URI_LOGIN = "cmp://com.nd.sdp.component.adaptercomponent/login";
    public static final String PARAM_CLEAR_TASK = "clear_task";
    public static final String LOGIN_TYPE = "login_type";
    public static final String LOGIN_TYPE_THIRDLOGIN = "thirdlogin";
    /**
     * METHOD_UC_START_PAGE_LOGIN holds the same uc_start_page_login stem in camel case with a
     * doEvent prefix, so a rename of one string should be matched in the other.
     */
    public static final String EVENT_UC_START_PAGE_LOGIN = "uc_start_page_login";
    public static final String METHOD_UC_START_PAGE_LOGIN = "doEventUcStartPageLogin";
    /**
     * The two start-page login types are the ints 0 and 1; compare against these names instead of
     * raw numbers.
     */
    public static final int TYPE_UC_START_PAGE_LOGIN_DEFAULT = 0;
    public static final int TYPE_UC_START_PAGE_LOGIN_AUTO = 1;
    public static final String EVENT_UC_START_GUIDE_LOGIN_PAGE = "uc_start_guide_login_page";
    public static final String EVENT_SET_LOGIN_PAGE = "set_login_page";
    public static final String PARAM_PAGE_CLOSE_EVENT = "page_close_event";

    /**
     * 注册. 
     */
    public static final String URI_REGISTER = "cmp://com.nd.sdp.component.adaptercomponent/register";

    /**
     * 账号与安全页面. 
     */
    public static final String URI_ACCOUNT_SECURITY = "cmp://com.nd.sdp.component.adaptercomponent/account_security";

    /**
     * 登出. 
     */
    public static final String URI_LOGOUT = "cmp://com.nd.sdp.component.adaptercomponent/logout";

    /**
     * 退出登录. 
     */
    public static final String EVENT_UC_LOGOUT = "uc_on_logout";

    /**
     * 登录成功. 
     */
    public static final String EVENT_UC_LOGIN_SUCCESS = "uc_on_login_success";
    
    /**
     * 退出组件成功
     */
    public static final String EVENT_UC_CANCEL_LOGIN = "uc_cancel_login";
    /**
     * Follows the same doEvent plus camel-case stem pattern as METHOD_UC_START_PAGE_LOGIN, here
     * for the uc_cancel_login stem.
     */
    public static final String METHOD_UC_CANCEL_LOGIN = "doEventUcCancelLogin";
    /**
     * Shared prefix of every URI here whose authority is KEY_COMPONENT_ID. For example, this
     * prefix followed by login gives exactly URI_LOGIN, and followed by setting gives URI_SETTING.
     */
    public static final String URI_UC_COMPONENT = "cmp://com.nd.sdp.component.adaptercomponent/";
    public static final String KEY_URI = "URI";

    /**
     * 拿到app_id名称. 
     */
    public static final String APP_ID = "app_id";

    /**
     * 账号设置. 
     */
    public static final String URI_SETTING = "cmp://com.nd.sdp.component.adaptercomponent/setting";

    public static final String REGISTER = "register";

    // 指定注册页面数据提供uc_start_page_login的开始注册
    public static final String KEY_COMMAND_REGISTER = "key_command_register";

    /**
     * 游客登录是否强制退出后登录 
     */
    public static final String PARAM_GUEST_LOGIN_FORCE = "guest_login_force";
    public static final String OPEN_FORGET_PD          = "open_forget_password";
    public static final String OPEN_REGISTER_ACCOUNT   = "open_register_account";
    public static final String EVENT                   = "event";

    public static final String EVENT_SEND_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity";
    //  第三方登录信息提供事件 组件发布
    public static final String EVENT_THIRD_LOGIN_INFO = "third_login_info";
    //  第三方登录组件初始化掉用事件
    public static final String EVENT_THIRD_LOGIN_INIT = "event_third_login_init";

    // 接收到第三方登录结果后第三方登录组件调用事件
    public static final String EVENT_THIRDPARTY_LOGIN_FINISH = "thirdparty_login_finish";
    // 拿到第三方token，登录组件接收的事件
    public static final String EVENT_EXCHANGE_THIRDPARTY_TOKEN_DONE = "exchange_thirdparty_token_done";
    // 第三方登录回调参数
    public static final String COMPLETE_INFO = "complete_info";
    public static final String EXTRA_INFO = "extra_info";
    public static final String OPEN_ID = "open_id";
    public static final String SOURCE_PLAT = "source_plat";
    public static final String THIRD_ACCESS_TOKEN = "third_access_token";
    public static final String OPEN_THIRD_LOGIN = "open_third_login";
    public static final String OPEN_THIRD_LOGIN_TEXT = "open_third_login_text";
    public static final String OPEN_GUEST_MODE  = "open_guest_mode";
    public static final String EVENT_IM_SELECT_ORG = "im_select_org";
    /**
     * Unlike the event names, this is a dotted action string. EVENT_IM_RETURN_SELECT_ORG and
     * METHOD_IM_RETURN_SELECT_ORG carry the same return-select-org stem in snake and camel case.
     */
    public static final String ACTION_IM_RETURN_SELECT_ORG = "com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG";
    public static final String EVENT_IM_RETURN_SELECT_ORG = "im_return_select_org";
    public static final String METHOD_IM_RETURN_SELECT_ORG = "doImReturnSelectOrg";
    public static final String NODE_ITEMS = "node_items";
    public static final String NODE_ID = "node_id";
    public static final String INST_ID = "inst_id";
    /**
     * The value is all capitals, unlike most keys here, and string equality is case-sensitive, so
     * it must be matched as written.
     */
    public static final String INTERCEPTOR_TEXT = "INTERCEPTOR_TEXT";
    public static final String EVENT_UC_SET_CURRENT_USER_RESULT = "uc_set_current_user_result";
    public static final String URI_UPDATE_MOBILE = "cmp://com.nd.sdp.component.adaptercomponent/update_mobile";
    public static final String PROPERTY_USE_SDP_TOKEN = "use_sdp_token";
    public static final String PROPERTY_SHOW_PD_SWITCH = "show_password_switch";
    public static final String PROPERTY_OPEN_LOGIN_DEVICE_MANAGE = "open_login_device_manage";
    public static final String IS_SHOW_PD = "is_show_password";
    public static final String PROPERTY_USE_INCREMENT_ORGANIZATION = "use_increment_organization";
    public static final String PROPERTY_CHOOSE_IDENTITY_ORG_NAME_LEVEL = "choose_identity_org_name_level";
    public static final String PROPERTY_WECHAT_MIGRATION = "show_wechat_jayme_migration";
    public static final String URI_TAG_SELECTOR = "cmp://com.nd.sdp.component.adaptercomponent/tag_selector";

    public static final String PROPERTY_EMAIL_HOST_LIST = "email_host_list";
    public static final String PROPERTY_REGISTER_SUCCESS_PAGE = "register_success_page";
    public static final String PROPERTY_LOGIN_SUCCESS_PAGE = "login_success_page";
    public static final String PROPERTY_OPEN_USER_FILTER = "open_user_filter";

    public static final String EVENT_SHOW_WECHAT_LOGIN_DIALOG = "show_wechat_login_dialog";

    public static final String THIRD_LOGIN_BIND_USER = "THIRD_LOGIN_BIND_USER";
    public static final String URI_BIND_THIRD_USER = "cmp://com.nd.sdp.component.adaptercomponent/bind_third_user";
    public static final String URI_THIRD_LOGIN_SUCCESS = "cmp://com.nd.sdp.component.adaptercomponent/third_login_success";
    public static final String PROPERTY_REDIRECT_TO_THIRD_LOGIN = "redirect_to_third_login";
    public static final String PROPERTY_THIRD_LOGIN_BIND_MOBILE = "third_login_bind_mobile";
    public static final String PROPERTY_THIRD_LOGIN_BIND_MOBILE_CAN_IGNORE = "third_login_bind_mobile_can_ignore";
    public static final  String PROPERTY_BIND_MOBILE_PROMPT = "bind_mobile_prompt";
    public static final  String PROPERTY_BIND_MOBILE_PROMPT_INTERVAL = "bind_mobile_prompt_interval";
    public static final int RESULT_INTERRUPT = 2;
    public static final String KEY_BIND_MOBILE_LOGOUT_ON_BACK_PRESSED = "bind_mobile_logout_on_back_pressed";
    public static final String KEY_BIND_MOBILE_SHOW_SKIP = "bind_mobile_show_skip";

    //印度项目内容变更定制接口
    public static final String PROPERTY_IS_INDIA = "is_india";
    public static final String PROPERTY_CUSTOMER_SERVICE_PHONE = "customer_service_phone";
    /**
     * The person constant is 1 and the org constant is 0, the same numbering as
     * UC_LOGIN_SCENE_PERSON and UC_LOGIN_SCENE_ORG below. A value of either kind therefore
     * compares equal to its counterpart.
     */
    public static int UC_MAF_AUTHENTICATION_TYPE_PERSON = 1;
    public static int UC_MAF_AUTHENTICATION_TYPE_ORG = 0;
    public static final String URI_MODIFY_PD = "cmp://com.nd.sdp.component.adaptercomponent/modify_password";
    public static final String CREATE_NEW_ORG_ACCOUNT = "show_create_new_account";
    //组织登陆场景
    public static final String UC_LOGIN_SCENE = "uc_login_scene";
    public static final int UC_LOGIN_SCENE_ORG = 0;
    //个人登陆场景
    public static final int UC_LOGIN_SCENE_PERSON = 1;
    /**
     * The value is is_send_event, not a snake-case copy of the constant name; search by the value
     * when tracing where it is read.
     */
    public static final String IS_SEND_UPDATE_INFO_EVENT = "is_send_event";

    //解析appfactory数据分析组件事件 参数
    public static final String EVENT_ANALYZE_APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    public static final String EVENT_ANALYZE_OPERATE_NAME = "operate_name";
    public static final String EVENT_ANALYZE_OPERATE_PARAM = "operate_param";
    public static final String EVENT_ANALYZE_OPERATE_PARAM_MAP = "operate_param_map";
    /**
     * Camel case like the METHOD_ constants, unlike the snake-case event names around it.
     */
    public static final String EVENT_ANALYZE_ON_EVENT = "onEventValue";
    public static final String EVENT_UC_COMPONENT_ACCOUNT_CHECK = "uc_component_account_check";

    //解析分析组件事件
    public static final String EVENT_ANALYZE_UC_LOGIN_BUTTON_CLICK = "uc_login_button_click";
    public static final String EVENT_ANALYZE_UC_REGISTER_BUTTON_CLICK = "uc_register_button_click";
    public static final String EVENT_ANALYZE_UC_RESET_PD_BUTTON_CLICK = "uc_reset_password_button_click";
    public static final String EVENT_ANALYZE_UC_THIRD_PARTY_LOGIN_BUTTON_CLICK = "uc_third_party_login_button_click";
    public static final String EVENT_ANALYZE_UC_LOGIN = "uc_login";
    public static final String EVENT_ANALYZE_UC_THIRD_LOGIN = "uc_third_party_login";
    public static final String EVENT_ANALYZE_UC_UC_LOGOUT = "uc_logout";
    public static final String EVENT_ANALYZE_UC_UC_REGISTER_SUCCESS = "uc_register_success";

    /**
     * Same string as EVENT_ANALYZE_UC_UC_REGISTER_SUCCESS, so the analytics event name and this
     * component event name are equal.
     */
    public static final String EVENT_UC_REGISTER_SUCCESS = "uc_register_success";
    public static final String EVENT_UC_SET_CURRENT_USER = "uc_set_current_user";

    /**
     * An int, while the version values below are the strings "0" and "1". Parsing those gives 0
     * and 1, so -1 cannot be confused with either configured version.
     */
    public final static int UC_VERSION_NOT_CONFIGURED = -1;
    public final static String UC_VERSION = "uc_version";
    /**
     * The numbers in these constant names are not what is stored; the stored values are just "0"
     * and "1".
     */
    public final static String UC_VERSION_0_93 = "0";
    public final static String UC_VERSION_1_1 = "1";
    public final static String UC_NEW_VERSION_BASEURL = "UCNewVersionBaseUrl";
    public static final String UC_CONFIG_BASE_URL = "UCConfigBaseUrl";

    public static final String PROPERTY_SHOW_CHOOSE_ORG          = "show_choose_org";
    public static final String PROPERTY_PSW_HINT = "psw_hint";
    public static final String PROPERTY_OPEN_LOGIN_RECORDS       = "open_login_records";
    public static final String PROPERTY_OPEN_CHOOSE_IDENTITY     = "open_choose_identity";
    public static final String PROPERTY_OPEN_CHANGE_USER         = "open_change_user";
    public static final String PROPERTY_OPEN_SMS_LOGIN           = "open_sms_login";
    public static final String PROPERTY_OPEN_OPEN_THIRD_BIND     = "open_third_bind";
    public static final String PROPERTY_OPEN_REGISTER_ACCOUNT_BY_EMAIL = "open_register_account_by_email";

    public static final String PROPERTY_OPEN_GUIDE_LOGIN = "open_guide_login";
    public static final String PROPERTY_ORG_NODE_ID              = "org_node_id";
    public static final String PROPERTY_USE_ORGNAME_IN_VORG_LOGIN= "use_orgname_in_vorg_login";
    /**
     * Same string as KEY_ORG, so either name reads the same entry.
     */
    public static final String PROPERTY_ORG  = "org";

    /**
     * Literal strings for equals checks. Java string equality is case-sensitive, so "TRUE" does
     * not equal STR_TRUE.
     */
    public static final String STR_SUCCESS = "success";
    public static final String STR_TRUE = "true";
    public static String KEY_AGREEMENT_MODE = "agreement_mode";
    public static String KEY_AGREEMENT_FIRST = "agreement_first";
    public static final String PROPERTY_PD_LEVEL = "password_level";
    public static final String PROPERTY_IS_LANDSCAPE = "uc_is_landscape";
    public static final String PARAM_TYPE = "type";

    //登陆页面
    public static final String URI_LOGIN_UC_COMPONENT = "cmp://com.nd.sdp.uc_component/login";

    //选择组织页面
    public static final String URI_CHOOSE_IDENTITY= "cmp://com.nd.sdp.component.adaptercomponent/choose_identity";

    /**
     * Uses an authority unrelated to both component ids above.
     */
    public static final String URI_MAIN_COMPONENT_MAIN = "cmp://com.nd.smartcan.appfactory.demo.main_component/main";


    //账号元素
    public static final String KEY_MESSAGE         = "message";
    public static final String KEY_RESULT          = "result";

    public static final String PROPERTY_PD = "password";
    public static final String PROPERTY_USER_NAME = "user_name";
    public static final String PROPERTY_V_ORG = "v_org";
    public static final String PROPERTY_LOGIN_URI= "login_uri";
    public static final String PROPERTY_REGISTER_URI = "on_account_register_button_click";  // 注册监听事件
    /**
     * Like PROPERTY_REGISTER_URI above, the value is a button-click name rather than a cmp URI,
     * despite the URI suffix in the constant name.
     */
    public static final String PROPERTY_FORGET_PD_URI = "on_reset_password_button_click";

    public static final String PROPERTY_AUTO_LOGIN = "auto_login";
    /**
     * Same string as PARAM_GUEST_LOGIN_FORCE, so both names address one entry.
     */
    public static final String KEY_GUEST_LOGIN_FORCE = "guest_login_force";

    public static final String PAGE_SWITCH_USER = "switch_user";
    public static final String PAGE_SWITCH_ORG = "switch_org";
    public static final String PROPERTY_LOGO = "logo";

    // 账号元素键值
    public static final String KEY_MOBILE                    = "mobile";
    public static final String KEY_ORG                       = "org";
    public static final String KEY_ACCOUNT                   = "account";
    public static final String KEY_EMAIL                     = "email";

    /**
     * All three values end in _android, so they do not match keys with the same stem but without
     * that suffix.
     */
    public static final String PROPERTY_TAKE_OVER_APP_KEY = "take_over_app_key_android";
    public static final String PROPERTY_TAKE_OVER_APP_SECRET = "take_over_app_secret_android";
    public static final String PROPERTY_TAKE_OVER_LOGIN_URL = "take_over_login_url_android";

    // 组件事件
    public static final String EVENT_UC_TOKEN_LOGIN = "uc_token_login";
    public static final String EVENT_UC_TOKEN_LOGIN_RESULT = "uc_token_login_result";
    public static final String EVENT_UC_REGISTER_SUCCESS_PAGE_CLOSE = "uc_register_success_page_close";

    // 组件事件方法名
    public static final String METHOD_UC_SET_CURRENT_USER = "doEventUcSetCurrentUser";
    public static final String METHOD_UC_REGISTER_SUCCESS_PAGE_CLOSE = "doEventUcRegisterSuccessPageClose";
    /**
     * Capitals joined by dashes, unlike the other keys; it has to be matched exactly as written.
     */
    public final static String SDP_USER_ID = "SDP-USER-ID";
    public static final String METHOD_UC_TOKEN_LOGIN = "doEventUcTokenLogin";
    public static final String CS_AVATAR_INSTANCE = "CSAvatarInstance";
    public static final String CS_FILE_INSTANCE = "CSFileInstance";
    //  是否需要绑定手机, 登录进来后没有手机号根据app配置来选择弹出
    public static final String NEED_BIND_MOBILE = "need_bind_mobile";
    public static final String PROPERTY_AGREEMENT_SUCCESS_PAGE = "agreement_success_page";
    public static final String PROPERTY_SHOW_USER_LOGIN_AGREEMENT ="show_modifiable_user_login_agreement";
    public static final String PROPERTY_SHOW_USER_REGISTRATION_AGREEMENT ="show_modifiable_user_register_agreement";

    public static final String PD_TITLE_KEY = "password_title_key";  //修改密码json里必须有的字段
    public static final String PD_TIP_KEY = "password_tip_key";  //修改密码json里必须有的字段

    //需要完善个人信息
    public static final String URI_COMPLETE_INFO = "cmp://com.nd.sdp.component.adaptercomponent/complete_info";
    public static final String IS_USE_DATA_ANALYTICS = "is_use_data_analytics";  //是否使用数据分析
    public static final String REALM_UC = "uc.sdp.nd";
    public static final String URL_UC_WECHAT_TRANSFER = "UCWechatTransfer";
    public static final String OPEN_COMPLETE_USERINFO = "open_need_complete_userinfo";
    public static final String PROPERTY_SHOW_USER_AGREEMENT_URL = "user_agreement_url";
    public static final String IS_ORG_LOGIN = "is_org_login";  //是否是组织登录
    public static final String PROPERTY_SHOW_USER_AGREEMENT = "show_user_agreement";
    public static final String PAGE_AGREEMENT = "user_agreement";
    public static final String PROPERTY_ACCOUNT_HINT = "account_hint";
    /**
     * A different string from KEY_IS_DEFAULT_PD further down, so the two keys read separate
     * entries.
     */
    public static final String IS_INIT_PD = "is_initialization_password"; //是否是初始密码
    public static final String KEY_ORG_NAME= "org_name";
    public static final String KEY_ORG_FULL_NAME = "org_full_name";
    public static final String PROTOCOL_UPDATE_URL = "ProtocolUpdateUrl";

    public static final String PROPERTY_EMAIL_SUFFIX_LIST = "email_suffix_list";
    public static final String PROPERTY_USE_DEFAULT_SEARCH_SORT = "use_default_search_sort";
    public static final String KEY_IS_DEFAULT_PD = "is_default_password"; //是否是默认密码
    public static final String SDP_MIGRATED = "sdp-migrated";
    public static final String KEY_SESSION_ID = "session_id";
    /**
     * Held as a string, so it matches a code only through string equality. An int 16 or the string
     * " 16" would not match it.
     */
    public static final String CODE_THIRD_PLATFORM_NOT_INSTALLED = "16";

    /**
     * With 3, inputs of length 0 to 2 fall short of the minimum, and a three-character value is
     * the shortest that reaches it.
     */
    public static final int PHONE_MIN_LENGTH = 3;
}
