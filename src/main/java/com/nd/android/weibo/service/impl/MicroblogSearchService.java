/*
 * Each call sends one GET on a URL built from its arguments through the shared DAO. The keyword is
 * percent-encoded with Uri.encode, so spaces or & in it cannot break the query string.
 */
package com.nd.android.weibo.service.impl;

import android.net.Uri;

import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.service.IMicroblogSearchService;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Searches the microblogs on the microblog server: ${MicroBlogUrl}search/microblogs?keyword=..
 */
public class MicroblogSearchService implements IMicroblogSearchService {

    private final RestDao<MicroblogSearchList> mDao = new RestDao<MicroblogSearchList>() {
        @Override
        protected String getResourceUri() {
            return "${MicroBlogUrl}search/microblogs";
        }
    };

    @Override
    public MicroblogSearchList getSearchMicroblogList(String keyword, boolean isNext, int count, int searchAt, boolean self) throws DaoException {
        // Without isNext the offset is forced to 0, so a first page ignores searchAt. For example,
        // isNext false, searchAt 40 and count 20 give $offset=0&$limit=20&self=false.
        String url = "${MicroBlogUrl}search/microblogs?keyword=" + Uri.encode(keyword)
                + "&$offset=" + (isNext ? searchAt : 0) + "&$limit=" + count + "&self=" + self;
        return mDao.get(url, null, MicroblogSearchList.class);
    }
}
