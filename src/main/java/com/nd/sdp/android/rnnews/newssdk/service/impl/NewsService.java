/*
 * Thin INewsService implementation that forwards each query unchanged to its own NewsDao.
 * NewsServiceFactory hands out one shared instance, so this one NewsDao serves every caller that
 * goes through the factory.
 */
package com.nd.sdp.android.rnnews.newssdk.service.impl;

import com.nd.sdp.android.rnnews.newssdk.bean.SearchResultDetail;
import com.nd.sdp.android.rnnews.newssdk.dao.NewsDao;
import com.nd.sdp.android.rnnews.newssdk.service.INewsService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class NewsService implements INewsService {

    /**
     * Created once in the constructor and never replaced.
     */
    private NewsDao mNewsDao;

    public NewsService() {
        mNewsDao = new NewsDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SearchResultDetail queryNews(String keyword, String type, long offset, int size) throws DaoException {
        return mNewsDao.queryNews(keyword, type, offset, size);
    }

    @Override
    public SearchResultDetail queryNews(String keyword, String type, long offset, int size, String bizContextId) throws DaoException {
        return mNewsDao.queryNews(keyword, type, offset, size, bizContextId);
    }
}
