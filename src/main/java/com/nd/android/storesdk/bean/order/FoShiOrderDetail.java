/*
 * Adds no fields to OrderDetail and serves as a distinct type with the same JSON shape.
 */
package com.nd.android.storesdk.bean.order;


/**
 * 佛事订单详情
 */
public class FoShiOrderDetail extends OrderDetail {

    private static final long serialVersionUID = 1L;
}
