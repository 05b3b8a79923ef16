/*
 * Reads and updates a clock-in's detail at "/clock/detail/${id}". get goes through the inherited
 * cache with its one-day default expiry; put sends a PUT straight to the same URL.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockIn;

import java.util.HashMap;
import java.util.Map;

public class ClockInDetailDao  extends BasicCacheDao<ClockIn>{
    @Override
    protected String getPath() {
        return "/clock/detail/${id}";
    }

    /**
     * 调用接口获取打卡详情
     *
     * @param bizContextKey
     * @param clockId
     * @param force
     * @return
     * @throws DaoException
     */
    public ClockIn get(String bizContextKey, String clockId,boolean force) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", clockId);
        Map<String, Object> options = getOptions(bizContextKey);
        // The force flag is handed unchanged to the cached get, along with the id placeholder
        // value and the context options.
        return get(params, force, options);
    }

    /**
     * put请求
     * @param bizContextKey
     * @param clockId
     * @param clockIn
     * @throws DaoException
     */
    public void put(String bizContextKey, String clockId, ClockIn clockIn) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", clockId);
        Map<String, Object> options = getOptions(bizContextKey);
        // The body is the full ClockIn and the response is read as a plain Object and discarded.
        super.put(getResourceUri(), clockIn, params, Object.class, options);
    }
}
