/*
 * Declares reads of book-review comments by business type, type, start time, limit and offset,
 * with one overload that also takes a boxed scope id.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.bookreview.CmtirBookreviewCommBean;
import com.nd.smartcan.frame.exception.DaoException;

public interface ICmtlrBookreviewCommService {
    CmtirBookreviewCommBean getBookreviewComm(String bizType, int type, long startTime, int limit, int offset, Long scopeId) throws DaoException;

    CmtirBookreviewCommBean getBookreviewComm(String bizType, int type, long startTime, int limit, int offset) throws DaoException;
}

