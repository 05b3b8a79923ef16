package com.nd.android.storesdk.service;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * 配送方式相关服务接口
 */
public interface IDeliveryService {
    /**
     * 确认收货
     */
    String receiveGoods(String orderId) throws DaoException;
}
