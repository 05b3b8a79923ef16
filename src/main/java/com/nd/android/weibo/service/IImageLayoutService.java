/*
 * Declares one paged lookup of microblog picture layouts by offset, limit, a count flag and a
 * filter.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogImageLayouts;
import com.nd.smartcan.frame.exception.DaoException;

public interface IImageLayoutService {
    MicroblogImageLayouts getMicroblogImageLayouts(int offset, int limit, boolean count, String filter) throws DaoException;
}

