/*
 * Creates a clock-in by POSTing the given entity to the detail path and returns the entity the
 * server sends back.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockIn;

import java.util.Map;

public class ClockInCreateDao extends BasicRestDao<ClockIn>{
    @Override
    protected String getPath() {
        return "/clock/detail";
    }

    public ClockIn create(String bizContextKey, ClockIn clockIn) throws DaoException {
        Map<String, Object> options = getOptions(bizContextKey);
        return super.post(clockIn, options, ClockIn.class);
    }
}
