package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.goods.CategoryInfo;
import com.nd.android.storesdk.bean.goods.CategoryInfoList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 商品分类相关服务接口
 */
public interface ICategoryService {
    /**
     * 获取分类列表
     */
    CategoryInfoList getCategoryList(long parentId, boolean withChildren) throws DaoException;
}
