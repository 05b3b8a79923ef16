/*
 * Central table of string keys for the account module, plus one numeric default. Because this is
 * an interface, every field is implicitly public static final and a compile-time constant. Its
 * value is therefore copied into callers when they compile, and a changed value takes effect only
 * after those callers are recompiled. NodeInfoDb, NodeUserDb and OrgInfoDb use these keys in
 * @JsonProperty. Their ORMLite column names are separate string literals that happen to match, so
 * editing a key here changes the JSON name but not the database column.
 */
package com.nd.uc.account.internal.bean;

/**
 *  Key常量定义
 *
 */
public interface KeyConst {


    /**
     * Keys are grouped only loosely and most values are lower snake_case; any map or JSON lookup
     * compares against the string value, not the constant name.
     */
    String KEY_ID = "id";
    String KEY_NAME = "name";
    String KEY_DB_ID = "db_id";
    /**
     * Unlike its neighbours, this name is partly lowercase; refer to it exactly as KEY_is_delete.
     */
    String KEY_is_delete = "is_delete";
    String KEY_KEY = "key";
    String KEY_CREATE_TIME = "create_time";
    String KEY_UPDATE_TIME = "update_time";
    String KEY_WEBSITE = "website";
    String KEY_CONTACT = "contact";
    String KEY_LOGO = "logo";
    String KEY_REALM_EXT_INFO = "realm_ext_info";

    String KEY_TYPE_NAME = "type_name";


    String KEY_AGREEMENT = "agreement";

    String KEY_DESCENDANT = "descendant";
    String KEY_COUNT = "count";
    String KEY_IS_ORG_LOGIN = "is_org_login";



    String KEY_ORG_ID = "org_id";
    String KEY_LANGUAGE = "language";
    String KEY_EMAIL_CODE = "email_code";

    String KEY_TYPE = "type";
    String KEY_KEYWORD = "keyword";
    String KEY_LANG = "lang";
    String KEY_SYS_TIME = "sys_time";
    /**
     * The value is camelCase, unlike most keys here; a lookup by this key must match that exact
     * spelling, so it cannot be normalized without changing every match.
     */
    String KEY_VISIBLE_STATUS = "visibleStatus";
    String KEY_USER_NAME = "user_name";
    String KEY_USER_ID = "user_id";
    String KEY_EMAIL_STATUS = "email_status";
    String KEY_MOBILE = "mobile";
    String KEY_EMAIL = "email";
    String KEY_NICK_NAME = "nick_name";
    String KEY_SMS_CODE = "sms_code";
    String KEY_IDENTIFY_CODE = "identify_code";
    String KEY_LOGIN_NAME = "login_name";
    String KEY_IS_ENABLE = "is_enable";
    String KEY_AVATAR_DATA = "avatar_data";
    String KEY_AVATAR_SOURCE = "avatar_source";
    String KEY_CHECK_TYPE = "check_type";
    String KEY_NEW_MOBILE = "new_mobile";

    String KEY_CIPHER_STRENGTH = "cipher_strength";
    String KEY_IS_ENCRYPT = "is_encrypt";

    String KEY_EXT_FILTER = "ext_filter";
    String KEY_EXT_BY_STANDARD = "ext_by_standard";
    String KEY_TAG_FILTER = "tag_filter";

    String KEY_NODE_PATH = "node_path";
    String KEY_GENDER = "gender";
    String KEY_ADDRESS = "address";
    String KEY_SOURCE_PLAT = "source_plat";
    /**
     * Differs from KEY_EX_INFO (ex_info) by one letter; they are distinct keys, and
     * LoginAccountDb's column uses the ex_info spelling.
     */
    String KEY_EXT_INFO = "ext_info";
    String KEY_TAG_IDS = "tag_ids";
    String KEY_TELEPHONE = "telephone";
    String KEY_NEW_EMAIL = "new_email";
    String KEY_OLD_PASSWORD = "old_password";
    String KEY_PASSWORD = "password";

    String KEY_NEW_PASSWORD = "new_password";

    String KEY_MOBILE_STATUS = "mobile_status";
    String KEY_ID_CARD = "id_card";
    String KEY_PASSPORT = "passport";
    String KEY_BIRTHDAY = "birthday";
    String KEY_ITEMS = "items";
    String KEY_USER_IDS = "user_ids";
    String KEY_WITH_TAG = "with_tag";
    String KEY_AUTO_LOGIN = "auto_login";
    /**
     * KEY_LOGIN_CREDENTIALS further down is the plural login_credentials, so the two strings never
     * match each other.
     */
    String KEY_LOGIN_CREDENTIAL = "login_credential";
    String KEY_HAS_ACCOUNT = "has_account";
    String KEY_BIND_MOBILE_EMAIL = "bind_mobile_email";
    String KEY_INITIAL_PASSWORD = "initial_password";
    String KEY_ORG_USER_CODE = "org_user_code";
    String KEY_AUTH_INFO = "auth_info";
    //应用token
    String KEY_ACCESS_TOKEN = "access_token";
    //刷新token
    String KEY_REFRESH_TOKEN = "refresh_token";
    //过期时间
    String KEY_EXPIRES_AT = "expires_at";
    //accessToken过期时间
    String KEY_ACCESS_TOKEN_EXPIRES_AT = "access_token_expires_at";
    //登录的平台账号类型
    String KEY_ACCOUNT_TYPE = "account_type";
    //账号ID
    String KEY_ACCOUNT_ID = "account_id";


    /**
     * NodeUserDb uses this key for its user_seq JSON property.
     */
    String KEY_USER_SEQ = "user_seq";

    String KEY_AUTO_REGISTER = "auto_register";
    String KEY_CREATE_TYPE = "create_type";
    String KEY_MAC_KEY = "mac_key";
    String KEY_MAC_ALGORITHM = "mac_algorithm";
    String KEY_SERVER_TIME = "server_time";

    String KEY_LOGIN_CREDENTIALS = "login_credentials";

    String KEY_IS_BIND = "is_bind";


    String KEY_ORG_IDENTITY = "org_identity";
    /**
     * Its value, single, does not follow the pattern of the constant's name that most keys here
     * follow.
     */
    String KEY_HANDLE_PARAM_SINGLE = "single";

    String KEY_INST_CODE = "inst_code";
    String KEY_INST_NAME = "inst_name";
    String KEY_INST_ID = "inst_id";
    String KEY_SEQ = "seq";

    String KEY_PERSON_JOIN_TYPE = "person_join_type";

    String KEY_THIRD_PLAT_TYPE = "third_plat_type";

    String KEY_THIRD_PLAT_APP_ID = "third_plat_app_id";

    /**
     * Another camelCase value; it must be spelled exactly as written to match.
     */
    String KEY_QUERY_STATUS = "queryStatus";
    String KEY_NICK_NAME_PY = "nick_name_py";
    String KEY_NICK_NAME_PINYIN = "nick_name_pinyin";
    String KEY_USER_UPDATE = "user_update";
    String KEY_NODE_UPDATE = "node_update";

    /*账号101的Key*/
    String KEY_ACCOUNT_101 = "ND101_login_name";
    /**
     * NodeInfoDb binds its nested OrgInfoDb object to this JSON key.
     */
    String KEY_ORG_INFO = "org_info";
    String KEY_NODE_NAME = "node_name";
    String KEY_NODE_NAME_PY = "node_name_py";
    String KEY_NODE_NAME_PINYIN = "node_name_pinyin";

    String KEY_NODE_TYPE = "node_type";
    String KEY_IS_ORG = "is_org";

    String KEY_NODE_ITEMS = "node_items";
    String KEY_NODE_ID = "node_id";
    String KEY_IDENTITY_EXT_INFO = "identity_ext_info";
    String KEY_MAF_NO_AUTHORIZATION = "_maf_no_authorization";

    /**
     * Breaks the snake_case pattern as well; the exact spelling, including the capitals, is the
     * key.
     */
    String KEY_UC_MAF_AUTHENTICATION_TYPE_KEY = "UCMafAuthenticationTypeKey";

    /**
     * The only non-string member: 60 * 60 * 24 folds at compile time to the int 86400, and its
     * users decide the unit.
     */
    int DEFAULT_EXPIRE = 60 * 60 * 24;


    String KEY_MAC = "mac";
    String KEY_HOST = "host";

    String KEY_HTTP_METHOD = "http_method";
    String KEY_REQUEST_URI = "request_uri";
    String KEY_NONCE = "nonce";

    String KEY_HEADER_PARAMS = "header_params";
    String KEY_TAGS = "tags";
    String KEY_TAG_DIMENSION_ID = "tag_dimension_id";

    String KEY_AG_TYPE = "ag_type";
    String KEY_APPLY_STATUS = "apply_status";

    String KEY_REDIRECT_URL_TEMPLATE = "redirect_url_template";

    String KEY_PROXY_HOST = "proxy_host";
    String KEY_APP_ID = "app_id";

    String KEY_THIRD_ACCESS_TOKEN = "third_access_token";

    String KEY_IS_INITIAL_PASSWORD = "is_initial_password";

    /* 邮箱验证模式 */
    String KEY_EMAIL_VERIFICATION_MODE = "email_verification_mode";

    String KEY_OFFSET = "offset";
    String KEY_LIMIT = "limit";

    String KEY_REMAIN_SUSPENDED_TIME = "remain_suspended_time";
    String KEY_EX_INFO = "ex_info";

    String KEY_COUNTRY_CODE = "country_code";
    String KEY_OPEN_ID = "open_id";
    String KEY_OP_TYPE = "op_type";

    String KEY_USER_AMOUNT = "user_amount";
    String KEY_WITH_EXT = "with_ext";
    String KEY_WITH_RELATION = "with_relation";

    String KEY_LONGITUDE = "longitude";
    String KEY_LATITUDE = "latitude";

    String KEY_REJECT_REASON = "reject_reason";
    String KEY_LOGIN_ACCOUNT_INFO = "login_account_info";
    String KEY_ORG_PATH = "org_path";
    String KEY_ORG_RELATION = "org_relation";
    String KEY_REAL_NAME = "real_name";
    String KEY_REAL_NAME_PY = "real_name_py";
    String KEY_REAL_NAME_PINYIN = "real_name_pinyin";
    String KEY_ORG_NAME = "org_name";
    String KEY_ORG_NAME_PY = "org_name_py";
    String KEY_ORG_NAME_PINYIN = "org_name_pinyin";
    String KEY_IS_FILTER = "is_filter";

    String KEY_SESSION_ID = "session_id";
    String KEY_SESSION_KEY = "session_key";

    String KEY_ORG_CODE = "org_code";

    String KEY_REGION = "region";
    String KEY_PARENT_ID = "parent_id";
    String KEY_LOGIN_TIME = "login_time";
    String KEY_AREA_CODE_LEVEL_ONE = "area_code_level_one";
    String KEY_AREA_CODE_LEVEL_TWO = "area_code_level_two";
    String KEY_AREA_CODE_LEVEL_THREE = "area_code_level_three";

    /**
     * OrgInfoDb uses this key for its area_code JSON field, separately from the three level keys
     * above.
     */
    String KEY_AREA_CODE = "area_code";
    String KEY_LOGIN_NAME_TYPE = "login_name_type";
    String KEY_EXCHANGE_TYPE = "exchange_type";
}
