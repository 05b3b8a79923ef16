/*
 * Stand-in for the censor SDK's word-library service: where the library of censored words is kept.
 */
package com.nd.android.censorsdk.service;

import com.nd.android.censorsdk.bean.CensorWordLibraryDentryIdBean;
import com.nd.smartcan.frame.exception.DaoException;

public interface CensorWordLibService {
    CensorWordLibraryDentryIdBean getCensorWordLibraryDentryId() throws DaoException;
}

