package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 支付相关服务接口
 */
public interface IPayService {
    /**
     * 为已有订单申请支付凭证
     */
    OrderPostResult payOrderPost(String orderId, String paymentChannel, String consumerIp) throws DaoException;
}
