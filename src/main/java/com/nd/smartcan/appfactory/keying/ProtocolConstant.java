/*
 * Collects the string and int keys, component URIs and enums that the app-factory code shares for
 * routing, environment selection, request options, tracing, lifecycle marks and system events. The
 * outer class and its four holder classes (RN, DAO, PLUGIN, EXTERNAL_WEBSITE) expose only static
 * fields, so callers read values without creating an instance. Most of these fields are
 * compile-time constants, which the Java compiler copies into each class that reads them, so a
 * changed value only reaches a caller once that caller is recompiled. Only the TYPE_PROTOCOL enum
 * carries behavior: it maps each protocol to a lowercase scheme token and compares strings against
 * it.
 */
package com.nd.smartcan.appfactory.keying;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Being final with a private constructor, the class can be neither subclassed nor instantiated
 * from outside, so it acts purely as a namespace.
 */
public final class ProtocolConstant {

    /**
     * Holds null, and null is not a constant expression, so unlike the string constants here this
     * field is read from this class at run time instead of being inlined into callers.
     */
    public final static String SUCCESS_MAG = null;
	
    private ProtocolConstant() {
        // Boolean.FALSE unboxes to false, so the println never runs; the branch only leaves a
        // reference to Hack.class in the constructor body, and the same pattern recurs in every
        // constructor below.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Written as a literal, not built from CMP_URL_PREFIX and REAL_MAIN_COMID, so editing either
     * of those leaves this URI unchanged.
     */
    public final static String BEGIN_CHECK_UPDATE = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version";

    public final static String CMP_URL_PREFIX = "cmp://";
    public final static String KEY_ENV = "env";
    public final static String APP_ID = "appid";
    public final static String PKG_ID = "pkgid";
    public final static String KEY_PAGE_ID = "pageid";
    public final static String ID_APP_FACTORY_SYSTEM_EVENT_COM = "KEY_APP_FACTORY_SystemEventCom_ID";
    public final static String ID_IM_COM = "com.nd.social.im";
    public final static String H5_COMPONENT_ID = "com.nd.apf.h5.widget";
    public final static String REPORT_EX_NAME = "report_exception_name";
    public final static String REPORT_EX_PARAM_KEY = "report_exception_param_key";
    public final static String KEY_GUEST_LOGIN_FORCE = "guest_login_force";
    
    public final static String ALLOW_GUEST = "_allow_guest";

    /**
     * Differs from MAIN_COMID only by the extra ".demo" segment, and every cmp URI in this class
     * addresses this id, not MAIN_COMID.
     */
    public final static String REAL_MAIN_COMID = "com.nd.smartcan.appfactory.demo.main_component";
    public final static String MAIN_COMID = "com.nd.smartcan.appfactory.main_component";
    public final static String MAIN_PAGE = "main_page";
    public final static String URI_MAIN = "cmp://" + REAL_MAIN_COMID + "/main";
    public final static String MAIN_VIRTUAL_PAGE_NAME = "main_virtual";
    /**
     * Has the same text as CMP_URL_PREFIX + REAL_MAIN_COMID + "/" + MAIN_VIRTUAL_PAGE_NAME but is
     * a separate literal, so the pieces and this URI must be kept in step by hand.
     */
    public final static String MAIN_VIRTUAL_URI = "cmp://com.nd.smartcan.appfactory.demo.main_component/main_virtual";
    public final static String SDP_APP_ID = "sdp-app-id";
    public final static String SDP_PKG_ID = "sdp-pkg-id";
    public final static String SUB_APP = "sub_app";

    public final static String EXIST = "exist";
    public final static String RESULT = "result";
    public final static String DATA = "data";
    public final static String RETURNMESSAGE = "returnMessage";
    public final static String DEFAULTVALUE = "defaultValue";
    public final static int TYPE_FOR_UC_0 = 0;
    public final static int TYPE_FOR_UC_1 = 1;

    /**
     * The curly braces are part of the value, so lookups must include them.
     */
    public final static String STATE_APF_IS_LOGIN_CALLED = "{apf_is_login_called}";

    public static final String UI_MONITOR_PREFERENCE_NAME = "logUIMonitor_config";
    public static final String UI_MONITOR_TIME_COST_THRESHOLD = "timeThreshold";
    public static final String UI_MONITOR_OPEN_ONSTARTUP = "openMonitorOnStartup";
    public static final String UI_MONITOR_IS_SEND_TOSELF = "isSendToSelf";
    public static final String UI_MONITOR_IS_UPLOAD_TOSERVER = "isUploadToServer";
    public static final String Lazy_Component_Track_Is_Open = "lazyComponentTrackIsOpen";
    public static final String PERFORM_MONITOR_TRACK_IS_OPEN = "performMonitorTrackIsOpen";

    /** 开启strictmode **/
    public static final String OPEN_STRICTMODE = "open_strictmode";

    /** 开启prestrictmode **/
    public static final String OPEN_STRICTMODE_DISK_READ = "open_strictmode_disk_read";
    public static final String OPEN_STRICTMODE_DISK_WRITE = "open_strictmode_disk_write";

    public static final String OPEN_STRICTMODE_NETWORK = "open_strictmode_network";

    /**
     * The suffixes from here on keep mixed case (ResourceMismatches, UntaggedSockets), so a key
     * must be matched with exact case.
     */
    public static final String OPEN_STRICTMODE_RESOURCE_MISMATCHES = "open_strictmode_ResourceMismatches";

    public static final String OPEN_STRICTMODE_UNTAGGED_SOCKETS = "open_strictmode_UntaggedSockets";
    public static final String OPEN_STRICTMODE_CONTENT_URI_WITHOUT_PERMISSION = "open_strictmode_ContentUriWithoutPermission";
    public static final String OPEN_STRICTMODE_FILE_URI_EXPOSURE = "open_strictmode_FileUriExposure";

    public static final String OPEN_STRICTMODE_CLEARTEXT_NETWORK = "open_strictmode_CleartextNetwork";
    public static final String OPEN_STRICTMODE_CUSTOM_SLOW_CALLS = "open_strictmode_CustomSlowCalls";

    /** 开启vmstrictmode **/
    public static final String OPEN_STRICTMODE_ACTIVITY_LEAKS = "open_strictmode_ActivityLeaks";
    public static final String OPEN_STRICTMODE_LEAKED_CLOSABLE_OBJECTS = "open_strictmode_LeakedClosableObjects";
    public static final String OPEN_STRICTMODE_LEAKED_SQLLITE_OBJECTS = "open_strictmode_LeakedSqlLiteObjects";
    public static final String OPEN_STRICTMODE_LEAKED_REGISTRATION_OBJECTS = "open_strictmode_LeakedRegistrationObjects";

    public static final String OPEN_STRICTMODE_UNBUFFERED_IO = "open_strictmode_UnbufferedIo";

    public static final String OPEN_STRICTMODE_PENALTY_FLASH_SCREEN = "open_strictmode_penaltyFlashScreen";
    public static final String OPEN_STRICTMODE_PENALTY_DROPBOX = "open_strictmode_penaltyDropBox";
    public static final String OPEN_STRICTMODE_PENALTY_DIALOG = "open_strictmode_penaltyDialog";


    public static final String LOCAL_CONFIG = "local_config";
    public static final String APP_FACTORY = "app_factory";
    public static final String Prefs_Apf_Dev = "ApfDev";
    /**
     * The deprecated codes are not contiguous: 3, 4 and 11 to 15 have no constant, and PRE_FORMAL
     * (5) is declared after FORMAL_B (9), so declaration order says nothing about numeric order.
     */
    @Deprecated
    public static final int INT_DEV = 1;
    @Deprecated
    public static final int INT_TEST = 2;
    @Deprecated
    public static final int INT_PRESSUER_TEST = 6;
    @Deprecated
    public static final int INT_INTEGRATION = 7;
    @Deprecated
    public static final int INT_FORMAL = 8;
    @Deprecated
    public static final int INT_FORMAL_B = 9;
    @Deprecated
    public static final int INT_PRE_FORMAL = 5;
    @Deprecated
    public static final int INT_AWS = 10;
    @Deprecated
    public static final int INT_PARTY_HOME = 16;

    public static final String PRE_PER = "appfactory_per@@";
    public static final String COMPONENT = "component";
    public static final String KEY = "key";
    public static final String PUBLIC = "public";
    public static final String IS_GUEST = "isGuest";

    public static final String DOT = ".";
    public static final String ORDER_BY = "__order_by";

    /**
     * Unlike the outer class, this holder and the three after it have public constructors, so they
     * can be instantiated, though every key is static and reached through the class name.
     */
    public static class RN {
        public static final String KEY_API_ID = "apiId";
        public static final String KEY_API = "api";
        public static final String KEY_ACTION = "action";
        public static final String KEY_HOST = "host";
        public static final String KEY_TYPE = "type";
        public static final String KEY_ALIAS = "alias";

        public static final String API_ID_NAME = "name";
        public static final String API_ID_LANGUAGE = "languageSensitive";
        public static final String API_ID_NS = "ns";
        public static final String API_URI = "uri";

        /**
         * Shares the double-underscore prefix used by ORDER_BY ("__order_by") and
         * EVENT_ASYNC_WAIT_DONE ("__wait_done").
         */
        public static final String KEY_PAGE_FILED_COUNT = "__count";
        public static final String KEY_FIELD = "key_field";
        public static final String KEY_RESPONSE_FIELD = "response_field";
        public static final String KEY_MODE = "mode";
        /**
         * Same text as the outer DATA and DAO.KEY_DATA; equal string literals are interned, so
         * these three compare equal with both equals and ==.
         */
        public static final String KEY_DATA = "data";

        public static final String KEY_GLOBAL = "global";
        public static final String BIND = "bind";
        public static final String KEY_HANDLER = "handler";

        public static final String TYPE_API = "api";
        public static final String TYPE_JSON = "json";

        // 静态
        public static final int MODE_STATIC = 0;

        // api
        public static final int MODE_API = 1;

        public static final String INDEX = "index";
        public static final String SORT_FIELD = "sort_field";

        /** 默认一页显示50条数据 **/
        public static final int DEFAULT_PAGE_SIZE = 50;
        /**
         * The key is all lowercase "pagesize", unlike the snake_case "sort_field" and "total_size"
         * beside it.
         */
        public static final String PAGE_SIZE = "pagesize";
        public static final String PAGE = "page";

        /**
         * Paired with DEFAULT_PAGE_SIZE of 50 as the defaults for the PAGE and PAGE_SIZE keys.
         */
        public static final int DEFAULT_PAGE = 0;
        public static final String TOTAL_SIZE = "total_size";
        /**
         * The value "isLastPage" is camelCase while the constant name is LAST_PAGE, so search by
         * value when tracing usages.
         */
        public static final String LAST_PAGE = "isLastPage";
        public static final String UTF_8 = "UTF-8";

        public static final String CACHE = "isCache";
        public static final String EXPIRE = "expire";
        public static final String _MAF_HEADER = "_maf_header";
        public static final String NOT_AUTH = "_maf_no_authorization";

        public static final String _MAF_MERGE_PREVIOUS_DATA = "_maf_merge_previous_data";
        public static final boolean DEFAULT_MAF_MERGE_PREVIOUS_DATA = false;

        /**
         * Holds the same "languageSensitive" text as API_ID_LANGUAGE, so the two names are
         * interchangeable as map keys.
         */
        public static final String LANGUAGE_SENSITIVE = "languageSensitive";
        public static final String VIEW_MODEL = "viewModel";

        public static final String EVENT_NAME = "eventName";
        public static final String GROUP_NAME = "groupName";
        public static final String HTTP_METHOD = "http_method";
        public static final String PROPERTY_NAME = "propertyName";
        public static final String WIDGET_ID = "widgetId";
        public static final String MODE_LIST = "list";
        public static final String MODE_DETAIL = "detail";

        public static final String LASTPAGE_CONDITION = "lastPageCondition";
        /**
         * Default of 1 for the LASTPAGE_CONDITION key, declared right after the key name it
         * belongs to.
         */
        public static final int DEFAULT_LASTPAGE_CONDITION = 1;

        public static final String OPTIONS = "options";

        public RN() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * 适配sdp协议的key值
     */
    public static class DAO {
        /**
         * KEY_URI and KEY_OPTIONS repeat RN.API_URI ("uri") and RN.OPTIONS ("options") as separate
         * constants.
         */
        public static final String KEY_URI = "uri";
        public static final String KEY_METHOD = "method";
        public static final String KEY_PARAM = "param";
        public static final String KEY_DATA = "data";
        public static final String KEY_ID = "id";
        public static final String KEY_OPTIONS = "options";
        public static final String KEY_HEADERS = "headers";
        /**
         * Method names are lowercase ("get", "post", and "put", "delete", "patch" in PLUGIN), so
         * matching them against uppercase HTTP method names needs a case-insensitive comparison.
         */
        public static final String KEY_GET = "get";
        public static final String KEY_POST = "post";

        public DAO() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class PLUGIN {
        public static final String KEY_MATCH = "match";
        public static final String KEY_PUT = "put";
        public static final String KEY_DELETE = "delete";
        public static final String KEY_PATCH = "patch";
        public static final String KEY_PAGE = "page";

        public PLUGIN() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class EXTERNAL_WEBSITE {
        public static final String BLACK_LIST = "blacklist";

        /**
         * Same "result" text as the outer RESULT constant.
         */
        public static final String RESULT_TYPE = "result";
        public static final String NOT_EXISTS = "not_exists";
        public static final String NORMAL = "normal";

        public EXTERNAL_WEBSITE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * Ordinals follow declaration order (DEV is 0, PRE_FORMAL is 7), which differs from the
     * deprecated INT_ codes (DEV 1, PRE_FORMAL 5), and UNKNOWN has no INT_ code at all, so the two
     * schemes need an explicit mapping.
     */
    public enum ENV_TYPE {
        /**
         * Reordering or inserting constants changes ordinal() and compareTo results for everything
         * declared after the change.
         */
        DEV, TEST, PRESSUER_TEST, INTEGRATION, FORMAL, FORMAL_B, UNKNOWN, PRE_FORMAL, AWS, PARTY_HOME;

        ENV_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public final static String REQUEST_LOGIN_EVENT_NAME = "uc_start_page_login";

    /**
     * Each constant's token matches a manager key below: COMPONENT.isEqual(KEY_COMPONENT_MANAGER),
     * PLUGIN.isEqual(KEY_PLUGIN_MANAGER), REACT.isEqual(KEY_REACT_NATIVE_MANAGER) and
     * HTML.isEqual(KEY_HTML_PAGE_MANAGER) all return true.
     */
    public enum TYPE_PROTOCOL {
        COMPONENT("cmp"), HTML("http"), PLUGIN("plugin"), REACT("react");
        /**
         * Assigned once in the constructor and never reassigned, though it is not declared final.
         */
        private String mType;

        private TYPE_PROTOCOL(String type) {
            mType = type;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns the token, not the constant name, so PLUGIN prints "plugin";
         * TYPE_PROTOCOL.valueOf still needs the name, so valueOf("cmp") throws
         * IllegalArgumentException while valueOf("COMPONENT") works.
         */
        public String toString() {
            return mType;
        }

        /**
         * Delegates to String.equals on the token, so the match is exact and case-sensitive:
         * COMPONENT.isEqual("cmp") is true, isEqual("CMP") is false, and a null argument returns
         * false instead of throwing.
         */
        public boolean isEqual(String type) {
            return mType.equals(type);
        }
    }

    public enum TYPE_BADGET {
        HAVE_MSG, NOT_MSG;

        TYPE_BADGET() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * TRACE_TAG_ID below is "id", the same text as DAO.KEY_ID, and TRACE_TAG_EVENT_NAME is
     * "eventName", the same as RN.EVENT_NAME.
     */
    public final static String TRACE_TAG = "appfactoryDao";
    public final static String TRACE_TAG_ID = "id";
    public final static String TRACE_TAG_START_APP = "startApp";
    public final static String TRACE_TAG_START_TAB_VIEW = "startTabView";
    public final static String TRACE_TAG_EVENT_NAME = "eventName";
    public final static String TRACE_TAG_TRIGGER_EVENT_SYNC = "triggerEventSync";
    public final static String TRACE_TAG_LOGOUT = "logOutEvent";
    public final static String TRACE_TAG_LOGIN_IN = "loginInEvent";
    public final static String TRACE_TAG_PER = "appFactoryPerformance";
    public final static String MESSAGE = "message";
    public final static String SCOPE_KEY = "scope";
    public final static String VALUE = "value";
    /**
     * The value is "timeMillis" although the constant name reads as an end-time tag.
     */
    public final static String TRACE_TAG_EEND_TIME = "timeMillis";
    public final static String TRACE_TAG_AFTER_INITIAL = "afterInit";
    public final static String TRACE_TAG_ON_INITIAL = "onInit";
    public final static String TRACE_TAG_ISSTART = "isStart";
    public final static String TRACE_TAG_EXTENDINFO = "extendInfo";
    public static final String BUNDLE = "bundle";
    public static final String SCOPE_VALUE_COMPONENT_FUNCTION = "component_function";
    public static final String SCOPE_VALUE_COMPONENT_INTEGRATION = "component_integration";
    public static final String SCOPE_VALUE_APP = "app";

    /**
     * Prefix for the lifecycle marks below, joined with no separator: APP_LIFE_END_MAF becomes
     * "app_life_timeend_maf".
     */
    public final static String APP_LIFE = "app_life_time";
    /**
     * The value ends in "business_all_just_one" although the constant name says CALL.
     */
    public final static String APP_LIFE_BUSINESS_CALL_JUST_ONE = APP_LIFE + "business_all_just_one";
    public final static String APP_LIFE_END_APPFACTORY = APP_LIFE + "end_appfactory";
    public final static String APP_LIFE_END_BUSINESS_COM_ON_INI = APP_LIFE + "end_business_com_on_init";
    public final static String APP_LIFE_END_BUSINESS_COM_AFTER_INI = APP_LIFE + "end_business_com_after_init";
    public final static String APP_LIFE_END_BUSINESS_COM_ALL_LONGIN_EVENT = APP_LIFE + "end_business_com_all_login";

    public final static String APP_LIFE_SPLASH_END = APP_LIFE + "splash_end_gopage_next";
    public final static String APP_LIFE_END_MAF = APP_LIFE + "end_maf";
    public final static String APP_LIFE_END_CHECK_STORE = APP_LIFE + "end_check_store";
    public final static String APP_LIFE_END_ONCREATE = APP_LIFE + "end_oncreate";

    public final static String APP_LIFE_SKIN_LOADER = APP_LIFE + "skin_loader";
    /**
     * Here and in the two marks that end the block the suffix starts with an underscore, giving
     * "app_life_time_skin_loader_wait" next to "app_life_timeskin_loader", so marks differ in more
     * than their suffix words.
     */
    public final static String APP_LIFE_SKIN_LOADER_WAIT = APP_LIFE + "_skin_loader_wait";

    public final static String APP_LIFE_END_PROVIDER = APP_LIFE + "end_provider";
    public final static String APP_LIFE_END_ATTACHBASECONTEXT = APP_LIFE + "end_attachBaseContext";
    public final static String APP_LIFE_END_CREATE_FIRST_TAB = APP_LIFE + "end_create_first_tab";

    public final static String APP_LIFE_MAIN_BEGIN = APP_LIFE + "gopage_main_begin";
    public final static String APP_LIFE_UC_BEGIN = APP_LIFE + "gopage_uc_begin";
    public final static String APP_LIFE_UC_END = APP_LIFE + "gopage_uc_end";

    public final static String APP_LIFE_DISTRIBUTE_EVENT = APP_LIFE + "_distribute_event";
    public final static String APP_LIFE_MAIN_CONTAINER_ACTIVITY = APP_LIFE + "_main_container_activity";

    /**
     * The leading underscore is part of the key.
     */
    public final static String APF_MAIN_PAGE = "_apf_main_page";
    public static final String DEFAULT_PROPERTY_VALUE = "";
    public static final String DEFAULT_MAIN_PAGE_ID = "tab";
    /**
     * Level names are uppercase, so a lowercase level string does not equal any of these with
     * equals.
     */
    public static final String LOG_ALL = "ALL";
    public static final String LOG_DEBUG = "DEBUG";
    public static final String LOG_ERROR = "ERROR";
    public static final String LOG_FATAL = "FATAL";
    public static final String LOG_INFO = "INFO";
    public static final String LOG_OFF = "OFF";
    public static final String LOG_TRACE = "TRACE";
    public static final String LOG_WARN = "WARN";
    /**
     * The two page-type values go with the TAB_PAGE_TYPE_KEY key.
     */
    public static final String TAB_PAGE_TYPE_ACTIVITY = "activity";
    public static final String TAB_PAGE_TYPE_FRAGMENT = "fragment";
    public static final String TAB_PAGE_TYPE_KEY = "page_type_key";
    /**
     * A single "@", while PRE_PER ends in "@@", so any key starting with PRE_PER also contains
     * IDENTIFIER.
     */
    public static final String IDENTIFIER = "@";

    public static final String KEY_ONLINE = "online";
    public static final String KEY_COMMAND = "key_command";
    public static final String KEY_PLUGIN_MANAGER = "plugin";
    public static final String KEY_UC_UID = "uid";
    public static final String KEY_TYPE_FOR_UC = "type";
    public static final String KEY_EVENT_REGISTER_ASYNC = "1";
    public static final String KEY_EVENT_REGISTER_SYNC = "1";
    public static final String KEY_IS_NETWORK_CONNECTIVITY = "key_is_network_connection";
    public static final String KEY_HTTPS_PRO = "https";

    /**
     * Equals the COMPONENT scheme token and the scheme part of CMP_URL_PREFIX.
     */
    public static final String KEY_COMPONENT_MANAGER = "cmp";
    public static final String EVENT_ASYNC_WAIT_DONE = "__wait_done";
    public static final String KEY_REACT_NATIVE_MANAGER = "react";
    public static final String BB = "http";

    /**
     * "local" has no TYPE_PROTOCOL counterpart, so TYPE_PROTOCOL.isEqual returns false for it on
     * every constant.
     */
    public static final String KEY_LOCAL_HTML_PAGE_MANAGER = "local";
    public static final String KEY_HTML_PAGE_MANAGER = "http";

    public static final String EVENT_SEND_OPEN_CONTAIN_ACTIVITY = "event_send_open_tab_activity";
    public static final String EVENT_SYSTEM_HOME = "event_system_home_on_click";
    public static final String EVENT_EXIT_APPLICATION = "event_exit_application";
    public static final String EVENT_INIT_X5 = "event_init_x5";
    public static final String EVENT_OPEN_DEVTOOL = "event_open_devtool";
    public static final String SYNC_EVENT_WHEN_INIT = "sync_event_when_init";
    public static final String TRIGGER_EVENT_WHEN_INIT = "trigger_event_when_init";
    /**
     * The value is identical to the constant's own name, as with KEY_ADAPTER_LONIN_OUT_EVENT
     * below.
     */
    public static final String KEY_ADAPTER_LONIN_EVENT = "KEY_ADAPTER_LONIN_EVENT";
    public static final String KEY_ADAPTER_LONIN_OUT_EVENT = "KEY_ADAPTER_LONIN_OUT_EVENT";
    /**
     * Lowercase values to be compared against the string stored under SYSTEM_REASON ("reason").
     */
    public static final String SYSTEM_HOME_KEY = "homekey";
    public static final String SYSTEM_RECENT_APPS = "recentapps";
    public static final String SYSTEM_LOCK_APPS = "lock";
    public static final String SYSTEM_REASON = "reason";

}
