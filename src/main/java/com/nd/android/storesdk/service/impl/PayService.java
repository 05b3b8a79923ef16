/*
 * Requests payment for an existing order by passing order id, payment channel and consumer IP
 * straight to one PayDao, returning its OrderPostResult unchanged; DaoException passes through.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.dao.PayDao;
import com.nd.android.storesdk.service.IPayService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 支付相关服务接口实现类
 */
public class PayService implements IPayService {

    /**
     * Owned by this instance; each PayService has its own.
     */
    private PayDao mPayDao = new PayDao();

    public PayService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OrderPostResult payOrderPost(String orderId, String paymentChannel, String consumerIp) throws DaoException {
        return mPayDao.payOrderPost(orderId, paymentChannel, consumerIp);
    }
}
