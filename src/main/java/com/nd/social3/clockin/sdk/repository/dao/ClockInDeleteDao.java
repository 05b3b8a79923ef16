/*
 * Deletes a clock-in by sending DELETE to the detail path with the clock id appended as a path
 * segment.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockIn;

import java.util.Map;

public class ClockInDeleteDao extends BasicRestDao<ClockIn>{

    @Override
    protected String getPath() {
        return "/clock/detail";
    }

    /**
     * 调用接口删除打卡
     *
     * @param bizContextKey
     * @param clockId
     * @return
     * @throws DaoException
     */
    public boolean delete(String bizContextKey, String clockId) throws DaoException {
        Map<String, Object> options = getOptions(bizContextKey);
        // The id is joined directly as "/detail/" + clockId, with no placeholder.
        super.delete(getResourceUri() + "/" + clockId, null, Object.class, options);
        // Always true when it returns; a failed call throws DaoException instead.
        return true;
    }
}
