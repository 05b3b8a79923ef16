/*
 * Implements the goods-tag interface: the shop's tag list comes straight from one GoodsTagsDao
 * held by the instance, returned unchanged, with DaoException passed through.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.android.storesdk.dao.GoodsTagsDao;
import com.nd.android.storesdk.service.IGoodsTagsService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 商品标签相关服务接口实现类
 */
public class TagsService implements IGoodsTagsService {

    private GoodsTagsDao mGoodsTagsDao = new GoodsTagsDao();

    public TagsService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TagsInfoList getTagsList(long shopId) throws DaoException {
        // The shopId is forwarded as given, with no check here.
        return mGoodsTagsDao.getTagsList(shopId);
    }
}
