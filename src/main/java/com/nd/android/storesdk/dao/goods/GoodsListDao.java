/*
 * Cached goods-list query. The constructor fixes the paging values and the optional category and
 * name filters, and getDefaultDetailDefine turns them into the request URL and expiry that
 * CacheDao uses. An instance therefore always describes one page of one query, and the fields are
 * never changed after construction. A different page or filter needs a new instance.
 */
package com.nd.android.storesdk.dao.goods;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.storesdk.common.RequireUrl;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品列表（可按分类、名称筛选）的缓存数据访问层
 */
public class GoodsListDao extends CacheDao<GoodsSummaryList> {

    private long mOffset;
    private int mLimitNum;
    private String mCategoryId;
    private String mGoodsName;

    public GoodsListDao(long offset, int limitNum, String categoryId, String goodsName) {
        mOffset = offset;
        mLimitNum = limitNum;
        mCategoryId = categoryId;
        mGoodsName = goodsName;
    }

    @Override
    protected String getResourceUri() {
        return RequireUrl.GOODS_URL;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("offset", String.valueOf(mOffset));
        paramsMap.put("limit", String.valueOf(mLimitNum));
        // Empty or null category and name filters are left out of the query, while offset and
        // limit are always sent, even as 0.
        if (!TextUtils.isEmpty(mCategoryId)) {
            paramsMap.put("category", mCategoryId);
        }
        if (!TextUtils.isEmpty(mGoodsName)) {
            // Only the name goes through ToolUtils.getURLParam; the category id is inserted as
            // given.
            paramsMap.put("name", ToolUtils.getURLParam(mGoodsName));
        }
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("?").append(ToolUtils.getParamString(paramsMap));
        // 24 * 60 * 60 is 86400, the number of seconds in one day.
        return super.getDefaultDetailDefine().withApi(url.toString()).withExpire(24 * 60 * 60);
    }
}
