/*
 * A StoreListBean whose items are GoodsTagInfo entries.
 */
package com.nd.android.storesdk.bean.goods;

import com.nd.android.storesdk.bean.common.StoreListBean;

/**
 * 商品标签列表
 */
public class TagsInfoList extends StoreListBean<GoodsTagInfo> {

    private static final long serialVersionUID = 1L;
}
