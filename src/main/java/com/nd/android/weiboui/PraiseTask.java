package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.ErrorMessageUtils;
import com.nd.android.weiboui.utils.weibo.WeiboEventLogger;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

public class PraiseTask extends ProgressAsyncTask {
	private ViewConfig viewConfig;
	private MicroblogInfoExt topicInfo;
	private int action;

	@Override
	protected Object doInBackground(Object[] os) {
		return doPraise();
	}

	@Override
	protected void onPostExecute(Object o) {
		onPraiseResult((Boolean) o);
	}
	
	public PraiseTask(MicroblogInfoExt topicInfo, int action, Context context, ViewConfig viewConfig) {
		super(context);
		this.topicInfo = topicInfo;
		this.action = action;
		this.viewConfig = viewConfig;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Action 0 adds a praise and anything else removes it. An "already exists" error on add or
	 * "not found" on remove counts as success, since the server is already in the wanted state.
	 */
	protected Boolean doPraise(Void... ids) {
		String topicId = topicInfo.getId();
		boolean isDone = false;
		boolean result = false;
		while (!isDone) {
			result = false;
			try {
				MicroblogInterActionExt interAction;
				if (action == 0) {
					interAction  = MicroblogManager.INSTANCE.getMicroblogInteractionService().addPraise( topicInfo.createMicroblogScope(),
							topicInfo.getUid(), topicId, viewConfig.bizContextId);
				} else {
					interAction  = MicroblogManager.INSTANCE.getMicroblogInteractionService().removePraise(topicId, viewConfig.bizContextId);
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
			if (result) {
				String event = null;
				if (action == 0) {
					event = "microblog_praise_microblog";
				} else if (action == 1) {
					event = "microblog_cancelPraise_microblog";
				}
				MapScriptable map = new MapScriptable();
				map.put("uid", com.nd.weibo.WeiboConfig.getCurrentUid());
				map.put("id", topicId);
				map.put("puid", topicInfo.getUid());
				AppFactory.instance().triggerEvent(context, event, map);
			}
			// Repeat with the opposite action until the server state matches the local praise state
			if (action == 1) {
				if (!topicInfo.getObjectCount().isPraised()) {
					isDone = true;
				} else {
					action = 0;
				}
			} else if (action == 0) {
				if (topicInfo.getObjectCount().isPraised()) {
					isDone = true;
				} else {
					action = 1;
				}
			}
		}
		return result;
	}

	protected void onPraiseResult(Boolean result) {
		// The tag reflects the action of the final pass, which may differ from the one passed in.
		String tag = (action == 0) ? "赞微博" : "取消赞微博";
		WeiboEventLogger.logDuration(tag, startTimeMillis);
	}
}
