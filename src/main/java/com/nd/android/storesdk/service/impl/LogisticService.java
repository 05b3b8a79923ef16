/*
 * Fetches an order's logistics information by handing the order id to one LogisticDao the instance
 * owns, returning its LogisticsInfo unchanged and letting DaoException propagate.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.logistics.LogisticsInfo;
import com.nd.android.storesdk.dao.LogisticDao;
import com.nd.android.storesdk.service.ILogisticService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 物流追踪相关服务接口实现类
 */
public class LogisticService implements ILogisticService {

    /**
     * Created per service instance; not shared between instances.
     */
    private LogisticDao mLogisticDao = new LogisticDao();

    public LogisticService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public LogisticsInfo getLogisticsInfo(String orderId) throws DaoException {
        return mLogisticDao.getLogisticsInfo(orderId);
    }
}
