/*
 * Makes up a missed sign-in for one user by sending a PUT whose JSON body holds the user id. The
 * target is the supply path with ${clock_id} filled from the params map.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 补签
 *
 */
public class ClockInClockSupplyDao extends BasicRestDao< ClockInClockSupplyDao.Request > {
    @Override
    protected String getPath() {
        return "/clock/sign/supply/${clock_id}";
    }

    /**
     * post转json对应类
     */
    public static class Request {

        @JsonProperty("user_id")
        public long uid;

    }

    /**
     * 补签
     * @param bizContextId  业务上下文id
     * @param clockId 打卡id
     * @param uid 用户id
     * @throws DaoException
     */
    public void supply(String bizContextId, String clockId, long uid) throws DaoException {
        // "clock_id" fills the placeholder in the path; the user id travels in the body, not the
        // URL.
        Map<String, Object> params = new HashMap<>();
        params.put("clock_id", clockId);

        Request request = new Request();
        request.uid = uid;

        Map<String, Object> options = getOptions(bizContextId);
        super.put(getResourceUri(), request, params, Void.class, options);
    }
}
