/*
 * A StoreListBean whose items are GoodsSummaryInfo entries.
 */
package com.nd.android.storesdk.bean.goods;

import com.nd.android.storesdk.bean.common.StoreListBean;

/**
 * 商品附加信息列表
 */
public class GoodsAdditionList extends StoreListBean<GoodsSummaryInfo> {

    private static final long serialVersionUID = 1L;
}
