/*
 * Posts a comment report to the REPORTS resource and returns the server's CmtIrtReportComment. The
 * URL gets the org ids added through VirtualOrgHelper, headers come from bizContextId, and the
 * request time is logged through CmtIrtSdkLog after a call that does not throw.
 */
package com.nd.android.cmtirt.dao.comment;

import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.common.CmtIrtRequireUrl;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.utils.AdditionUrlHeaderUtil;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 举报评论DAO
 *
 */
public class CmtIrtReportCommentDao extends RestDao<CmtIrtReportComment> {
    /**
     * Both org fields default to -1 through the no-argument constructor and are used only when
     * building the report URL.
     */
    private long orgId;

    private long virtualOrgId;

    public CmtIrtReportCommentDao() {
        this(-1, -1);
    }

    public CmtIrtReportCommentDao(long orgId, long vOrgId) {
        super();

        this.orgId = orgId;
        this.virtualOrgId = vOrgId;
    }

    /**
     * 获取REST  uri
     */
    @Override
    protected String getResourceUri() {
        return CmtIrtRequireUrl.REPORTS;
    }

    /**
     * 举报评论
     * @param postReportComment
     * @return
     * @throws DaoException
     */
    public CmtIrtReportComment reportComment(CmtIrtPostReportComment postReportComment, String bizContextId) throws DaoException {
        long currTs = System.currentTimeMillis();
        // The request time is taken first so the logged duration includes the post; a failing post
        // throws before the log call.
        String newUrl = VirtualOrgHelper.addVirtualOrg(this.getResourceUri(), orgId, virtualOrgId);
        CmtIrtReportComment result = super.post(newUrl, postReportComment,
                null, CmtIrtReportComment.class, AdditionUrlHeaderUtil.getHeaderMap(bizContextId));
        CmtIrtSdkLog.writeLog(newUrl, currTs);
        return result;
    }
}
