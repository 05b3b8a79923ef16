/*
 * Passes comment requests straight through to the comment, report and switch DAOs and keeps no
 * fields, so every call builds a fresh DAO and no state is shared between calls. Overloads without
 * clusterId and domainId use each DAO's no-argument constructor, and the others hand those two
 * values to the DAO constructor. Shorter overloads fill in defaults before reaching the DAO:
 * "desc" for order, and either null or an empty string for the business context id. Any
 * DaoException from a DAO reaches the caller unchanged.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtQuickCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.bean.comment.CommentSwitch;
import com.nd.android.cmtirt.dao.comment.CmtIrtCommentDao;
import com.nd.android.cmtirt.dao.comment.CmtIrtCommentSwitchDao;
import com.nd.android.cmtirt.dao.comment.CmtIrtReportCommentDao;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 评论信息相关Service接口
 *
 */
public class CmtIrtCommentService implements ICmtIrtCommentService {

	public CmtIrtCommentService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 创建评论对象
	 *
	 * @param comment
	 */
	@Override
	public CmtIrtComment createComment(CmtIrtPostComment comment) throws DaoException{
		// The DAO is default-constructed and the business context argument is null here. The
		// delete, list and report overloads that take no context pass an empty string instead.
		CmtIrtCommentDao dao = new CmtIrtCommentDao();
		return dao.createComment(comment, null);
	}

	@Override
    public CmtIrtComment createComment(CmtIrtPostComment comment, String bizContextId) throws DaoException {
        // Uses the same default DAO as the one-argument overload, but forwards the caller's
        // context id as given, including null.
        return new CmtIrtCommentDao().createComment(comment, bizContextId);
    }

    @Override
    public CmtIrtCommentList getCommentList2(String bizType, String objectId, long maxId, int size,
                                             boolean isNeedTotal, String bizContextId) throws DaoException {
        // Order is fixed to "desc". Unlike the other list overloads that take a context id, this
        // one uses the default DAO rather than one built from a cluster and domain pair.
        return new CmtIrtCommentDao().getObjectCommentList(bizType, objectId, maxId, size, isNeedTotal, "desc",
                bizContextId);
    }

    @Override
    public CmtIrtReportComment reportComment(CmtIrtPostReportComment reportComment, String bizContextId)
            throws DaoException {
        // Reports through a default-constructed report DAO with the caller's context id, whereas
        // the one-argument reportComment passes an empty string.
        return new CmtIrtReportCommentDao().reportComment(reportComment, bizContextId);
    }

    @Override
    public CmtIrtComment createComment(CmtIrtPostComment comment,
            long clusterId, long domainId) throws DaoException {
	    // The cluster and domain ids go to the DAO constructor, not to the call, so they apply to
	    // this DAO instance only.
	    CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        // Context is null, matching the overload that takes no cluster and domain.
        return dao.createComment(comment, null);
    }

	@Override
    public CmtIrtComment createComment(CmtIrtPostComment comment,
            long clusterId, long domainId, String biz_context_id) throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        return dao.createComment(comment, biz_context_id);
    }

	/**
	 * 删除评论对象
	 *
	 * @param postCommentId
	 */
	@Override
	public CmtIrtComment deleteComment(String postCommentId)
			throws DaoException {
		CmtIrtCommentDao dao = new CmtIrtCommentDao();
		return dao.deleteComment(postCommentId);
	}

	@Override
    public CmtIrtComment deleteComment(String biztype,
            String postCommentId) throws DaoException {
	    CmtIrtCommentDao dao = new CmtIrtCommentDao();
        // This overload and the four-argument one with cluster and domain both pass an empty
        // context string. Only the five-argument overload forwards a value from the caller.
        return dao.deleteComment(biztype, postCommentId, "");
    }

	@Override
    public CmtIrtComment deleteComment(String postCommentId,
            long clusterId, long domainId) throws DaoException {
	    CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        // Uses the DAO's single-argument deleteComment, so no biz type and no context are sent on
        // this path.
        return dao.deleteComment(postCommentId);
    }

	@Override
	public CmtIrtComment deleteComment(String biztype,
			String postCommentId, long clusterId, long domainId)
			throws DaoException {
		CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
		return dao.deleteComment(biztype, postCommentId, "");
	}

	@Override
    public CmtIrtComment deleteComment(String biztype,
            String postCommentId, long clusterId, long domainId, String biz_context_id)
                    throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        return dao.deleteComment(biztype, postCommentId, biz_context_id);
    }

	/**
	 * 获取评论对应的评论列表
	 *
	 * @param bizType
	 * @param objectId
	 * @param maxId
	 * @param size
	 */
	@Override
	public CmtIrtCommentList getCommentList(String bizType,
			String objectId, long maxId, int size, boolean isNeedTotal)
			throws DaoException {
		// Defaults order to "desc" and delegates to the six-argument overload. A call with maxId 0
		// and size 20 therefore reaches the DAO as (bizType, objectId, 0, 20, isNeedTotal, "desc",
		// "").
		return getCommentList(bizType, objectId, maxId, size, isNeedTotal, "desc");
	}

	@Override
    public CmtIrtCommentList getCommentList(String bizType,
            String objectId, long maxId, int size, boolean isNeedTotal,
            String order) throws DaoException {
	    CmtIrtCommentDao dao = new CmtIrtCommentDao();
        return dao.getObjectCommentList(bizType, objectId, maxId, size, isNeedTotal, order, "");
    }

	@Override
    public CmtIrtCommentList getCommentList(String bizType,
            String objectId, long maxId, int size, boolean isNeedTotal,
            long clusterId, long domainId) throws DaoException {
		// Delegates with order "desc" and ends in a DAO built from clusterId and domainId, with an
		// empty context.
		return getCommentList(bizType, objectId, maxId, size, isNeedTotal, "desc", clusterId, domainId);
    }

	@Override
    public CmtIrtCommentList getCommentList(String bizType,
            String objectId, long maxId, int size, boolean isNeedTotal,
            String order, long clusterId, long domainId) throws DaoException {
	    CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        return dao.getObjectCommentList(bizType, objectId, maxId, size, isNeedTotal, order, "");
    }

	@Override
	public CmtIrtCommentList getCommentList(String bizType,
			String objectId, long maxId, int size, boolean isNeedTotal,
			String order, long clusterId, long domainId, String biz_context_id)
			throws DaoException {
		CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        return dao.getObjectCommentList(bizType, objectId, maxId, size, isNeedTotal, order, biz_context_id);
	}

	@Override
    public CmtIrtCommentList getObjectCommentList(String bizType,
            String objectId, long max_cmt_id, long min_cmt_id, int size,
            boolean isNeedTotal, String order, long clusterId, long domainId) throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        // Passes both bounds, max_cmt_id and min_cmt_id, to a DAO overload separate from the
        // single-maxId list calls. Context is an empty string.
        return dao.getObjectCommentList(bizType, objectId, max_cmt_id, min_cmt_id, size, isNeedTotal, order, "");
    }

	@Override
    public CmtIrtCommentList getObjectCommentList(String bizType,
            String objectId, long max_cmt_id, long min_cmt_id, int size,
            boolean isNeedTotal, String order, long clusterId, long domainId, String biz_context_id)
                    throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        return dao.getObjectCommentList(bizType, objectId, max_cmt_id, min_cmt_id, size, isNeedTotal, order, biz_context_id);
    }

    @Override
    public CmtIrtCommentList getReplyMeCommentList(String bizType,
            long maxId, int size, boolean isNeedTotal) throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao();
        // The user id is not a parameter. It is read from CmtIrtConfigManager.INSTANCE at call
        // time, so the list follows whichever user is current at that moment. No context id is
        // passed on this path.
        return dao.getUserReceivedCommentList(
                CmtIrtConfigManager.INSTANCE.getCurrentUid(),
                bizType, maxId, size, isNeedTotal);
    }

    @Override
    public CmtIrtCommentList getReplyMeCommentList(String bizType,
            long maxId, int size, boolean isNeedTotal, long clusterId, long domainId)
                    throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        return dao.getUserReceivedCommentList(
                CmtIrtConfigManager.INSTANCE.getCurrentUid(),
                bizType, maxId, size, isNeedTotal);
    }

    /**
     * 举报评论
     * @param reportComment
     */
    @Override
    public CmtIrtReportComment reportComment(CmtIrtPostReportComment reportComment) throws DaoException {
        CmtIrtReportCommentDao dao = new CmtIrtReportCommentDao();
        // Sends an empty context string, as the cluster and domain overload below also does.
        return dao.reportComment(reportComment, "");
    }

    @Override
    public CmtIrtReportComment reportComment(CmtIrtPostReportComment reportComment,
            long clusterId, long domainId) throws DaoException {
        CmtIrtReportCommentDao dao = new CmtIrtReportCommentDao(clusterId, domainId);
        return dao.reportComment(reportComment, "");
    }

    @Override
    public CmtIrtReportComment reportComment(CmtIrtPostReportComment reportComment,
            long clusterId, long domainId, String biz_context_id) throws DaoException {
        CmtIrtReportCommentDao dao = new CmtIrtReportCommentDao(clusterId, domainId);
        return dao.reportComment(reportComment, biz_context_id);
    }

    /**
     * 批量获取评论列表
     *
     * @param biztype
     * @param objectids
     * @param limit
     * @param isNeedTotal
     */
    @Override
    public Map<String, CmtIrtCommentList> getObjectCommentList(
            String biztype, List<String> objectids, int limit,
            boolean isNeedTotal) throws DaoException {
        // Defaults order to "desc" and delegates to the five-argument batch overload.
        return getObjectCommentList(biztype, objectids, limit, isNeedTotal, "desc");
    }

    @Override
    public Map<String, CmtIrtCommentList> getObjectCommentList(
            String biztype, List<String> objectids, int limit,
            boolean isNeedTotal, String order) throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao();
        // No context argument is sent here. The six-argument overload below is the only batch one
        // that forwards biz_context_id, and it always uses the default DAO.
        return dao.getObjectCommentList(biztype, objectids, limit, isNeedTotal, order);
    }

    @Override
    public Map<String, CmtIrtCommentList> getObjectCommentList(
            String biztype, List<String> objectids, int limit,
            boolean isNeedTotal, String order, String biz_context_id)
                    throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao();
        return dao.getObjectCommentList(biztype, objectids, limit, isNeedTotal, order, biz_context_id);
    }

    @Override
    public Map<String, CmtIrtCommentList> getObjectCommentList(
            String biztype, List<String> objectids, int limit,
            boolean isNeedTotal, long clusterId, long domainId)
                    throws DaoException {
        // Delegates with "desc". This batch path takes a cluster and domain but, like the default
        // one, no context id.
        return getObjectCommentList(biztype, objectids, limit, isNeedTotal, "desc", clusterId, domainId);
    }

    @Override
    public Map<String, CmtIrtCommentList> getObjectCommentList(
            String biztype, List<String> objectids, int limit,
            boolean isNeedTotal, String order, long clusterId, long domainId)
                    throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        return dao.getObjectCommentList(biztype, objectids, limit, isNeedTotal, order);
    }

    @Override
    public CmtIrtQuickCommentList getQuickCommentList(
            String bizType, int page, int size)
            throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao();
        // The fourth argument is fixed to true in both quick comment overloads, so callers cannot
        // change it.
        return dao.getQuickCommentList(bizType, page, size, true);
    }

    @Override
    public CmtIrtQuickCommentList getQuickCommentList(
            String bizType, int page, int size, long clusterId, long domainId)
            throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        return dao.getQuickCommentList(bizType, page, size, true);
    }

    /**
     * 获取评论对应的评论列表
     *
     * @param bizType
     * @param object_id
     * @param maxId
     * @param page
     * @param size
     */
    @Override
    public CmtIrtCommentList getCommentList(String bizType,
                                              String object_id, long maxId, int page, int size, boolean need_total, String order)
            throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao();
        // Both maxId and page are forwarded, with an empty context, to a DAO overload separate
        // from the maxId-only and page-only ones.
        return dao.getObjectCommentList(bizType,object_id,maxId, page, size, need_total, order, "");
    }

    @Override
    public CmtIrtCommentList getCommentList(String bizType,
                                              String object_id, int page, int size, boolean need_total, String order)
            throws DaoException
    {
        CmtIrtCommentDao dao = new CmtIrtCommentDao();
        // In this page-based variant, neither maxId nor any context argument reaches the DAO.
        return dao.getObjectCommentList(bizType,object_id, page, size, need_total, order);
    }

    @Override
    public CmtIrtCommentList getCommentList(String bizType,
                                                  String object_id, int page, int size, boolean need_total, String order,
                                                  long clusterId, long domainId) throws DaoException
    {
        CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        return dao.getObjectCommentList(bizType,object_id, page, size, need_total, order);
    }

    /**
     * 获取点赞评论列表信息
     *
     * @param bizType
     * @param objectId
     * @param irtType
     * @param clusterId
     * @param domainId
     * @throws DaoException
     */
    @Override
    public CmtIrtPraiseCommentList getObjectCommentListByPraise(String bizType, String objectId,
                                                                String irtType, long clusterId, long domainId)
            throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        // Passes an empty context, whereas the next overload forwards the caller's value instead.
        return dao.getObjectCommentListByPraise(bizType, objectId, irtType, "");
    }

    @Override
    public CmtIrtPraiseCommentList getObjectCommentListByPraise(String bizType, String objectId, String irtType,
                                                                long clusterId, long domainId, String biz_context_id)
            throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        return dao.getObjectCommentListByPraise(bizType, objectId, irtType, biz_context_id);
    }

    @Override
    public CmtIrtCommentList getCommentListByIds(String bizType,
                                                   List<String> objectIds,
                                                   long clusterId, long domainId) throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        // The caller's objectIds list is handed to the DAO as is, with an empty context string.
        return dao.getCommentListByIds(bizType, objectIds, "");
    }

    @Override
    public CmtIrtCommentList getCommentListByIds(String bizType,
                                                   List<String> objectIds,
                                                   long clusterId, long domainId, String biz_context_id)
            throws DaoException {
        CmtIrtCommentDao dao = new CmtIrtCommentDao(clusterId, domainId);
        return dao.getCommentListByIds(bizType, objectIds, biz_context_id);
    }

    @Override
    public CommentSwitch commentSwitch(String objectId, String parentObjectId, String bizType, boolean flag)
            throws DaoException {
        CmtIrtCommentSwitchDao dao = new CmtIrtCommentSwitchDao();
        // The switch DAO is always built with its no-argument constructor, so neither switch
        // overload takes a cluster or domain. Flag and both object ids pass through unchanged,
        // with an empty context.
        return dao.commentSwitch(objectId, parentObjectId, bizType, flag, "");
    }

    @Override
    public CommentSwitch commentSwitch(String objectId, String parentObjectId,
                                            String bizType, boolean flag, String biz_context_id) throws DaoException {
        CmtIrtCommentSwitchDao dao = new CmtIrtCommentSwitchDao();
        return dao.commentSwitch(objectId, parentObjectId, bizType, flag, biz_context_id);
    }
}
