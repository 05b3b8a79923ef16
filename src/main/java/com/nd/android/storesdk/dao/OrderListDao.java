/*
 * Builds a cached list request for the caller's own orders, limited to shop_id 0 (ordinary goods,
 * per its comments). Paging and an optional filter are fixed at construction.
 * getDefaultDetailDefine builds the query URL, which for the same inputs matches
 * OrderDao.getOrdersList, and hands it to CacheDao with an expiry value of 864000.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.storesdk.common.RequireUrl;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 历史订单列表-数据访问层
 */
public class OrderListDao extends CacheDao<OrderSummaryList> {

    private long mOffset;
    private int mLimitNum;
    private String mFilter;
    private String mExtraKey;

    /**
     * extraValue becomes the filter term joined to the shop_id clause; extraKey is only stored.
     */
    public OrderListDao(long offset, int limitNum, String extraValue, String extraKey) {
        mOffset = offset;
        mLimitNum = limitNum;
        mFilter = extraValue;
        mExtraKey = extraKey;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return RequireUrl.ORDER_URL;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // 拼接数据请求url
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("offset", String.valueOf(mOffset));
        paramsMap.put("limit", String.valueOf(mLimitNum));
        paramsMap.put("count", "true");

        StringBuilder url = new StringBuilder(getResourceUri());
        // The $filter clause that follows is appended as pre-encoded text and is not passed
        // through getURLParam.
        url.append("/my?");
        //此处的shop_id只是针对普通商品的列表
        url.append("%24filter=shop_id%20eq%200");
        // An empty or null filter just closes $filter with "&". Otherwise the encoded term is
        // joined by "%20and%20", e.g. "status eq 1" gives
        // "%24filter=shop_id%20eq%200%20and%20status%20eq%201&".
        if (TextUtils.isEmpty(mFilter)) {
            url.append("&");
        } else {
            url.append("%20and%20").append(ToolUtils.getURLParam(mFilter)).append("&");
        }

        // getParamString appends $offset, $limit and $count=true in HashMap order, e.g. offset 0
        // and limit 20 give "$offset=0", "$limit=20" and "$count=true" joined by "&".
        url.append(ToolUtils.getParamString(paramsMap));

        // The expiry 24*60*60*10 equals 864000, the same as FoshiOrderListDao uses.
        return super.getDefaultDetailDefine().withApi(url.toString()).withExpire(24 * 60 * 60 * 10);
    }
}
