/*
 * Adds no fields to GoodsDetailInfo and serves as a separate type for the same JSON shape.
 */
package com.nd.android.storesdk.bean.goods;


/**
 * 佛事商品详情
 */
public class FoShiDetailInfo extends GoodsDetailInfo {

    private static final long serialVersionUID = 1L;
}
