/*
 * A StoreListBean whose items are FoShiOrderSummary entries.
 */
package com.nd.android.storesdk.bean.order;

import com.nd.android.storesdk.bean.common.StoreListBean;

/**
 * 佛事订单列表
 */
public class FoShiOrderSummaryList extends StoreListBean<FoShiOrderSummary> {

    private static final long serialVersionUID = 1L;
}
