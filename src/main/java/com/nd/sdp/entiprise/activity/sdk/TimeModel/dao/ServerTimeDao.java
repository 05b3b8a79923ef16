/*
 * Fetches the server's current time as a TimeModel over REST. getResourceUri joins the configured
 * base URL and "server/time" with no separator between them, and get passes null as RestDao.get's
 * only argument.
 */
package com.nd.sdp.entiprise.activity.sdk.TimeModel.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 获取服务器时间
 */
public class ServerTimeDao extends RestDao<TimeModel> {


    @Override
    protected String getResourceUri() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ActSdkCfg.getInstance().getBaseUrl())
                .append("server/time");

        return stringBuilder.toString();
    }

    /**
     * 获取服务器时间
     */
    public TimeModel get() throws DaoException {
        return super.get(null);
    }
}
