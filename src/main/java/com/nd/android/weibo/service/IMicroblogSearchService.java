package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Searching the microblogs by a keyword.
 */
public interface IMicroblogSearchService {

    /**
     * @param keyword what to look for
     * @param isNext  whether a next page is asked for (offset given by searchAt)
     * @param count   page size
     * @param searchAt the offset of the page
     * @param self    only the current user's microblogs
     */
    MicroblogSearchList getSearchMicroblogList(String keyword, boolean isNext, int count, int searchAt, boolean self) throws DaoException;
}
