/*
 * Holds the component's shared string and int constants: its registered name, app event keys with
 * their pbl:-prefixed EventBus redirects, property names read through getProperty, page parameter
 * keys, storage keys and analytics ids. Classes use it through static import, as LifeComponent
 * does, so a changed value must still match what senders, configuration and stored data use.
 */
package com.nd.pbl.pblcomponent.base;

public interface LifeConstant {

	/**
	 * Key that LifeComponent.instance uses to look the component up in the app factory.
	 */
	public static final String COMPONENT_NAME = "com.nd.pbl.pblcomponent";

	// event_key
	public static final String KEY_EVENT_LOGIN = "com.nd.pbl.pblcomponent.EVENT_LOGIN";

	/**
	 * Posted on the EventBus by logOutEvent, as KEY_EVENT_LOGIN is posted by loginEvent.
	 */
	public static final String KEY_EVENT_LOGOUT = "com.nd.pbl.pblcomponent.EVENT_LOGOUT";
	
	// 添加好友请求
	public static final String EVENT_IM_FRIEND_REQUEST = "im_event_operate_friend_request";
	// 添加好友回调
	public static final String EVENT_IM_FRIEND_RESPONSE= "im_event_operate_friend_request_result";
	// 添加好友回调的重定向事件
	public static final String EVENT_IM_FRIEND_RESPONSE_REDIRECT = "pbl:im_event_operate_friend_request_result";

	// 添加好友 operate字段类型
	public static final int EVENT_IM_FRIEND_OPERATE_QUERY = 0;
	/**
	 * Operate codes continue from query at 0: add is 1 and delete is 2.
	 */
	public static final int EVENT_IM_FRIEND_OPERATE_ADD = 1;
	public static final int EVENT_IM_FRIEND_OPERATE_DELETE = 2;

	// 添加好友result类型，字段status返回结果
	public static final int EVENT_IM_FRIEND_RESULT_FAIL = 0;
	/**
	 * Values of the status field: fail is 0, success is 1.
	 */
	public static final int EVENT_IM_FRIEND_RESULT_SUCCESS = 1;

	// Friend参数
	public static final String EXTRA_IM_EVENT_INFO = "extras";
	/**
	 * Key inside the extras map that holds the IM payload.
	 */
	public static final String EXTRA_IM_EVENT_INFO_IM = "content";

	/**
	 * Read by goPage for sendflowercenter; when this param is absent, the current user's id is
	 * used.
	 */
	public static final String EXTRA_USER_ID = "uid";

	// FUNC 显示配置
	public static final String PROPERTY_ME_FUNCTION = "me_function";

	// 个人头像显示配置
	public static final String PROPERTY_ME_HEAD = "me_head";
	// 个人头像显示配置的用户证件
	public static final String PROPERTY_ME_HEAD_CREDENTIALS = "me_head_credentials";
	// 个人头像显示配置的一级头衔name标识
	public static final String PROPERTY_ME_HEAD_TITLE = "me_head_title";
	// 个人头像显示配置的二级头衔
	public static final String PROPERTY_ME_HEAD_SECOND = "me_head_second";
	// 个人头像显示配置的二级头衔页面路由
	public static final String PROPERTY_ME_HEAD_SECOND_PAGE = "me_head_second_page";
	// 个人头像显示配置中是否显示勋章认证中心
	public static final String PROPERTY_ME_HEAD_MEDAL = "me_head_medal";
	// 证件icon显示标识
	public static final String PROPERTY_CREDENTIALS_ICON = "credentials_icon";
	// 证件得分显示标识
	public static final String PROPERTY_CREDENTIALS_NAME = "credentials_name";
	// 等级显示标识
	public static final String PROPERTY_ME_HEAD_LEVEL = "me_head_level";
	// vip显示标识
	public static final String PROPERTY_ME_HEAD_VIP = "me_head_vip";
	// 爱心显示标识
	public static final String PROPERTY_ME_HEAD_EXP = "me_head_exp";
	// 送花显示标识
	public static final String PROPERTY_ME_HEAD_SEND_FLOWER = "me_head_send_flower";
	// 退出登陆显示配置
	public static final String PROPERTY_SETTING_CARD_MSG_LOGOUT = "card_msg_logout";
	// 名片显示配置
	public static final String PROPERTY_ME_ZONE = "me_zone";
	// 机构属性
	public static final String PROPERTY_ORG_NAME = "org_name";
	
	//吉祥物显示配置
    public static final String PROPERTY_ME_MASCOT = "me_mascot";

	/**
	 * Read in afterInit with default false; when true, the nickname proxy is started.
	 */
	public static final String PROPERTY_SHOW_NICKNAME = "show_nickname";

	// 使用签到2
	public static final String PROPERTY_USE_SIGN2 = "use_sign2";
	// 使用任务2
	public static final String PROPERTY_USE_TASK2 = "use_task2";

	// 在签到对话框显示奖励
	public static final String PROPERTY_SHOW_REWARD_IN_DLG = "show_reward_in_dlg";

	// 显示浮动签到
	public static final String PROPERTY_SHOW_SUSPEND_SIGN = "show_suspend_sign";

	// 签到类型
	public static final String PROPERTY_SIGN_SIGN_TYPE = "sign_type";
	// 自动签到
	public static final String PROPERTY_SIGN_AUTO_SIGN = "auto_sign";

	/**
	 * Property names for buttons on another user's page. The style codes below are strings "1" to
	 * "4", not ints.
	 */
	public static final String PROPERTY_OTHER_HOME_SHOW_QRCODE = "show_qrcode";
	public static final String PROPERTY_OTHER_HOME_ADD_FRIENDS = "add_friends";
	public static final String PROPERTY_OTHER_HOME_SEND_MSG = "send_msg";
	public static final String OTHER_HOME_BUTTON_STYLE_NOMAL_BLUE = "1";
	public static final String OTHER_HOME_BUTTON_STYLE_WHITE = "2";
	public static final String OTHER_HOME_BUTTON_STYLE_DISABLE_GRAY = "3";
	public static final String OTHER_HOME_BUTTON_STYLE_DISABLE_DARK_GRAY = "4";

	public static final String OTHER_HOME_PARAM_BOTTOM_EXTEND = "bottom_extend";

	// 他人空间显示信息绘制的方法或页面标识
	public static final String PROPERTY_OTHER_HOME_SHOW_RELATIONSHIP = "show_relationship";

	// 显示暗恋数配置的方法或者页面标识
	public static final String PROPERTY_OTHER_HOME_SHOW_CRUSH = "show_crush";

	/**
	 * Fallback value for the org name property.
	 */
	public static final String DEFAULT_ORG_NAME = "undefined";

	// 默认设置中心功能入口配置信息
	public static final String DEFLAULT_SETTING_FUNC_URL = "cmp://com.nd.social.appsetting/appsetting";
	/**
	 * Resource name of the default settings entry icon, paired with the settings route above.
	 */
	public static final String DEFLAULT_SETTING_FUNC_ICON_RES = "starapp_life_general_button_settings";

	public static final String EVEN_PBLCOMPONENT_ME_FRAGMENT_ON_LOAD_DATA = "event_pblcomponent_me_fragment_on_load_data";

	// 获取用户信息
	public static final String EVENT_PBLCOMPONENT_GET_USER_DATA = "event_pblcomponent_get_user_data";
	/**
	 * Fired by getUserData with the request values merged with the server result, with server keys
	 * overriding matching request keys.
	 */
	public static final String EVENT_PBLCOMPONENT_GET_USER_DATA_RESULT = "event_pblcomponent_get_user_data_result";

	// 分享时携带昵称key
	public static final String SHARE_OTHERS_NICKNAME = "nickname";

	// 分享时携带语言类型key
	public static final String SHARE_OTHERS_LANGUAGE_CODE = "othersLanguageCode";

	public static final String SHARE_PERSONAL_LANGUAGE_CODE = "personalLanguageCode";

	public static final String SHARE_PERSONAL_NICKNAME = "personalNickname";

	// 签到时显示悬浮球事件
	public static final String EVENT_PBLCOMPONENT_GET_SIGN_VIEW = "event_pblcomponent_get_sign_view";

	// 刷新悬浮球
	public static final String EVENT_PBLCOMPONENT_REFRESH_FLOAT_VIEW = "event_pblcomponent_refresh_float_view";

	// 刷新他人主页
	public static final String EVENT_PBLCOMPONENT_OTHERS_REFRESH = "event_pblcomponent_otherpage_refresh";

	public static final String EVENT_PBLCOMPONENT_OTHERS_EXTEND_BTN_CLICK = "event_pblcomponent_otherpage_extend_item_click";

	/**
	 * pbl:-prefixed keys are the EventBus names under which receiveEvent reposts the plain app
	 * events, as with the friend response redirect.
	 */
	public static final String EVENT_PBLCOMPONENT_OTHERS_REFRESH_REDIRECT = "pbl:event_pblcomponent_otherpage_refresh";

	public static final String EVENT_PBLCOMPONENT_OTHERS_EXTEND_BTN_CLICK_REDIRECT = "pbl:event_pblcomponent_otherpage_extend_item_click";

	// 升级
	public static final String EVENT_PBLCOMPONENT_LEVELUP = "event_pblcomponent_levelup";
	public static final String CALLBACK_LANGUAGE_CODE = "callback_language_code";

	public static final String EDIT_REMARK_TYPE = "edit_remark_type";
	public static final String EDIT_REMARK_CONTENT = "edit_remark_content";
	public static final String REMARK_IS_DELETE_SHOW = "remark_is_delete_show";
	public static final String CURRENT_LANGUAGE_TYPE = "language_type";
	public static final String CURRENT_LANGUAGE_CODE = "language_code";
	public static final String CURRENT_LANGUAGE_ADD = "language_add";

	/**
	 * Name type codes run from 0 to 3.
	 */
	public static final int NAME_TYPE_OTHERNAME = 0;
	public static final int NAME_TYPE_FORMERNAME= 1;
	public static final int NAME_TYPE_NICKNAME = 2;
	public static final int NAME_TYPE_REALNAME = 3;

	public static final String EVENT_REWARD_NEXT = "reward_event_next";
	// 奖励
	public static final String KEY_REWARD_INFO = "KEY_REWARD_INFO";

	//宠物设置
	public static final String EVENT_PBLCOMPONENT_MASCOT_STORE_KEY = "event_pblcomponent_mascot_store_key";
	public static final String EVENT_PBLCOMPONENT_MASCOT_STORE_NAME = "event_pblcomponent_mascot_store_name";

	/**
	 * File name used for nickname storage.
	 */
	public static final String NICKNAME_STORAGE_FILE_NAME = "pbl_nickname_storage_file";

	public static final String EVENT_PBLCOMPONENT_GUARD_LEVEL = "event_pblcomponent_guard_level";
	/**
	 * Result keys pair with request keys by the _result suffix.
	 */
	public static final String EVENT_PBLCOMPONENT_GUARD_LEVEL_RESULT = "event_pblcomponent_guard_level_result";
	public static final String EVENT_PBLCOMPONENT_GUARD_BOOST_LEVEL = "event_pblcomponent_guard_boost_level";
	public static final String EVENT_PBLCOMPONENT_GUARD_BOOST_LEVEL_RESULT = "event_pblcomponent_guard_boost_level_result";

	public static final String FROM_SECONDARY_PAGE_TITLE = "from_secondary_page_title";

	/**
	 * Storage name for the level info provider's cache.
	 */
	public static final String LEVEL_PROVIDER_CACHE_NAME = "level_info_provider_cache_sp";

	public static final String COMPONENT_ON_SEND_BADGE = "component_on_send_badge";

	/**
	 * Prefix of the SharedPreferences key for the header cache. The user id is appended, so each
	 * user has a separate entry.
	 */
	public static final String CARD_HEAD_CACHE_KEY = "com.nd.pbl.pblcomponent.HEAD_CACHE_KEY";

	/**
	 * Event key for refreshing badges.
	 */
	public static final String EVENT_COMPONENT_ON_REFRESH_BADGE = "component_on_refresh_badge";

	/**
	 * Keys for parts of the me page: function, head, credentials, head params and send flower.
	 */
	public final static String PBL_ME_FUNC = "pbl_me_function";
	public final static String PBL_ME_HEAD = "pbl_me_head";
	public final static String PBL_ME_HEAD_CREDENTIALS = "pbl_me_head_credentials";
	public final static String PBL_ME_HEAD_PARAMS = "pbl_me_head_params";
	public final static String PBL_ME_SEND_FLOWER = "pbl_me_head_send_flower";

	//me APP ID
	public final static String DATA_ANALYTICS_EVENT_ME_ONREFRESH = "me_app001001001";//刷新次数
	/**
	 * Analytics ids for the me page: the refresh id extends the open id, and the task card click
	 * id extends the refresh id.
	 */
	public final static String DATA_ANALYTICS_EVENT_ME_ONRESUME = "me_app001001";//打开次数
	public final static String DATA_ANALYTICS_EVENT_ME_ONRESUME_TIME_PARAM_ = "using_time";//使用时长
	public final static String DATA_ANALYTICS_EVENTT_ME_ONPAUSE = "me_app001002";//使用时长
	public final static String DATA_ANALYTICS_EVENT_TASK_ONITEMCLICK = "me_app001001007001";//任务卡片点击
}
