/*
 * Declares the alarm (event) calls to the reminder server: paged lists of created and received
 * alarms, plus reading, finishing, rolling back and deleting one event by ID. Each call can throw
 * DaoException.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBeanList;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.AlarmResult;
import com.nd.smartcan.frame.exception.DaoException;

public interface IAlarmHttpService {
    AlarmBeanList getCreatedList(String pBiz, String pStatus, int pOffset, int pLimit) throws DaoException;
    AlarmBeanList getCreatedList(String pBiz, int pOffset, int pLimit) throws DaoException;
    /**
     * Takes the time as a long, while AlarmListDao.getReceivedList takes it as a string.
     */
    AlarmBeanList getReceivedList(int pOffset, int pLimit, long pLastUpdateTime) throws DaoException;
    AlarmBean getDetail(String pEventID) throws DaoException;
    AlarmResult finish(String pEventID) throws DaoException;
    AlarmResult rollback(String pEventID) throws DaoException;
    AlarmResult delete(String pEventID) throws DaoException;
}
