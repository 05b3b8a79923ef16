package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.logistics.LogisticsInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 物流追踪相关服务接口
 */
public interface ILogisticService {
    /**
     * 获取订单的物流信息
     */
    LogisticsInfo getLogisticsInfo(String orderId) throws DaoException;
}
