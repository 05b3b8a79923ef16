/*
 * Stand-in for the censor SDK's settings service: the censor settings of the server, all of them
 * or those of one application scene.
 */
package com.nd.android.censorsdk.service;

import com.nd.android.censorsdk.bean.ForbidDetailBean;
import com.nd.smartcan.frame.exception.DaoException;

public interface ForbidSetService {
    ForbidDetailBean getForbidSetting(String scopeCode) throws DaoException;

    ForbidDetailBean getForbidDetailList(long version) throws DaoException;
}
