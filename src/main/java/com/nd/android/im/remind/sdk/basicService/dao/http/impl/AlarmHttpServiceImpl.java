/*
 * Implements IAlarmHttpService without keeping any state between calls: each method builds a new
 * AlarmListDao or AlarmDao, logs the action under the REMIND_BUSINESS tag and returns the DAO's
 * result unchanged. List queries go through AlarmListDao. Per-event actions (detail, finish,
 * rollback, delete) build an AlarmDao bound to the event id. Any DaoException from a DAO reaches
 * the caller without being caught.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.impl;

import android.util.Log;

import com.nd.android.im.remind.sdk.basicService.dao.http.IAlarmHttpService;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.AlarmDao;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.AlarmListDao;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBeanList;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.AlarmResult;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class AlarmHttpServiceImpl implements IAlarmHttpService {

    public AlarmHttpServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Status-filtered variant of the created list; the offset and limit are passed to the DAO as
     * given, which pages the result.
     */
    @Override
    public AlarmBeanList getCreatedList(String pBiz, String pStatus, int pOffset, int pLimit) throws DaoException {
        Log.d("REMIND_BUSINESS", "getCreatedList:alarm:server: " + pBiz);
        AlarmListDao dao = new AlarmListDao();
        return dao.getCreatedList(pBiz, pStatus, pOffset, pLimit);
    }

    @Override
    public AlarmBeanList getCreatedList(String pBiz,  int pOffset, int pLimit) throws DaoException {
        Log.d("REMIND_BUSINESS", "getCreatedList:alarm:server: " + pBiz);
        AlarmListDao dao = new AlarmListDao();
        return dao.getCreatedList(pBiz, pOffset, pLimit);
    }

    /**
     * Converts pLastUpdateTime with TimeUtils.getTimeString before the call, because
     * AlarmListDao.getReceivedList takes the time in that string form. The log line carries no
     * parameters.
     */
    @Override
    public AlarmBeanList getReceivedList(int pOffset, int pLimit, long pLastUpdateTime) throws DaoException {
        Log.d("REMIND_BUSINESS", "getReceivedList:alarm:server: ");
        AlarmListDao dao = new AlarmListDao();
        return dao.getReceivedList(pOffset, pLimit, TimeUtils.getTimeString(pLastUpdateTime));
    }

    /**
     * The event id goes into the AlarmDao constructor, not into the method call, so each per-event
     * action needs its own DAO instance bound to that id.
     */
    @Override
    public AlarmBean getDetail(String pEventID) throws DaoException {
        Log.d("REMIND_BUSINESS", "getDetail:alarm:server: " + pEventID);
        AlarmDao dao = new AlarmDao(pEventID);
        return dao.get();
    }

    @Override
    public AlarmResult finish(String pEventID) throws DaoException {
        Log.d("REMIND_BUSINESS", "finish:alarm:server: " + pEventID);
        AlarmDao dao = new AlarmDao(pEventID);
        return dao.finish();
    }

    @Override
    public AlarmResult rollback(String pEventID) throws DaoException {
        Log.d("REMIND_BUSINESS", "rollback:alarm:server: " + pEventID);
        AlarmDao dao = new AlarmDao(pEventID);
        return dao.rollback();
    }

    @Override
    public AlarmResult delete(String pEventID) throws DaoException {
        Log.d("REMIND_BUSINESS", "delete:alarm:server: " + pEventID);
        AlarmDao dao = new AlarmDao(pEventID);
        return dao.delete();
    }
}
