/*
 * REST client for payment. payOrderPost asks the pay resource for a charge on an order that
 * already exists and maps the reply into an OrderPostResult.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付的数据访问层
 */
public class PayDao extends RestDao<OrderPostResult> {

    public PayDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${baseURL}pay";
    }

    /**
     * 为已有订单申请支付凭证
     */
    public OrderPostResult payOrderPost(String orderId, String paymentChannel, String consumerIp) throws DaoException {
        // The body is a plain map, so its keys order_id, payment_channel and consumer_ip must
        // match the server's names by hand. Null arguments go in as null values.
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("order_id", orderId);
        body.put("payment_channel", paymentChannel);
        body.put("consumer_ip", consumerIp);
        return post(getResourceUri(), body, null, OrderPostResult.class);
    }
}
