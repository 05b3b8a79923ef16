/*
 * Stand-in for the censor SDK's word-check service: checks texts against the censored words.
 */
package com.nd.android.censorsdk.service;

import com.nd.android.censorsdk.bean.CensorWordPostBean;
import com.nd.android.censorsdk.bean.CensorWordResultBean;
import com.nd.smartcan.frame.exception.DaoException;

public interface CensorWordService {
    CensorWordResultBean getCensorWord(CensorWordPostBean censorWordPostBean, String componentHost) throws DaoException;
}

