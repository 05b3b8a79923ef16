/*
 * Sends activity application requests over REST. Every method joins the base URL from ActSdkCfg
 * with a relative path and calls the inherited post, put or delete, mapping the response to
 * ActApplyModule. Apply and edit share the applications path and differ only in HTTP method.
 * Cancel and quit both send DELETE, to path templates whose ${activity_id} and ${uid} placeholders
 * match the keys of the map passed in.
 */
package com.nd.sdp.entiprise.activity.sdk.apply.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class ActApplyDao extends RestDao<Object> {
    private static final String POST_APPLY = "applications";
    private static final String CANCEL_APPLY = "applications/activity/${activity_id}/user/${uid}";
    private static final String QUIT_ACTIVITY = "applications/activity/${activity_id}/user/${uid}/quit";
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object and never a half-built one.
     */
    private static volatile ActApplyDao instance = null;

    private ActApplyDao() {
    }

    public static ActApplyDao getInstance() {
        if (instance == null) {
            synchronized (ActApplyDao.class) {
                if (instance == null) {
                    instance = new ActApplyDao();
                }
            }
        }

        return instance;
    }

    /**
     * 报名活动
     *
     * @param applyParams 报名字段
     * @return ActApplyModule 报名结果
     */
    public ActApplyModule postApply(ActApplyParamsEntity applyParams) throws DaoException {
        // The base URL is read again on every call, so a change in ActSdkCfg applies to the next
        // request. The path is appended with no separator, so the base URL must end with a slash.
        String POST_API = getResourceUri() + POST_APPLY;
        return post(POST_API, applyParams, null, ActApplyModule.class);
    }

    /**
     * 修改报名字段
     *
     * @param applyParams 修改报名字段
     */
    public ActApplyModule editApply(ActApplyParamsEntity applyParams) throws DaoException {
        // Same URL as postApply; only the PUT method marks this as an edit of an existing
        // application.
        String EDIT_API = getResourceUri() + POST_APPLY;
        return put(EDIT_API, applyParams, null, ActApplyModule.class);
    }

    /**
     * 取消报名
     *
     * @param params {"activity_id":"", "uid":""}
     */
    public ActApplyModule deleteApply(Map<String, Object> params) throws DaoException {
        String CANCEL_API = getResourceUri() + CANCEL_APPLY;
        return delete(CANCEL_API, params, ActApplyModule.class);
    }

    /**
     * 退出活动
     *
     * @param params {"activity_id":"", "uid":""}
     */
    public ActApplyModule quitActivity(Map<String, Object> params) throws DaoException {
        String QUIT_API = getResourceUri() + QUIT_ACTIVITY;
        // Differs from deleteApply only by the /quit suffix; both are DELETE requests built from
        // the same map.
        return delete(QUIT_API, params, ActApplyModule.class);
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }
}
