/*
 * REST client for deliveries; its one call confirms receipt of an order.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 配送方式的数据访问层
 */
public class DeliveryDao extends RestDao<OrderSummary> {

    public DeliveryDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${baseURL}deliveries";
    }

    /**
     * 确认收货
     */
    public String receiveGoods(String orderId) throws DaoException {
        // POSTs with no body to deliveries/{orderId}/actions/receive and returns the reply as a
        // raw String. A null orderId becomes the text null in the path.
        return post(getResourceUri() + "/" + orderId + "/actions/receive", null, null, String.class);
    }
}
