/*
 * Supplies the default handling for taps on items of the comment list adapter. A tap builds an
 * options dialog whose entries depend on whether the comment belongs to the current user, and the
 * chosen entry is dispatched by its index to delete, reply, copy or report. Delete and report call
 * the comment service on a new background thread, read the org ids from the list's extra params,
 * and report back through toasts. A successful delete either updates the adapter on the UI thread
 * or, when there is no adapter, triggers an app event. Reply writes reply fields into the shared
 * param object before opening the comment editor.
 */
package com.nd.sdp.android.commentui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.GlobalSetting;
import com.nd.sdp.android.commentui.adapter.BaseCommentListAdapter;
import com.nd.sdp.android.commentui.adapter.CommentListAdapter;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamInfo;
import com.nd.sdp.android.commentui.business.CommentManager;
import com.nd.sdp.android.commentui.business.UserExt;
import com.nd.sdp.android.commentui.utils.comment.CommentActivityUtils;
import com.nd.sdp.android.commentui.utils.comment.CommentUtils;
import com.nd.sdp.android.commentui.utils.comment.ErrMsgHelper;
import com.nd.sdp.android.commentui.utils.common.CommonUtils;
import com.nd.sdp.android.commentui.utils.common.NetWorkUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import utils.EventAspect;

/**
 * Holds no fields, so one instance can serve any number of list items; every call gets its data as
 * arguments.
 */
public class DefaultAdatperItemClickListener implements CommentListAdapter.AdapterOnClickListener {

	public DefaultAdatperItemClickListener() {
		// 永不执行，仅引用 Hack 类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void itemClick(long position, final View view, final CommentInfo info, final CommentListParamInfo paramInfo, final BaseCommentListAdapter adapter) {
		// Any of these three being null means no dialog; adapter may be null and is handled
		// further down.
		if (view == null || info == null || paramInfo == null) return;
		
		final String [] items;
		final String str;
		
		str = info.getContent();
		
		// Only comments with a positive cmt id get a menu; others leave items null and return
		// below. Own comments get delete and copy, others get reply, copy and report, so copy sits
		// at index 1 in both lists and report exists only at index 2 of the longer one.
		if(info.getCmtId() > 0){
			
			if (info.getUid() == GlobalSetting.getUid()) {
				items = new String [] { view.getResources().getString(R.string.comment_delete)
						, view.getResources().getString(R.string.comment_copy_comment) };
			} else {
				items = new String[] { view.getResources().getString(R.string.comment_replydeil)
						, view.getResources().getString(R.string.comment_copy_comment)
						, view.getResources().getString(R.string.comment_report_comment) }; 
			}
		} else {
			items = null;
		}
		
		// Also skips comments with empty content, so the copy entry never puts an empty string on
		// the clipboard.
		if(items == null || TextUtils.isEmpty(str)){
			return;
		}
		//剪贴内容
		final String clipBoxContent = str;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setItems(items, new DialogInterface.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					public void onClick(DialogInterface dialog, int item) {

						// The switch works on the position in the items array, so reordering the
						// arrays above needs the same change here. Case 0 re-checks the uid rather
						// than knowing which list was shown, which matches as long as
						// GlobalSetting.getUid() returns the same value as when the dialog was
						// built.
						switch (item) {
						case 0: {
							if(info.getUid() == GlobalSetting.getUid()) {
								deleteComment(view.getContext(), info, adapter, paramInfo);
							} else {
								//to reply
								replyComment(view.getContext(), info, paramInfo, adapter);
							}
							break;
						}

						case 1: {
							//拷贝		
							ClipboardManager cm = (ClipboardManager) view.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
							// Copies the full comment text captured when the dialog was built.
							cm.setText(clipBoxContent);
							break;
						}

						case 2: {
							//举报评论
							reportComment(view.getContext(), info, paramInfo);	
							break;
						}
						default:
							break;
						}
					}
				});

		AlertDialog dialog = builder.create();
		// Tapping outside closes the dialog without running any entry.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Sends the report on a new thread and toasts the result from there. The statistics event
	 * below fires at once on the caller's thread, before the request finishes and whatever its
	 * result.
	 */
	private void reportComment(final Context context, final CommentInfo info, final CommentListParamInfo paramInfo) {
		if(info != null){
			new Thread(){
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					// Org ids stay 0 when the params carry no extra param.
					long orgId = 0;
					long vOrgId = 0;
					// Starts as the failure message and switches to success only when the service
					// returns a non-null result; a DaoException leaves the failure message in
					// place.
					int stringId = R.string.comment_report_fail;

					try {

						if(paramInfo != null &&
								paramInfo.getExtraParam() != null){
							orgId = paramInfo.getExtraParam().getOrgId();
							vOrgId = paramInfo.getExtraParam().getVorgId();
						}
						CmtIrtPostReportComment request = new CmtIrtPostReportComment();
						request.setBizType(info.getBizType());
						request.setCommentId(info.getId());
						request.setType(1);
						request.setDesc("laji");

						CmtIrtReportComment reportComment = CommentManager.INSTANCE.getCommentServiceExt().reportComment(request, orgId, vOrgId);
						if(reportComment != null){
							stringId = R.string.comment_report_success;
						}
					} catch (DaoException e) {
						//跳过
					}
					// Runs on the worker thread, so it uses the helper meant for toasts from a
					// child thread.
					CommonUtils.childThreadToastTips(context, stringId);
				}

			}.start();
			EventAspect.statisticsEvent(context, "social_comment_action_report", null);
		}
	}

	/**
	 * Writes the reply target's uid and nickname into paramInfo, which is shared with the caller.
	 * Parent object fields are filled from the comment only where they are still empty, or -1 for
	 * the uid, so values already set by the list take priority.
	 */
	private void replyComment(final Context context, final CommentInfo info, final CommentListParamInfo paramInfo, BaseCommentListAdapter adapter) {
		boolean supportEditCommentType = true;

		paramInfo.setEditReplyUid(info.getUid());
		String nameFromCache = UserExt.getNickNameFromUcMemCache(info.getUid());
		// CommentUtils chooses between the cached nickname and the comment's display name for the
		// name shown in the reply editor.
		nameFromCache = CommentUtils.getUserNickName(info.getUid(), nameFromCache, info.getDisplayName());
		paramInfo.setEditReplyNickName(nameFromCache);
		
		//防呆处理
		if(TextUtils.isEmpty(paramInfo.getParentObjectType())){
			paramInfo.setParentObjectType(info.getParentObjectType());
		}
		
		if(TextUtils.isEmpty(paramInfo.getParentObjectId())){
			paramInfo.setParentObjectId(info.getParentObjectId());
		}
		
		if(paramInfo.getParentObjectUid() == -1){
			paramInfo.setParentObjectUid(info.getParentObjectUid());
		}

		// With no adapter this passes -1 and false; with an adapter it passes 1 and true, since
		// supportEditCommentType is always true here.
		CommentActivityUtils.toCommentCreateActvity(StyleUtils.contextThemeWrapperToActivity(context), paramInfo, adapter == null? -1 : 1 ,adapter == null ? false : supportEditCommentType);
	}

	/**
	 * Checks the network first and toasts on the calling thread if there is none, then deletes on
	 * a new thread. On success with an adapter, the item is removed and the list refreshed on the
	 * UI thread. With no adapter, a delete_comment_event carrying the comment id is triggered
	 * through AppFactory instead. A DaoException is turned into a message and toasted from the
	 * worker thread, and nothing changes locally.
	 */
	private void deleteComment(final Context context, final CommentInfo info, final BaseCommentListAdapter adapter, final CommentListParamInfo paramInfo) {
		if(!NetWorkUtils.judgeNetWorkStatus(context)){
			Toast.makeText(context, R.string.comment_net_warn_no_network, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(info != null){
			new Thread(){
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					long orgId = 0;
					long vOrgId = 0;
					try {

						if(paramInfo != null &&
								paramInfo.getExtraParam() != null){
							orgId = paramInfo.getExtraParam().getOrgId();
							vOrgId = paramInfo.getExtraParam().getVorgId();
						}
						CommentManager.INSTANCE.getCommentServiceExt().deleteComment(info.getBizType(), info.getId(), orgId, vOrgId);

						if(adapter != null){

							// Adapter changes must run on the UI thread, so the context is
							// resolved to its Activity for runOnUiThread.
							StyleUtils.contextThemeWrapperToActivity(context).runOnUiThread(new Runnable() {
								{
									if (Boolean.FALSE) {
										System.out.println(Hack.class);
									}
								}

								@Override
								public void run() {
									adapter.deleteItem(info.getId());
									adapter.notifyDataSetChanged();

								}
							});
						} else {
							MapScriptable<String, Object> mapScriptable = new MapScriptable<String,Object>();
							mapScriptable.put("comment_id", info.getId());
							AppFactory.instance().triggerEvent(context,"delete_comment_event", mapScriptable);
						}

					} catch (DaoException e) {
						String errMsg = ErrMsgHelper.getDaoExceptionErrMsg(context, e);
						CommonUtils.childThreadToastTips(context, errMsg);
					}
				}

			}.start();
			
		}
	}

	/**
	 * Handles a direct reply action from the adapter; commentId is not used, and the reply target
	 * comes from commentInfo.
	 */
	@Override
	public void replyComment(long commentId, View view, CommentInfo commentInfo, CommentListParamInfo paramInfo,
                             BaseCommentListAdapter adatper) {
		//评论，默认逻辑是进入回复页面
		if(view == null || commentInfo == null || paramInfo == null){
			return;
		}
		replyComment(view.getContext(), commentInfo, paramInfo, adatper);
	}

}
