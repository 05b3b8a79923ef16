/*
 * REST client for order logistics, rooted at a separate ${logisticBaseURL} placeholder instead of
 * the ${baseURL} the other DAOs use.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.logistics.LogisticsInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 物流追踪的数据访问层
 */
public class LogisticDao extends RestDao<LogisticsInfo> {

    public LogisticDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Ends in a slash so that getLogisticsInfo can append the order id with no separator.
        return "${logisticBaseURL}logistics/order/";
    }

    /**
     * 获取订单的物流信息
     */
    public LogisticsInfo getLogisticsInfo(String orderId) throws DaoException {
        return get(getResourceUri() + orderId, null, LogisticsInfo.class);
    }
}
