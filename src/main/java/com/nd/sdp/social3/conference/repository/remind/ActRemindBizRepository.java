/*
 * Serves activity reminder data (reminder list, change notifications, comment reminders, badge
 * counts) and posts activity change notices by forwarding each call unchanged to the IActRemindBiz
 * delegate built in the constructor. It holds no state besides that delegate and adds no caching
 * or checks. Every DaoException and every null result from the delegate reaches the caller as is.
 */
package com.nd.sdp.social3.conference.repository.remind;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.social3.conference.entity.ActMessageNotify;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;
import com.nd.sdp.social3.conference.entity.ActMsgCount;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 活动提醒
 */
public class ActRemindBizRepository extends Repository implements IActRemindBiz{

	/**
	 * Backend that receives every call; assigned once in the constructor and never reassigned.
	 */
	private IActRemindBiz mHttpService;
	
	public ActRemindBizRepository(){
		mHttpService = new ActRemindHttpService();
	}
	
	@Override
	public List<ActMessageRemind> queryActRemindList(String bizContextId,
			int offset, int limit, boolean needCount) throws DaoException {
	    return mHttpService.queryActRemindList(bizContextId, offset, limit, needCount);
	}

	@Override
	public List<ActMessageNotify> queryMessageNotifyList(String bizContextId, int offset,
			int limit, boolean needCount) throws DaoException {

	    return mHttpService.queryMessageNotifyList(bizContextId, offset, limit, needCount);
	}

	@Override
	public void notifyActivityChange(String bizContextId, String activityId)
			throws DaoException {
		mHttpService.notifyActivityChange(bizContextId, activityId);
	}

	/**
	 * Pages by the maxCmtId cursor rather than by an offset, as the other two list queries do.
	 */
	@Override
	public List<CmtIrtComment> queryCommentMsgList(String bizContextId,
			long maxCmtId, int limit, boolean needCount)throws DaoException {
		return mHttpService.queryCommentMsgList(bizContextId, maxCmtId, limit, needCount);
	}

	@Override
	public ActMsgCount getMsgCount(String bizContextId) throws DaoException {
		return mHttpService.getMsgCount(bizContextId);
	}

}
