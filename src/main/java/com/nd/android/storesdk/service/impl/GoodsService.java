/*
 * Serves goods queries by handing each call to one GoodsDao built with the service, or by building
 * a GoodsListDao for the caller to page through. The tag, shop and name-search lists all go to the
 * DAO's getGoodsSummaryListByTag and differ only in the filter and order strings passed. Nothing
 * here catches DaoException, so it reaches the caller unchanged.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsAdditionList;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.storesdk.dao.goods.GoodsDao;
import com.nd.android.storesdk.dao.goods.GoodsListDao;
import com.nd.android.storesdk.service.IGoodsService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class GoodsService implements IGoodsService {

    /**
     * Created once per service and shared by every DAO-backed method below.
     */
    private GoodsDao mGoodsDao = new GoodsDao();

    public GoodsService() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only refers to Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public GoodsSummaryList getGoodsSummaryList(long offset, int size) throws DaoException{
        return mGoodsDao.getGoodsSummaryList(offset, size, "");
    }

    @Override
    public GoodsListDao getGoodsListDao(long offset, int size, String searchGoodsName) {
        // Builds a fresh list DAO on each call instead of fetching data. The empty third argument
        // is where getGoodsListByCategoryDao puts the category id.
        return new GoodsListDao(offset, size, "", searchGoodsName);
    }

    @Override
    public GoodsSummaryList getGoodsSummaryListByTag(long tagId, long offset, int size) throws DaoException {
        // The tag id goes as its decimal text, so 42 becomes "42". The filter and order strings
        // are empty.
        return this.mGoodsDao.getGoodsSummaryListByTag(String.valueOf(tagId), offset, size, "", "");
    }

    @Override
    public GoodsSummaryList getFoShiGoodsSummaryListByTag(long tagId, long offset, int size) throws DaoException {
        // Same query as getGoodsSummaryListByTag, but with the fixed filter shop_id eq 1.
        return this.mGoodsDao.getGoodsSummaryListByTag(String.valueOf(tagId), offset, size, "shop_id eq 1", "");
    }

    @Override
    public GoodsSummaryList getGoodsSummaryListBySearch(long tagId, long offset, int size, String searchGoodsName, String orderby) throws DaoException {
        // The name is appended as-is: "shoes" gives the filter name like shoes, and a null name
        // gives name like null.
        String filter = "name like " + searchGoodsName;
        return this.mGoodsDao.getGoodsSummaryListByTag(String.valueOf(tagId), offset, size, filter, orderby);
    }

    @Override
    public GoodsListDao getGoodsListByCategoryDao(long categoryId, long offset, int size, String searchGoodsName) {
        return new GoodsListDao(offset, size, String.valueOf(categoryId), searchGoodsName);
    }

    @Override
    public GoodsDetailInfo getGoodsDetail(String goods) throws DaoException{
        return mGoodsDao.getGoodsDetail(goods);
    }

    @Override
    public FoShiDetailInfo getFoShiDetail(String goodId) throws DaoException {
        return this.mGoodsDao.getFoShiDetail(goodId);
    }

    @Override
    public GoodsAdditionList getGoodsAdditionList(List<String> good) throws DaoException{
        return mGoodsDao.getGoodsAdditionList(good);
    }

    @Override
    public GoodsSummaryList getGoodsSummaryListByRetrieval(int shopId, long offset, int size, String searchGoodsName, int salesTag, String salesTagId, String symbolCode, double startTime, double endTime
            , String orderBy) throws DaoException{
        return mGoodsDao.getGoodsSummaryListByRetrieval(shopId, offset, size, searchGoodsName, salesTag, salesTagId, symbolCode, startTime, endTime, orderBy);
    }

    @Override
    public GoodsSummaryList getGoodsSummaryListByMap(Map<String, Object> map) throws DaoException {
        return this.mGoodsDao.getGoodsSummaryListByMap(map);
    }
}
