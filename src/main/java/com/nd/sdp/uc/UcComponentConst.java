/*
 * Holds the shared names of a user-account component: page route URIs, configuration property
 * keys, parameter and result keys, event names with the handler method names paired to them,
 * analytics event names, and a few int flags. Each member is a static final primitive or String
 * set from a constant expression, so it is a compile-time constant that callers copy into their
 * own class files. Changing a value therefore takes effect in other classes only after they are
 * recompiled. The class keeps no state and cannot be instantiated.
 */
package com.nd.sdp.uc;

import com.nd.sdp.imapp.fix.Hack;

/**
 * uc组件常用变量
 */
public final class UcComponentConst {

    /**
     * Base route of this component. Each URI_* constant from here through URI_COMPLETE_INFO
     * appends a page segment to it, so URI_LOGIN is this base followed by "login". Editing the
     * base moves every one of those routes together.
     */
    public static final String URI_UC_COMPONENT = "cmp://com.nd.sdp.uc_component/";
    public static final String URI_LOGOUT = URI_UC_COMPONENT + "logout";
    public static final String URI_LOGIN = URI_UC_COMPONENT + "login";
    public static final String URI_REGISTER = URI_UC_COMPONENT + "register";
    public static final String URI_MODIFY_PD = URI_UC_COMPONENT + "modify_password";
    public static final String URI_UPDATE_MOBILE = URI_UC_COMPONENT + "update_mobile";
    /**
     * Split over two lines but still one constant expression: the base plus "third_login_success".
     */
    public static final String URI_THIRD_LOGIN_SUCCESS = URI_UC_COMPONENT
            + "third_login_success";
    public static final String URI_ACCOUNT_SECURITY = URI_UC_COMPONENT + "account_security";
    public static final String URI_BIND_THIRD_USER = URI_UC_COMPONENT + "bind_third_user";
    public static final String URI_CHOOSE_IDENTITY = URI_UC_COMPONENT + "choose_identity";
    public static final String URI_SETTING = URI_UC_COMPONENT + "setting";
    public static final String URI_AVATAR = URI_UC_COMPONENT + "avatar";
    public static final String URI_COMPLETE_INFO =URI_UC_COMPONENT +"complete_info";

    /**
     * Targets another component's main page and is written out in full, so it does not follow
     * changes to the base above.
     */
    public static final String URI_MAIN_COMPONENT_MAIN = "cmp://com.nd.smartcan.appfactory.demo.main_component/main";
    /**
     * 用户体系组件模块名
     */
    public static final String KEY_UC_COMPONENT = "com.nd.sdp.uc_component";
    /**
     * uc协议更新路径在网站地址
     */
    public static final String PROTOCOL_UPDATE_URL = "ProtocolUpdateUrl";
    /**
     * 第三方登录模块名
     */
    public static final String KEY_THIRD_LOGIN_COMPONENT = "com.nd.sdp.thirdlogincom";
    /**
     * 数据提供者authority
     */
    public static final String NAME_DATAPROVIDER = "com.nd.sdp.uc";
    /**
     * Written as a literal rather than built from NAME_DATAPROVIDER. Renaming that authority
     * leaves this value and the baseUrl one below unchanged.
     */
    public static final String FILTER_DATAPROVIDER = "com.nd.sdp.uc.user";
    public static final String NAME_DATAPROVIDER_BASE_URL = "com.nd.sdp.uc.baseUrl";
    /**
     * Keys from here down to the prompt interval name configuration properties. They are lookup
     * names only and carry no defaults.
     */
    public static final String PROPERTY_USE_DEFAULT_SEARCH_SORT = "use_default_search_sort";
    public static final String PROPERTY_CUSTOMER_SERVICE_PHONE = "customer_service_phone";
    public static final String PROPERTY_OPEN_REGISTER_ACCOUNT_BY_EMAIL = "open_register_account_by_email";
    public static final String PROPERTY_EMAIL_SUFFIX_LIST = "email_suffix_list";
    public static final String PROPERTY_EMAIL_HOST_LIST = "email_host_list";
    public static final String PROPERTY_USE_SDP_TOKEN = "use_sdp_token";
    public static final String PROPERTY_AUTO_LOGIN = "auto_login";
    public static final String PROPERTY_USE_ORGNAME_IN_VORG_LOGIN = "use_orgname_in_vorg_login";
    public static  final String PROPERTY_OPEN_LOGIN_DEVICE_MANAGE = "open_login_device_manage";
    public static  final String PROPERTY_OPEN_GUIDE_LOGIN = "open_guide_login";
    public static final String PROPERTY_OPEN_CHOOSE_IDENTITY = "open_choose_identity";
    public static final String PROPERTY_SHOW_CHOOSE_ORG = "show_choose_org";
    public static final String PROPERTY_USE_INCREMENT_ORGANIZATION = "use_increment_organization";
    public static final String PROPERTY_BIND_MOBILE_PROMPT = "bind_mobile_prompt";
    /**
     * Pairs with the bind-mobile prompt key above. The interval's unit is not fixed here.
     */
    public static final String PROPERTY_BIND_MOBILE_PROMPT_INTERVAL = "bind_mobile_prompt_interval";

    public static final String NAME_DATAPROVIDER_USER_FILTER = "com.nd.sdp.uc.filterParams";
    /**
     * Holds the same string as PROPERTY_OPEN_USER_FILTER further down, so any lookup by either
     * constant reads the same entry.
     */
    public static final String KEY_DATAPROVIDER_USER_FILTER = "open_user_filter";
    /**
     * 登录场景
     * 权限中用以区分组织登录、个人登录标识
     */
    public static final String UC_LOGIN_SCENE = "uc_login_scene";
    /**
     * 登录场景 -- 组织
     * 静态标识,权限中用以区分组织登录、个人登录
     */
    public static final int UC_LOGIN_SCENE_ORG = 0;
    /**
     * 登录场景 -- 个人
     * 权限中用以区分组织登录、个人登录
     */
    public static final int UC_LOGIN_SCENE_PERSON = 1;
    /**
     * 登录认证必须参数 uid
     */
    public static final String KEY_UID = "uid";
    /**
     * 登录认证必须参数 org
     */
    public static final String KEY_ORG = "org";

    /**
     * 自接管url的认证必须参数 sessionId
     */
    public static final String KEY_SESSION_ID = "session_id";

    /**
     * 登录认证必须参数 org_name
     */
    public static final String KEY_ORG_NAME = "org_name";
    /**
     * 登录认证必须参数 org_full_name
     */
    public static final String KEY_ORG_FULL_NAME = "org_full_name";
    /**
     * 登录认证必须参数 email
     */
    public static final String KEY_EMAIL = "email";
    /**
     * 登录认证必须参数 mobile
     */
    public static final String KEY_MOBILE = "mobile";
    /**
     * 登录认证必须参数 result
     */
    public static final String KEY_RESULT = "result";
    /**
     * 登录认证必须参数 message
     */
    public static final String KEY_MESSAGE = "message";
    /**
     * 登录凭证缓存路径
     */
    public static final String PAPAM_CACHE = "cache";
    /**
     * 单独注册命令
     */
    public static final String KEY_COMMAND_REGISTER = "key_command_register";

    /**
     * Uppercase and hyphenated, unlike the snake_case keys around it. Any lookup must match this
     * exact spelling.
     */
    public static final String SDP_USER_ID = "SDP-USER-ID";
    /**
     * Start-page login types. Default is 0 and auto is 1, so a caller that defaults an unset int
     * to 0 gets the default type.
     */
    public static final int TYPE_UC_START_PAGE_LOGIN_DEFAULT = 0;
    public static final int TYPE_UC_START_PAGE_LOGIN_AUTO = 1;

    /**
     * 开启联系人自动补全信息
     */
    public static final String OPEN_COMPLETE_USERINFO = "open_need_complete_userinfo";
    /**
     * 开启远程登录参数
     */
    public static final String OPEN_THIRD_LOGIN_TEXT = "open_third_login_text";
    /**
     * 开启远程登录入口
     */
    public static final String OPEN_THIRD_LOGIN = "open_third_login";
    /**
     * 开启远程登录ID
     */
    public static final String OPEN_ID = "open_id";
    /**
     * 第三方登录 access token
     */
    public static final String THIRD_ACCESS_TOKEN = "third_access_token";
    /**
     * 第三方appKey
     */
    public static final String PROPERTY_TAKE_OVER_APP_KEY = "take_over_app_key_android";
    /**
     * Pairs with the app key and login URL keys; all three end in "_android".
     */
    public static final String PROPERTY_TAKE_OVER_APP_SECRET = "take_over_app_secret_android";
    public static final String PROPERTY_TAKE_OVER_LOGIN_URL = "take_over_login_url_android";
    public static final String URL_UC_WECHAT_TRANSFER = "UCWechatTransfer";

    public static final String CS_AVATAR_INSTANCE = "CSAvatarInstance";
    public static final String CS_FILE_INSTANCE = "CSFileInstance";
    /**
     * Handler name for avatar changes. It sits beside the two CS instance names, which are
     * configuration names rather than routes.
     */
    public static final String HANDLER_AVATAR_NAME = "changeAvatar";


    /**
     * Unlike the boolean "show_" and "open_" switches, the org-name level key names a level
     * setting.
     */
    public static final String PROPERTY_CHOOSE_IDENTITY_ORG_NAME_LEVEL = "choose_identity_org_name_level";
    public static final String PROPERTY_SHOW_USER_AGREEMENT = "show_user_agreement";
    public static final String PROPERTY_SHOW_USER_AGREEMENT_URL = "user_agreement_url";
    public static final String PROPERTY_WECHAT_MIGRATION = "show_wechat_jayme_migration";
    public static final String PROPERTY_SHOW_USER_LOGIN_AGREEMENT = "show_modifiable_user_login_agreement";
    /**
     * The login and registration agreement keys are separate, so each agreement can be switched on
     * or off by itself.
     */
    public static final String PROPERTY_SHOW_USER_REGISTRATION_AGREEMENT = "show_modifiable_user_register_agreement";
    //事件分析(数据分析)
    public static final String EVENT_ANALYZE_ON_EVENT = "onEventValue";
    public static final String IS_USE_DATA_ANALYTICS = "is_use_data_analytics";
    public static final String IS_SHOW_PD = "is_show_password";
    public static final String IS_INIT_PD = "is_initialization_password";
    public static final String KEY_BIND_MOBILE_LOGOUT_ON_BACK_PRESSED = "bind_mobile_logout_on_back_pressed";
    public static final String KEY_BIND_MOBILE_SHOW_SKIP = "bind_mobile_show_skip";
    /**
     * Same value as PARAM_GUEST_LOGIN_FORCE further down, so both constants address one key.
     */
    public static final String KEY_GUEST_LOGIN_FORCE = "guest_login_force";
    public static final String INTERCEPTOR_TEXT = "INTERCEPTOR_TEXT";
    /**
     * The default-password flag shares the shortened "PD" naming of IS_SHOW_PD and IS_INIT_PD,
     * while its value spells out "password".
     */
    public static final String KEY_IS_DEFAULT_PD = "is_default_password";
    public static final String PD_TIP_KEY = "password_tip_key";
    public static final String PD_TITLE_KEY = "password_title_key";
    public static final String APP_ID = "app_id";
    public static final String INST_ID = "inst_id";
    public static final String NODE_ID = "node_id";
    public static final String NODE_ITEMS = "node_items";
    /**
     * Its int counterparts are UC_LOGIN_SCENE_ORG (0) and UC_LOGIN_SCENE_PERSON (1) above.
     */
    public static final String IS_ORG_LOGIN = "is_org_login";
    public static final String OPEN_REGISTER_ACCOUNT = "open_register_account";
    public static final String OPEN_FORGET_PD = "open_forget_password";
    public static final String OPEN_GUEST_MODE = "open_guest_mode";
    /**
     * An int sentinel of -1, while UC_VERSION_0_93 and UC_VERSION_1_1 are the strings "0" and "1".
     * A version read as a string has to be parsed before it can be checked against this value.
     */
    public static final int UC_VERSION_NOT_CONFIGURED = -1;
    /**
     * Login and logout event names. They differ from the analytics names "uc_login" and
     * "uc_logout" below, so the two kinds of event never collide.
     */
    public static final String EVENT_UC_LOGIN_SUCCESS = "uc_on_login_success";
    public static final String EVENT_UC_LOGOUT = "uc_on_logout";
    //事件分析相关参数命名
    public static final String EVENT_ANALYZE_APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    /**
     * Parameter keys for an analytics event. The operation name, a single param and a param map
     * each have their own key.
     */
    public static final String EVENT_ANALYZE_OPERATE_NAME = "operate_name";
    public static final String EVENT_ANALYZE_OPERATE_PARAM = "operate_param";
    public static final String EVENT_ANALYZE_OPERATE_PARAM_MAP = "operate_param_map";
    public static final String EVENT_ANALYZE_UC_RESET_PD_BUTTON_CLICK = "uc_reset_password_button_click";
    public static final String EVENT_ANALYZE_UC_REGISTER_BUTTON_CLICK = "uc_register_button_click";
    public static final String EVENT_ANALYZE_UC_LOGIN_BUTTON_CLICK = "uc_login_button_click";
    public static final String EVENT_ANALYZE_UC_THIRD_PARTY_LOGIN_BUTTON_CLICK = "uc_third_party_login_button_click";
    public static final String EVENT_ANALYZE_UC_LOGIN = "uc_login";
    /**
     * The doubled UC in the name is kept as is; the value is "uc_logout".
     */
    public static final String EVENT_ANALYZE_UC_UC_LOGOUT = "uc_logout";
    /**
     * Same string as EVENT_UC_REGISTER_SUCCESS further down, so a listener matching on the value
     * cannot tell the two apart.
     */
    public static final String EVENT_ANALYZE_UC_UC_REGISTER_SUCCESS = "uc_register_success";
    public static final String EVENT_ANALYZE_UC_THIRD_LOGIN = "uc_third_party_login";

    /**
     * 手机号最小长度
     */
    public static final int PHONE_MIN_LENGTH = 3;

    /**
     * Lowercase and hyphenated like SDP_USER_ID's style, rather than snake_case.
     */
    public static final String SDP_MIGRATED = "sdp-migrated";
    /**
     * 登录时是否需要绑定手机号
     */
    public static final String NEED_BIND_MOBILE = "need_bind_mobile";
    /**
     * 强制第三方绑定手机号
     */
    public static final String PROPERTY_THIRD_LOGIN_BIND_MOBILE = "third_login_bind_mobile";
    /**
     * 第三方登录手机绑定界面，是否可以跳过绑定，当 PROPERTY_THIRD_LOGIN_BIND_MOBILE为true时有效
     */
    public static final String PROPERTY_THIRD_LOGIN_BIND_MOBILE_CAN_IGNORE = "third_login_bind_mobile_can_ignore";
    /**
     * 第三方登录绑定用户选择页面
     */
    public static final String THIRD_LOGIN_BIND_USER = "THIRD_LOGIN_BIND_USER";
    /**
     * Event names for the third-party login flow, from showing the dialog to exchanging the token.
     */
    public static final String EVENT_THIRDPARTY_LOGIN_FINISH = "thirdparty_login_finish";
    public static final String EVENT_SHOW_WECHAT_LOGIN_DIALOG = "show_wechat_login_dialog";
    public static final String EVENT_SET_LOGIN_PAGE = "set_login_page";
    public static final String EVENT_EXCHANGE_THIRDPARTY_TOKEN_DONE = "exchange_thirdparty_token_done";
    /**
     * Equals the last segment of URI_COMPLETE_INFO but is kept as its own literal.
     */
    public static final String COMPLETE_INFO = "complete_info";
    public static final String KEY_ACCOUNT = "account";
    /**
     * Key whose value is expected to match UC_VERSION_0_93 ("0") or UC_VERSION_1_1 ("1").
     */
    public static final String UC_VERSION = "uc_version";
    public static final String UC_NEW_VERSION_BASEURL = "UCNewVersionBaseUrl";
    public static final String UC_CONFIG_BASE_URL = "UCConfigBaseUrl";

    public static final String PROPERTY_REDIRECT_TO_THIRD_LOGIN = "redirect_to_third_login";
    /**
     * Stored as the String "16", so it has to be compared with equals against a string code, not
     * as an int.
     */
    public static final String CODE_THIRD_PLATFORM_NOT_INSTALLED = "16";

    /** 模板中选择身份后返回给宿主的结果 */
    public static final String ACTION_IM_RETURN_SELECT_ORG = "com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG";
    /**
     * Page identifiers for switching org or user. They pair with PROPERTY_OPEN_CHANGE_USER, which
     * sets whether switching also clears the session.
     */
    public static final String PAGE_SWITCH_ORG = "switch_org";
    public static final String PAGE_SWITCH_USER = "switch_user";
    public static final String METHOD_IM_RETURN_SELECT_ORG = "doImReturnSelectOrg";

    /** 需要检测引导登录的事件 */
    public static final String EVENT_UC_COMPONENT_ACCOUNT_CHECK= "uc_component_account_check";
    public static final String EVENT_IM_SELECT_ORG = "im_select_org";

    /** 需要login, 组件登录的事件*/
    public static final String EVENT_UC_TOKEN_LOGIN = "uc_token_login";
    /**
     * Each incoming event here has a method-name constant further down (doEventUcTokenLogin and so
     * on). Renaming one side without the other breaks that pairing.
     */
    public static final String EVENT_UC_SET_CURRENT_USER = "uc_set_current_user";
    public static final String EVENT_UC_START_PAGE_LOGIN = "uc_start_page_login";
    public static final String EVENT_UC_CANCEL_LOGIN = "uc_cancel_login";
    public static final String EVENT_IM_RETURN_SELECT_ORG = "im_return_select_org";

    /** 代码中添加的事件名称*/
    public static final String EVENT_UC_START_GUIDE_LOGIN_PAGE = "uc_start_guide_login_page";
    /**
     * Result events answer the set-current-user and token-login events, with "_result" added to
     * each name.
     */
    public static final String EVENT_UC_SET_CURRENT_USER_RESULT = "uc_set_current_user_result";
    public static final String EVENT_UC_TOKEN_LOGIN_RESULT = "uc_token_login_result";
    public static final String EVENT_UC_REGISTER_SUCCESS_PAGE_CLOSE = "uc_register_success_page_close";
    public static final String METHOD_UC_TOKEN_LOGIN = "doEventUcTokenLogin";
    public static final String METHOD_UC_SET_CURRENT_USER = "doEventUcSetCurrentUser";
    public static final String EVENT_THIRD_LOGIN_INIT = "event_third_login_init";
    public static final String EVENT_THIRD_LOGIN_INFO = "third_login_info";
    /**
     * Same string as the analytics register-success name above.
     */
    public static final String EVENT_UC_REGISTER_SUCCESS = "uc_register_success";
    public static final String METHOD_UC_START_PAGE_LOGIN = "doEventUcStartPageLogin";
    public static final String METHOD_UC_CANCEL_LOGIN = "doEventUcCancelLogin";
    public static final String METHOD_UC_REGISTER_SUCCESS_PAGE_CLOSE = "doEventUcRegisterSuccessPageClose";
    public static final String PROPERTY_REGISTER_SUCCESS_PAGE = "register_success_page";
    /**
     * The same segment used by URI_REGISTER, held here as a standalone literal.
     */
    public static final String REGISTER = "register";
    public static final String EVENT = "event";
    public static final String KEY_URI = "URI";
    public static final String EXTRA_INFO = "extra_info";
    /**
     * Old-interface marker "0". Next to it, "1" marks the new interface.
     */
    public static final String UC_VERSION_0_93 = "0"; //老接口
    public static final String UC_VERSION_1_1 = "1"; //新接口

    public static final String PROPERTY_LOGIN_URI = "login_uri";
    /**
     * The register and forget-password URI properties are keyed by button-click names, not by
     * "_uri" names like login_uri.
     */
    public static final String PROPERTY_REGISTER_URI = "on_account_register_button_click";
    public static final String PROPERTY_FORGET_PD_URI = "on_reset_password_button_click";
    public static final String PROPERTY_USER_NAME = "user_name";

    /** 触发login登录事件时, 此参数控制删除之前页面栈 */
    public static final String PARAM_CLEAR_TASK = "clear_task";
    public static final String PARAM_TYPE = "type";

    /** 取消登录的页面关闭事件 */
    public static final String PARAM_PAGE_CLOSE_EVENT = "page_close_event";
    /**
     * Same value as KEY_GUEST_LOGIN_FORCE.
     */
    public static final String PARAM_GUEST_LOGIN_FORCE = "guest_login_force";
    /** Json 的result的value为success*/
    public static final String STR_SUCCESS = "success";
    /** boolean value的字符串形式*/
    public static final String STR_TRUE = "true";
    /**
     * An int result code of 2. The code shown here does not spell out its meaning.
     */
    public static final int RESULT_INTERRUPT = 2;

    public static final String SOURCE_PLAT = "source_plat";
    public static final String PROPERTY_LOGIN_SUCCESS_PAGE = "login_success_page";

    /**
     * Project-level switch for landscape orientation.
     */
    public static final String PROPERTY_IS_LANDSCAPE = "uc_is_landscape"; // 项目级配置, 用户指定是否需要横屏
    public static final String IS_SEND_UPDATE_INFO_EVENT = "is_send_event"; // 判断完善信息是否触发事件

    /**
     * The password level, hint text and visibility toggle are three separate project-level keys.
     */
    public static  final String PROPERTY_PD_LEVEL= "password_level"; // 项目级配置用户配置密码级别参数
    public static  final String PROPERTY_PSW_HINT = "psw_hint"; // 项目级配置用户配置密码级别提示
    public static  final String PROPERTY_SHOW_PD_SWITCH = "show_password_switch"; // 项目级配置是否显示密码切换
    public static final String PROPERTY_ORG_NODE_ID = "org_node_id"; // 组织节点ID配置

    /**
     * Same string as KEY_ORG, so both point to the same entry.
     */
    public static final String PROPERTY_ORG = "org";

    /**
     * A realm name with dotted segments. It is a plain value and is not built from
     * NAME_DATAPROVIDER.
     */
    public static final String REALM_UC = "uc.sdp.nd";

    /** 切换组织是否回到首页同时清除用户session信息 */
    public static final String PROPERTY_OPEN_CHANGE_USER = "open_change_user";
    /**
     * The doubled OPEN in the name is kept as is; the value is "open_third_bind".
     */
    public static  final String PROPERTY_OPEN_OPEN_THIRD_BIND="open_third_bind";
    public static  final String PROPERTY_OPEN_LOGIN_RECORDS="open_login_records";
    /**
     * Duplicates KEY_DATAPROVIDER_USER_FILTER's value.
     */
    public static  final String PROPERTY_OPEN_USER_FILTER="open_user_filter";
    public static  final String PROPERTY_OPEN_SMS_LOGIN = "open_sms_login";
    public static final String PROPERTY_V_ORG = "v_org";
    public static final String PROPERTY_ACCOUNT_HINT = "account_hint";
    public static final String PROPERTY_LOGO = "logo";
    /**
     * The value is the plain word "password", unlike the shortened PD in the constant's name.
     */
    public static final String PROPERTY_PD = "password";

    public static final String PROPERTY_IS_INDIA="is_india";

    /**
     * The private constructor stops other classes from creating instances. Boolean.FALSE unboxes
     * to false, so the print never runs, but the class still depends on Hack at compile time.
     */
    private UcComponentConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
