/*
 * Fetches book review comment statistics: a RestDao bound to the threads endpoint builds a
 * stats_comm GET URL from its arguments and returns the response mapped into
 * CmtirBookreviewCommBean.
 */
package com.nd.android.cmtirt.dao.bookreview;

import com.nd.android.cmtirt.bean.bookreview.CmtirBookreviewCommBean;
import com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlKeyConst;
import com.nd.android.cmtirt.common.CmtIrtRequireUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class CmtlrBookreviewCommDao extends RestDao<CmtirBookreviewCommBean> {

    public CmtlrBookreviewCommDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Every URL built in this class starts from this threads endpoint.
     */
    @Override
    protected String getResourceUri() {
        return CmtIrtRequireUrl.THREADS;
    }

    public CmtirBookreviewCommBean getCmtlrBookReviewComm(String biz_type,
                                                          int previous_limit,
                                                          long timeStamp,
                                                          int newCommentLimit,
                                                          int newCommentOffset,
                                                          Long threadScoreId) throws DaoException {
        // The path carries biz_type, previous_limit and timeStamp, and the query carries limit and
        // offset. With book, 3, 1000, 20, 0 and scope 7 it becomes THREADS +
        // /stats_comm/book/3/1000?$limit=20&$offset=0&scope_id=7.
        StringBuilder url = new StringBuilder();
        url.append(getResourceUri())
                .append("/")
                .append("stats_comm").append("/")
                .append(biz_type).append("/")
                .append(previous_limit).append("/")
                .append(timeStamp).append("?")
                .append(UrlKeyConst.$LIMIT).append("=")
                .append(newCommentLimit).append("&")
                .append(UrlKeyConst.OFFSET).append("=")
                .append(newCommentOffset);
        // A null threadScoreId leaves out scope_id entirely instead of sending an empty value.
        if (threadScoreId != null) {
            url.append("&").append(UrlKeyConst.SCOPE_ID)
                    .append("=").append(threadScoreId);
        }


        // The DaoException declared by this method is passed on to the caller.
        return get(url.toString(), null, CmtirBookreviewCommBean.class);
    }
}
