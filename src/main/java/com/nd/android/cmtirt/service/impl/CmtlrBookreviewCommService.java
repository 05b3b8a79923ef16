/*
 * Fetches book-review comment data for a biz type by building a new CmtlrBookreviewCommDao per
 * call and forwarding its paging arguments; the shorter overload delegates to the longer one with
 * a null scopeId.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.bookreview.CmtirBookreviewCommBean;
import com.nd.android.cmtirt.dao.bookreview.CmtlrBookreviewCommDao;
import com.nd.android.cmtirt.service.ICmtlrBookreviewCommService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class CmtlrBookreviewCommService implements ICmtlrBookreviewCommService {

	public CmtlrBookreviewCommService() {
		// keeps the hotfix Hack class referenced
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public CmtirBookreviewCommBean getBookreviewComm(String bizType, int type,
			long startTime, int limit, int offset, Long scopeId)
			throws DaoException {
		CmtlrBookreviewCommDao cmtlrBookreviewCommDao = new CmtlrBookreviewCommDao();
		return cmtlrBookreviewCommDao.getCmtlrBookReviewComm(bizType, type, startTime, limit, offset, scopeId);
	}
	
	@Override
	public CmtirBookreviewCommBean getBookreviewComm(String bizType, int type,
			long startTime, int limit, int offset) throws DaoException {

		// Delegating instead of calling the DAO directly means the DAO receives null for scopeId;
		// the boxed Long parameter is what allows null here.
		return getBookreviewComm(bizType, type, startTime, limit, offset, null);
	}

}
