package com.nd.android.im.remind.sdk.domainModel.base;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.domainModel.remind.RemindStatus;

/**
 * A reminder (what fires the alarms): its server data, and whether it follows the server's time.
 */
public interface IRemind {
    String getRemindID();

    String getBizCode();

    RemindStatus getStatus();

    RemindBean getData();

    /** the next time (ms) the reminder fires, 0 when it fires no more */
    long getNextFireTime();

    boolean isRunning();

    boolean stickWithUCServer();
}
