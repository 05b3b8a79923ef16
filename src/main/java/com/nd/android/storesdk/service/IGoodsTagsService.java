package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 商品标签相关服务接口
 */
public interface IGoodsTagsService {
    /**
     * 获取商店的商品标签列表
     */
    TagsInfoList getTagsList(long shopId) throws DaoException;
}
