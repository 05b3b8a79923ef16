/*
 * Submits or withdraws a leave request for one activity on the same leave action path: save sends
 * a PUT whose JSON body carries only the remark, and cancel sends a DELETE. Both put the activity
 * id under id to fill the path placeholder and pass context options.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 请假接口
 */
public class LeaveDao extends BasicRestDao<LeaveDao.Result> {

    public LeaveDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${id}/actions/leave";
    }

    public boolean save(String bizContextId, String id, String remark) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Body body = new Body();
        body.setRemark(remark);
        Map<String, Object> options = getOptions(bizContextId);
        put(getResourceUri(), body, params, Result.class, options);
        // The reply is not read; success means put returned without throwing DaoException, so this
        // never returns false.
        return true;
    }

    public boolean cancel(String bizContextId, String id) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Map<String, Object> options = getOptions(bizContextId);
        delete(getResourceUri(), params, Result.class, options);
        return true;
    }

    /**
     * Empty target type for the reply, used only to satisfy the typed put and delete calls.
     */
    public static class Result {

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private static class Body {

        @JsonProperty("remark")
        private String remark;

        private Body() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

}
