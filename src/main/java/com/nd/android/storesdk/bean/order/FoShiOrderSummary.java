/*
 * Adds no fields to OrderSummary and serves as a distinct type with the same JSON shape.
 */
package com.nd.android.storesdk.bean.order;


/**
 * 佛事订单概要
 */
public class FoShiOrderSummary extends OrderSummary {

    private static final long serialVersionUID = 1L;
}
