package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.ErrorMessageUtils;
import com.nd.android.weiboui.utils.weibo.WeiboEventLogger;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class CommentPraiseTask extends ProgressAsyncTask {
	private ViewConfig viewConfig;
	private MicroblogCommentExt commentInfo;
	private int action;

	@Override
	protected Object doInBackground(Object[] os) {
		return doCommentPraise();
	}

	@Override
	protected void onPostExecute(Object o) {
		onCommentPraiseResult((Boolean) o);
	}
	
	public CommentPraiseTask(MicroblogCommentExt commentInfo, int action, Context context, ViewConfig viewConfig) {
		super(context);
		this.commentInfo = commentInfo;
		this.action = action;
		this.viewConfig = viewConfig;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Action 0 adds a praise to the comment and anything else removes it; "already exists" on add
	 * or "not found" on remove count as success.
	 */
	protected Boolean doCommentPraise(Void... ids) {
		boolean isDone = false;
		boolean result = false;
		while (!isDone) {
			result = false;
			try {
				CmtIrtInterAction interAction;
				if (action == 0) {
					 interAction =MicroblogManager.INSTANCE.getMicroblogInteractionService()
							 .addCommentPraise( commentInfo.getUid(), commentInfo.getId(), commentInfo, viewConfig.bizContextId);
				} else {
					interAction =MicroblogManager.INSTANCE.getMicroblogInteractionService()
							 .removeCommentPraise( commentInfo.getId(), viewConfig.bizContextId);
				}
				if (interAction != null) {
					result = true;
				}
			} catch (DaoException e) {
				e.printStackTrace();
				
				String errorMsg = ErrorMessageUtils.getErrorCode(e);
				if (action == 0) {
					if (errorMsg.equals("INTERACTION_INTERACTION_EXISTS")) {
						result = true;
					}
				} else if (action == 1) {
					if (errorMsg.equals("INTERACTION_INTERACTION_NOT_FOUND")) {
						result = true;
					}
				}
			}

			// Repeat with the opposite action until the server state matches the local praise state
			if (action == 1) {
				if (!commentInfo.getObjectCount().isPraised()) {
					isDone = true;
				} else {
					action = 0;
				}
			} else if (action == 0) {
				if (commentInfo.getObjectCount().isPraised()) {
					isDone = true;
				} else {
					action = 1;
				}
			}
		}
		return result;
	}

	/**
	 * The tag follows the action of the last pass and reuses the microblog praise labels.
	 */
	protected void onCommentPraiseResult(Boolean result) {
		String tag = (action == 0) ? "赞微博" : "取消赞微博";
		WeiboEventLogger.logDuration(tag, startTimeMillis);
	}
}
