/*
 * Declares the store's goods queries: summary lists paged by offset and size and narrowed by tag,
 * search text, category, retrieval criteria or a key-value map, plus detail and addition lookups.
 * Methods that return data declare DaoException, while the two methods returning GoodsListDao hand
 * back a DAO object instead and declare none.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsAdditionList;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.storesdk.dao.goods.GoodsDao;
import com.nd.android.storesdk.dao.goods.GoodsListDao;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;
import java.util.Map;

/**
 * 商品相关服务接口
 */
public interface IGoodsService {
    GoodsSummaryList getGoodsSummaryList(long offset, int size) throws DaoException;

    /**
     * Returns a DAO rather than a result list, so it declares no DaoException.
     */
    GoodsListDao getGoodsListDao(long offset, int size, String searchGoodsName);

    GoodsSummaryList getGoodsSummaryListByTag(long tagId, long offset, int size) throws DaoException;

    GoodsSummaryList getFoShiGoodsSummaryListByTag(long tagId, long offset, int size) throws DaoException;

    GoodsSummaryList getGoodsSummaryListBySearch(long tagId, long offset, int size, String searchGoodsName, String orderby) throws DaoException;

    GoodsListDao getGoodsListByCategoryDao(long categoryId, long offset, int size, String searchGoodsName);

    GoodsDetailInfo getGoodsDetail(String goods) throws DaoException;

    FoShiDetailInfo getFoShiDetail(String goodId) throws DaoException;

    GoodsAdditionList getGoodsAdditionList(List<String> good) throws DaoException;

    /**
     * Time bounds are doubles here, while the order retrieval query takes longs.
     */
    GoodsSummaryList getGoodsSummaryListByRetrieval(int shopId, long offset, int size, String searchGoodsName, int salesTag, String salesTagId, String symbolCode, double startTime, double endTime , String orderBy) throws DaoException;

    GoodsSummaryList getGoodsSummaryListByMap(Map<String, Object> map) throws DaoException;
}
