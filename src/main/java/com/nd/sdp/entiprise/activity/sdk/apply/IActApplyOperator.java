/*
 * Declares the four application calls of the activity SDK (apply, edit, cancel and quit), each
 * returning the server's ActApplyModule and passing on any DaoException from the data layer.
 */
package com.nd.sdp.entiprise.activity.sdk.apply;

import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Implemented by ActApplyOperator, which callers obtain through its static instance().
 */
public interface IActApplyOperator {
    /**
     * 报名活动
     */
    ActApplyModule postApply(ActApplyParamsEntity paramsEntity) throws DaoException;

    /**
     * 修改报名信息
     */
    ActApplyModule editApply(ActApplyParamsEntity paramsEntity) throws DaoException;

    /**
     * 取消报名
     */
    ActApplyModule cancelApply(String activityId, long uid) throws DaoException;

    /**
     * 退出活动
     */
    ActApplyModule quitActivity(String activityId, long uid) throws DaoException;
}
