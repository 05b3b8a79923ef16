/*
 * Adds users to a clock-in by POSTing a JSON body of user ids and a status. The body goes to a
 * path whose ${clock_id} placeholder is filled from the params map.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增用户打卡记录
 * 继承于BasicRestDao
 */
public class ClockInAddUserRecordDao extends BasicRestDao<ClockInAddUserRecordDao.Request> {
    @Override
    protected String getPath() {
        return "/clock/enroll/${clock_id}/join";
    }

    /**
     * post转json对应类
     */
    public static class Request {

        @JsonProperty("user_ids")
        public List<Long> uids;

        @JsonProperty("status")
        public int status;

    }

    /**
     * 添加用户打卡记录
     * @param bizContextId 业务上下文id
     * @param clockId 打卡id
     * @param uids 被添加打卡的用户id集合
     * @param status 状态
     * @throws DaoException
     */
    public void addUserRecord(String bizContextId, String clockId, List<Long> uids, int status) throws DaoException {
        // The key must match the ${clock_id} placeholder in getPath exactly, or the URL is left
        // unfilled.
        Map<String, Object> params = new HashMap<>();
        params.put("clock_id", clockId);

        Request request = new Request();
        request.uids = uids;
        request.status = status;

        Map<String, Object> options = getOptions(bizContextId);
        // The response is read as Void, so only success or a DaoException reaches the caller.
        super.post(getResourceUri(), request, params, Void.class, options);
    }
}
