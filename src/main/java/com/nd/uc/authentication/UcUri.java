package com.nd.uc.authentication;

import java.io.Serializable;

/**
 * UcUri<br/>
 * Uc资源链接常量
 */
public final class UcUri implements Serializable {

    /**
     * 序列化id
     */
    private static final long serialVersionUID = 6066038404055442044L;


    /**
     * 日志TAG
     */
    private static final String TAG = "UcUri";

    /**
     * UC基础key
     */
    public static final String HTTP_CONFIG_KEY_UC_BASE_URL = "UCBaseUrlV10";

    /**
     * 标准UC基础资源地址格式
     */
    public static final String HTTP_CONFIG_VALUE_UC_BASE_URL = "${UCBaseUrlV10}";

    /**
     * UC标准模型 创建短信
     */
    public static final String API_MODEL_SMS = "smses";

    /**
     * UC标准模型 Token
     */
    public static final String API_MODEL_TOKEN = "tokens";


    /**
     * UC标准模型 获取服务器时间
     */
    public static final String API_MODEL_SERVER_TIME = "time";

    /**
     * Uc Standard Version
     */
    public static final String UC_VERSION = "v1.1/";

    /**
     * 私有构造
     */
    private UcUri() {
    }
}
