/*
 * A StoreListBean whose items are OrderStatus entries.
 */
package com.nd.android.storesdk.bean.order;

import com.nd.android.storesdk.bean.common.StoreListBean;

/**
 * 订单流转记录
 */
public class OrderFlowList extends StoreListBean<OrderStatus> {

    private static final long serialVersionUID = 1L;
}
