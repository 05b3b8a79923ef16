/*
 * Defines the string keys under which optional parameters go into the Map<String, Object> that
 * OtherParamsBuilder builds; each with* method there writes one of these constants. Key text mixes
 * cases, for example "node_id" beside "TAG_TYPE" and "ORG_PATH", and lookups must match exactly
 * because map keys are case-sensitive. Some keys have no builder method and must be put into the
 * map directly: TAG_TYPE, QUERY_STATUS, TAG_DIMENSION_ID, node_id, VISIBLE_STATUS, is_org_login,
 * auto_login and lang. Those documented as comma-separated take one string such as "a,b" rather
 * than a list. "lang" and "language" are distinct keys.
 */
package com.nd.uc.account;

/**
 *          提供可用于filter/map对象map参数key
 */

public interface ParamKeyConst {

    /**
     * 登陆时所传参数登陆账号类型
     */
    String PARAM_KEY_LOGIN_NAME_TYPE = "login_name_type";

    /**
     * 拉取一个机构下所有人员多参数支持,是否包含关系信息
     */
    String PARAM_KEY_WITH_RELATION = "with_relation";

    /**
     * 通过一个组织id查询子组织
     */
    String PARAM_KEY_DESCENDANT = "descendant";
    /**
     * 标签
     */
    String PARAM_KEY_TAGS = "tags";

    /**
     * 获取用户列表 多标签类型（用逗号隔开）
     */
    String PARAM_KEY_TAG_TYPE = "TAG_TYPE";

    /**
     * 获取用户列表 查询状态（用逗号隔开）
     */
    String PARAM_KEY_QUERY_STATUS = "QUERY_STATUS";

    /**
     * 获取用户列表,标签id（用逗号隔开）
     */
    String PARAM_KEY_TAG_DIMENSION_ID =  "TAG_DIMENSION_ID";

    /**
     * 获取用户列表,部门id（用逗号隔开）
     */
    String PARAM_KEY_NODE_ID = "node_id";

    /**
     * 获取用户列表,可见范围状态（用逗号隔开）
     */
    String PARAM_KEY_VISIBLE_STATUS =  "VISIBLE_STATUS";

    /**
     * 我的组织查询组织架构时，是否同时返回标签信息
     */
    String PARAM_KEY_WITH_TAG = "with_tag";

    /**
     * 是否强制选择网络方式获取数据并缓存
     */
    String PARAM_KEY_FORCE_NET = "force_net";

    /**
     * 我的组织查询组织架构时，是否返回拓展信息
     */
    String PARAM_KEY_WITH_EXT = "with_ext";

    /**
     * 账号类型
     */
    String PARAM_KEY_ACCOUNT_TYPE = "account_type";

    /**
     * 机构用户进行登录时
     */
    String PARAM_KEY_IS_ORG_LOGIN = "is_org_login";

    /**
     * 用户自动登录
     */
    String PARAM_KEY_AUTO_LOGIN = "auto_login";

    /**
     * 国际化语言
     */
    String PARAM_KEY_LANG = "lang";

    /**
     * 国家代码
     */
    String PARAM_KEY_COUNTRY_CODE = "country_code";

    /**
     * 组织代码
     */
    String PARAM_KEY_ORG_CODE = "org_code";

    /**
     * 是否删除
     */
    String PARAM_KEY_IS_DELETE = "is_delete";

    /**
     * 是否根据标签进行过滤
     */
    String PARAM_KEY_IS_FILTER = "is_filter";

    /**
     * OtherParamsBuilder.withAutoRegister stores a Boolean under this key. When the entry is
     * absent, the reader of the map decides what value applies.
     */
    String PARAM_KEY_AUTO_REGISTER = "auto_register";

    /**
     * 真实姓名
     */
    String PARAM_KEY_REAL_NAME = "real_name";

    /**
     * 邮件验证模式
     */
    String PARAM_KEY_EMAIL_VERIFICATION_MODE = "email_verification_mode";

    /**
     * 语言
     */
    String PARAM_KEY_LANGUAGE = "language";

    /**
     * 扩展信息(以标准方式获取)
     */
    String PARAM_KEY_EXT_BY_STANDARD = "ext_by_standard";

    /**
     * 昵称
     */
    String PARAM_KEY_NICK_NAME = "nick_name";

    /**
     * 区域信息1
     */
    String PARAM_KEY_AREA_CODE_LEVEL_1 = "area_code_level1";

    /**
     * 区域信息2
     */
    String PARAM_KEY_AREA_CODE_LEVEL_2 = "area_code_level2";

    /**
     * 区域信息3
     */
    String PARAM_KEY_AREA_CODE_LEVEL_3 = "area_code_level3";

    /**
     * 区域信息4
     */
    String PARAM_KEY_AREA_CODE_LEVEL_4 = "area_code_level4";

    /**
     * 区域信息5
     */
    String PARAM_KEY_AREA_CODE_LEVEL_5 = "area_code_level5";

    /**
     * 时区
     */
    String PARAM_KEY_TIME_ZONE = "time_zone";

    /**
     * 获取组织列表时，是否带用户数量
     */
    String PARAM_KEY_USER_AMOUNT = "user_amount";

    /**
     * 创建或修改组织者拓展信息
     */
    String PARAM_KEY_EXT_INFO = "ext_info";

    /**
     * 从缓存获取数据
     */
    String PARAM_KEY_FROM_CACHE = "from_cache";

    /**
     * 刷新缓存
     */
    String PARAM_KEY_REFRESH_CACHE = "refresh_cache";

    /**
     * 包含的标签过滤
     */
    String PARAM_KEY_TAG_FILTER = "tag_filter";

    /**
     * org path
     */
    String PARAM_ORG_PATH = "ORG_PATH";

    /**
     * org id
     */
    String PARAM_ORG_ID = "org_id";

    /**
     * 使用访客token获取数据
     */
    String PARAM_KEY_USE_GUEST_TOKEN = "use_guest_token";
}
