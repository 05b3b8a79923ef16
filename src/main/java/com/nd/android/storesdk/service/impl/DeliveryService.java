/*
 * Implements receipt confirmation by passing the order id to one DeliveryDao held by the instance
 * and returning its string reply unchanged; DaoException passes through.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.dao.DeliveryDao;
import com.nd.android.storesdk.service.IDeliveryService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 配送方式相关服务接口实现类
 */
public class DeliveryService implements IDeliveryService {

    private DeliveryDao mDeliveryDao = new DeliveryDao();

    public DeliveryService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String receiveGoods(String orderId) throws DaoException {
        return mDeliveryDao.receiveGoods(orderId);
    }
}
