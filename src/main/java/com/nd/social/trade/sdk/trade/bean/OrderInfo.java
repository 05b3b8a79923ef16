package com.nd.social.trade.sdk.trade.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 订单/待支付结构
 */
public class OrderInfo implements Serializable {

    @JsonProperty("order_id")
    private String orderId;

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("biz_flag")
    private String bizFlag;

    @JsonProperty("addition")
    private String addition;

    /**
     * Unlike the other fields this has no JsonProperty, so Jackson maps it by the property name
     * "items".
     */
    private List<ChildOrder> items;

    /**
     * Delivery type and pay type are plain ints; 0 is what a missing JSON value leaves behind.
     */
    @JsonProperty("delivery_type")
    private int deliveryType;

    @JsonProperty("delivery")
    private DeliverInfo delivery;

    @JsonProperty("pay_type")
    private int payType;

    @JsonProperty("pay")
    private PayInfo pay;

    @JsonProperty("remark")
    private String remark;

    /**
     * Status defaults to 0 when the JSON omits it, so 0 cannot tell "absent" apart from a real
     * status.
     */
    @JsonProperty("status")
    private int status;

    /**
     * Expiry and server time arrive together, so a client can judge time left against the server
     * clock rather than the device clock.
     */
    @JsonProperty("expired_time")
    private Date expiredTime;

    @JsonProperty("server_time")
    private Date serverTime;

    /**
     * The branch is never taken; it only references Hack.
     */
    public OrderInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取订单 ID
     *
     * @return 订单 ID
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 设置订单 ID
     *
     * @param orderId 订单ID
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 获取 UID
     *
     * @return 购买者 uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * 设置 UID
     *
     * @param uid 购买者 uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 获取子订单
     *
     * @return 子订单
     */
    public List<ChildOrder> getItems() {
        return items;
    }

    /**
     * 设置子订单
     *
     * @param items 子订单
     */
    public void setItems(List<ChildOrder> items) {
        this.items = items;
    }

    /**
     * 获取配送方式
     *
     * @return 配送方式
     */
    public int getDeliveryType() {
        return deliveryType;
    }

    /**
     * 设置配送方式
     *
     * @param deliveryType 配送方式
     */
    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * 获取配送信息
     *
     * @return 配送信息
     */
    public DeliverInfo getDelivery() {
        return delivery;
    }

    /**
     * 设置配送信息
     *
     * @param delivery 配送信息
     */
    public void setDelivery(DeliverInfo delivery) {
        this.delivery = delivery;
    }

    /**
     * 获取支付信息
     *
     * @return 支付信息
     */
    public PayInfo getPay() {
        return pay;
    }

    /**
     * 设置支付信息
     *
     * @param pay 支付信息
     */
    public void setPay(PayInfo pay) {
        this.pay = pay;
    }

    /**
     * Pay type, paired with the pay object set by setPay.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * 获取留言
     *
     * @return 留言
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 设置留言
     *
     * @param remark 留言
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获取状态
     *
     * @return 订单状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置订单状态
     *
     * @param status 订单状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取过期时间
     *
     * @return 过期时间
     */
    public Date getExpiredTime() {
        return expiredTime;
    }

    /**
     * 设置过期时间
     *
     * @param expiredTime 过期时间
     */
    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
    }


    /**
     * 获取服务端时间
     *
     * @return 服务端时间
     */
    public Date getServerTime() {
        return serverTime;
    }

    /**
     * 设置服务端时间
     *
     * @param serverTime 服务端时间
     */
    public void setServerTime(Date serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * 获取业务透传字段
     *
     * @return 业务透传字段
     */
    public String getBizFlag() {
        return bizFlag;
    }

    /**
     * 设置业务透传字段
     *
     * @param bizFlag 业务透传字段
     */
    public void setBizFlag(String bizFlag) {
        this.bizFlag = bizFlag;
    }

    /**
     * 获取附加信息
     *
     * @return 获取附加信息
     */
    public String getAddition() {
        return addition;
    }

    /**
     * 设置附加信息
     *
     * @param addition 附加信息
     */
    public void setAddition(String addition) {
        this.addition = addition;
    }
}
