/*
 * A StoreListBean whose items are CategoryInfo entries.
 */
package com.nd.android.storesdk.bean.goods;

import com.nd.android.storesdk.bean.common.StoreListBean;

/**
 * 商品分类列表
 */
public class CategoryInfoList extends StoreListBean<CategoryInfo> {

    private static final long serialVersionUID = 1L;
}
