/*
 * Defines the SDK's endpoint addresses as compile-time constants, each made by appending a path to
 * one of the placeholder tokens from ConstDefine.UrlResourceConst. Most entries sit on ${baseURL};
 * LOGISTIC_INFO_URL uses ${logisticBaseURL} and SECKILL_URL uses ${seckillBaseURL}. No "/" is
 * inserted between token and path, e.g. ORDER_URL is "${baseURL}orders", so any separator has to
 * come from the value that replaces the token. The dao classes append further path segments and
 * query strings to these constants.
 */
package com.nd.android.storesdk.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * URL_SELF_TAKE, URL_AFTER_SALE and URL_ORDER_FORMS use URL_RESOURCE_CONTENT directly, which is
 * the same text as BASE_URL. Remind_URL, though filed under seckill, is built on ${baseURL} and
 * not on the seckill base.
 */
public class RequireUrl {
    /**
     * 基础URL
     */
    public static final String BASE_URL = ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT;
    /**
     * 配置信息URL
     */
    public static final String CONFIG_URL = BASE_URL + "config";
    /**
     * 地址URL
     */
    public static final String ADDRESS_URL = BASE_URL + "address";
    /**
     * 物流URL
     */
    public static final String DELIVERY_URL = BASE_URL + "deliveries";
    /**
     * 购物车商品URL
     */
    public static final String SHOPPING_CART_URL = BASE_URL + "carts";
    /**
     * 商品URL
     */
    public static final String GOODS_URL = BASE_URL + "goods";
    /**
     * 分类列表URL
     */
    public static final String CATEGORY_URL = BASE_URL + "categories";
    /**
     * 地域列表URL
     */
    public static final String AREAS_URL = BASE_URL + "areas";
    /**
     * 下单URL
     */
    public static final String ORDER_URL = BASE_URL + "orders";
    /**
     * 支付URL
     */
    public static final String PAY_URL = BASE_URL + "pay";

    /**
     * 自己去取的订单
     */
    public final static String URL_SELF_TAKE =
            ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "selftakes";

    /**
     * 售后地址
     */
    public final static String URL_AFTER_SALE =
            ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "after_sales";

    /**
     * 订单表单
     */
    public final static String URL_ORDER_FORMS =
            ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "forms";

    /**
     * 商品Tag的URL
     */
    public static final String GOODS_TAG = BASE_URL + "tags";
    /**
     * 联系人的Tag的URL
     */
    public static final String CONTACT_TAG = BASE_URL + "contacts";
    /**
     * 订单反馈的URL
     */
    public static final String ORDER_FEEDBACK_URL = BASE_URL + "order_feedbacks";

    /**
     * 物流基地址
     */
    public static final String LOGISTIC_BASE_URL = ConstDefine.UrlResourceConst.LOGISTIC_URL_RESOURCE_CONTENT;


    /**
     * 物流地址
     */
    public static final String LOGISTIC_INFO_URL = LOGISTIC_BASE_URL + "logistics/order/";

    /**
     * 秒杀使用的基地址
     */
    public static final String SECKILL_BASE_URL = ConstDefine.UrlResourceConst.SECKILL_URL_RESOURCE_CONTENT;
    /**
     * 秒杀api
     */
    public static final String SECKILL_URL = SECKILL_BASE_URL + "shop2/seckillorders";

    /**
     * 秒杀-提醒
     */
    public static final String Remind_URL = BASE_URL + "sms_remind";

    public RequireUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
