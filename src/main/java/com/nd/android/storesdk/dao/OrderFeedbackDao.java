/*
 * REST client for order feedback. getMyOrderFeedbackList pages through the my sub-path of
 * RequireUrl.ORDER_FEEDBACK_URL, optionally filtered by a search key, and maps the reply into an
 * OrderFeedbackList.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.common.ToolUtils;
import android.text.TextUtils;

import com.nd.android.storesdk.bean.order.OrderFeedbackList;
import com.nd.android.storesdk.common.RequireUrl;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单反馈的数据访问层
 */
public class OrderFeedbackDao extends RestDao<OrderFeedbackList> {

    @Override
    protected String getResourceUri() {
        return RequireUrl.ORDER_FEEDBACK_URL;
    }

    /**
     * 获取我的订单反馈列表
     */
    public OrderFeedbackList getMyOrderFeedbackList(long offset, int size, String searchKey) throws DaoException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("$offset", offset);
        param.put("$limit", size);
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the key
        // parameter is left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(searchKey)) {
            param.put("key", searchKey);
        }
        return get(getResourceUri() + "/my?" + ToolUtils.spiltParamString(param), null, OrderFeedbackList.class);
    }
}
