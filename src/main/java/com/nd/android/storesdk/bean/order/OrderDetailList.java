/*
 * A StoreListBean whose items are OrderDetail entries.
 */
package com.nd.android.storesdk.bean.order;

import com.nd.android.storesdk.bean.common.StoreListBean;

/**
 * 订单详情列表
 */
public class OrderDetailList extends StoreListBean<OrderDetail> {

    private static final long serialVersionUID = 1L;
}
