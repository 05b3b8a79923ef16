/*
 * Holds the string constants the training certification module shares: page names, parameter keys
 * and event names. There is no state or behaviour here. Because each value is a compile-time
 * constant, Java inlines it into the classes that use it, so a changed value reaches those classes
 * only when they are recompiled.
 */
package com.nd.hy.android.e.train.certification.library.common;

/**
 * 培训模块相关变量
 */
public class CmpConstants {
    /**
     * A dotted value, unlike the short page names that follow.
     */
    public static final String URL_TRAIN_CERTIFICATION = "com.nd.elearning.train";

    public static  final String PAGE_TRAIN_CERTIFICATION="trainlist";

    public static final String PAGE_TRAIN_INFO = "etraincert";

    /**
     * 培训证书的key类型值
     */
    public static final String TRAIN_TYPE ="train";

    /**
     * 判断证书是否存在, 返回的值
     */
    public static final String IS_EXIST ="IS_EXIST";
    /**
     * Its value equals its name, as with IS_EXIST.
     */
    public static final String CLASS_NAME ="CLASS_NAME";

    /**
     * 查询按钮在Module跳转参数
     */
    public static final String TRAIN_ID ="trainId";
    /**
     * These parameter keys are camelCase, so lookups must match that exact case.
     */
    public static final String TRAIN_TITLE ="trainTitle";
    public static final String TAB_TITLE ="tabTitle";

    /**
     * 培训证书详情,带的参数
     */
    public static final String OBJECT_ID ="object_id";

    /**
     * A page name, alongside the two above.
     */
    public static final String PAGE_DEBUG ="debug";

    /**
     * 记录 操作之前 发生的事件
     */
    public static final String BEFORE_ACTION_EVENT="before_action_event";

    /**
     * 查询培训证书是否存在
     */
    public static final String EVENT_QUERY_DOES_CTF_EXIST = "EVENT_QUERY_DOES_CTF_EXIST";

    /**
     * 请求创建培训项
     */
    public static final String EVENT_REQUEST_NEW_CTF_CLASS ="EVENT_REQUEST_NEW_CTF_CLASS";

    /**
     * 请求创建 bar 培训项
     */
    public static final String EVENT_REQUEST_NEW_BAR_CLASS ="ele_bar_request_class";

    /**
     * 跳转到目录标签页
     */
    public static final String EVENT_SWITCH_TAB_TO_CATALOG ="EVENT_SWITCH_TAB_TO_CATALOG";

    /**
     * 跳转到证书标签页
     */
    public static final String EVENT_SWITCH_TAB_TO_CTF ="EVENT_SWITCH_TAB_TO_CTF";

    /**
     * 使用C币购买培训证书成功
     */
    public static final String EVENT_USE_COIN_CERTIFICATE_SUCCESS = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS";

    /**
     * 使用C币购买培训证书失败
     */
    public static final String EVENT_USE_COIN_CERTIFICATE_ERROR = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR" ;

    public static final String ELENROLL_IS_SHOW_PAY_INFO = "ELENROLL_IS_SHOW_PAY_INFO";

    /**
     * Differs from the constant above only by its KEY_ prefix, so the two strings must stay
     * distinct.
     */
    public static final String KEY_ELENROLL_IS_SHOW_PAY_INFO = "KEY_ELENROLL_IS_SHOW_PAY_INFO";

    public static final String ELENROLL_SHOW_BUY_BTN = "ELENROLL_SHOW_BUY_BTN";

    public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";

    /**
     * These values are lowercase, unlike most event names here, and string matching is
     * case-sensitive.
     */
    public static final String UC_ON_LOGIN_SUCCESS = "uc_on_login_success";

    public static final String UC_ON_LOGOUT = "uc_on_logout";

}
