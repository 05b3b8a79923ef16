/*
 * Holds the business code for subclasses, and fetches the alarm HTTP service from the shared
 * factory on each call instead of keeping it.
 */
package com.nd.android.im.remind.sdk.domainModel.alarmList;

import com.nd.android.im.remind.sdk.basicService.RemindServiceFactory;
import com.nd.android.im.remind.sdk.basicService.dao.http.IAlarmHttpService;

/**
 * An alarm list of one business.
 */
public abstract class BaseAlarmList {
    protected String mBizCode = "";

    public BaseAlarmList() {
    }

    public BaseAlarmList(String pBizCode) {
        mBizCode = pBizCode;
    }

    protected IAlarmHttpService getHttpService() {
        return RemindServiceFactory.getInstance().getAlarmHttpService();
    }
}
