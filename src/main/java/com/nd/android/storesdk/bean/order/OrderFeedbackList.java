/*
 * A StoreListBean whose items are OrderSummary entries.
 */
package com.nd.android.storesdk.bean.order;

import com.nd.android.storesdk.bean.common.StoreListBean;

/**
 * 订单反馈列表
 */
public class OrderFeedbackList extends StoreListBean<OrderSummary> {

    private static final long serialVersionUID = 1L;
}
