/*
 * REST client for order forms. Its one call fetches a form by appending its id to
 * RequireUrl.URL_ORDER_FORMS. A null id becomes the text null in the path, and failures throw
 * DaoException.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.order.OrderFormInfo;
import com.nd.android.storesdk.common.RequireUrl;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 订单表单的数据访问层
 */
public class OrderFormDao extends RestDao<OrderFormInfo> {

    @Override
    protected String getResourceUri() {
        return RequireUrl.URL_ORDER_FORMS;
    }

    /**
     * 按 id 获取订单表单
     */
    public OrderFormInfo getOrderFormInfoById(String formId) throws DaoException {
        return get(getResourceUri() + "/" + formId, null, OrderFormInfo.class);
    }
}
