/*
 * Defines the event code strings and parameter-map keys for analytics reporting, plus a shared
 * timestamp formatter and an event version string. DataCollectUtil.dataCollect takes an event code
 * string, a map of parameters and a version, which is the shape these constants fit. Codes are
 * unique strings grouped by a shared prefix. The KEY_ constants are plain map keys.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import java.text.SimpleDateFormat;

public class DataCollectEvent {
    /**
     * SimpleDateFormat keeps internal state, so this single shared instance must not be used from
     * several threads at once. The pattern gives 24-hour time, such as 14:05:09 for just after two
     * in the afternoon.
     */
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // 事件码
    // 进入证书主界面
    public static final String KEY_CERTIFICATE_OPEN_APPLY  ="certificate_app002";

    // 进入证书预览界面
    public static final String KEY_CERTIFICATE_PREVIEW ="certificate_app002001";

    // 确认提交申请
    public static final String KEY_CERTIFICATE_ENSURE ="certificate_app002002";
    // 查看证书领取进度
    public static final String KEY_LOOK_CERTIFICATE_DETAIL ="certificate_app001";

    // 进入我的证书列表
    public static final String KEY_MY_CERTIFICATE ="certificate_app003";
    // 点击（收件人信息）
    public static final String KEY_CERTIFICATE_ENSURE_RECEIVE ="certificate_app001003002002001";

    // 证书未邮寄，点击（收件人信息）
    public static final String KEY_CERTIFICATE_NO_ENTITY_RECEIVE ="certificate_app001003002002002";

    // 证书待寄出，点击（再次申请）
    public static final String KEY_CERTIFICATE_REAPPLY ="certificate_app001003002003001";

    // 证书已寄出，点击（立即领取）
    public static final String KEY_CERTIFICATE_RECEAVE_RIGHT_NOW ="certificate_app001003001001";

    // 证书已寄出，点击（领取通知）
    public static final String KEY_CERTIFICATE_RECEAVE_AFTER ="certificate_app001003001002";
    // 点击已领取的证书，跳转到证书详情
    public static final String KEY_CERTIFICATE_CLICK = "certificate_app003001";
    // 进入证书详情界面
    public static final String KEY_CERTIFICATE_GET = "certificate_app001003002";
    // 点击分享
    public static final String KEY_CERTIFICATE_SHARE = "certificate_app001004001";
    // 课程链接
    public static final String KEY_COURSE_LINK = "certificate_app005001";


    // 数据数据收集上报、埋点所需的key
    public static final String KEY_CERTIFICATE_ID = "certificate_id";
    public static final String KEY_CERTIFICATE_TIME = "certificate_time";
    public static final String KEY_CERTIFICATE_STATUS = "certificate_status";

    /**
     * More parameter-map keys, with plain lower-case values except addressDetail, which is camel
     * case.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_PHOTO = "photo";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_RECEIVER = "receiver";
    public static final String KEY_ADDRESS_DETAIL = "addressDetail";


    /**
     * Version value suited to the eventVersion argument of DataCollectUtil.dataCollect, which
     * stores it under event_version.
     */
    public static final String EVENT_VERSION = "1";
}
