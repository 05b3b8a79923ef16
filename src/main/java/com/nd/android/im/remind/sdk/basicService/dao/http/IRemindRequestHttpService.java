/*
 * Declares a receiver's two answers to a remind request, accept and refuse. Each takes a reminder
 * ID, returns the server's RemindRequestResult, and is implemented by RemindRequestDao.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindRequestResult;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The reminder server's answers to remind requests.
 */
public interface IRemindRequestHttpService {
    RemindRequestResult AcceptRequest(String pRemindID) throws DaoException;

    RemindRequestResult RefuseRequest(String pRemindID) throws DaoException;
}
