/*
 * Carries out the group-share menu actions that differ from the shared menu presenter. Moving
 * opens the group-share move screen. Forwarding and saving to net disk both turn the selected file
 * into a MessageFileInfo, which is checked against the group's conversation. When the check
 * succeeds, forward opens contact selection with the resulting message. Net-disk save instead
 * raises an app event carrying the file's md5 and name.
 */
package com.nd.anroid.im.groupshare.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseFile;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.menu.IMenuItemCallback;
import com.nd.android.im.filecollection.ui.base.menu.MenuItemPresenter;
import com.nd.android.im.filecollection.ui.base.presenter.IBasePresenter;
import com.nd.android.im.filecollection.ui.base.utils.ToastUiUtils;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;
import com.nd.anroid.im.groupshare.ui.move.activity.GSMoveActivity;
import com.nd.anroid.im.groupshare.ui.utils.JumpUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.chatfilelist.ChatFileChecker;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

public class GSMenuItemPresenter extends MenuItemPresenter {

	/**
	 * Request code handed to JumpUtils when the move screen is launched.
	 */
	private static final int REQUEST_CODE_MOVE = 4097;

	public GSMenuItemPresenter(IBasePresenter.IBaseView view, GSTenant tenant, IMenuItemCallback callback) {
		super(view, tenant, callback);
	}

	@Override
	protected void jumpToMoveActivity(List<Long> entityIdList, long sourceDirId) {
		// mView must be an Activity here, or the cast throws. The target group is identified by
		// the tenant's biz id.
		JumpUtils.jumpToMoveActivity((Activity) mView, GSMoveActivity.class, mTenant.getBizID(), entityIdList, sourceDirId, REQUEST_CODE_MOVE);
	}

	// 转发
	@Override
	public void forward(ICSEntity entity) {
		// Entities that are not files are ignored without any feedback.
		if (entity instanceof CSBaseFile) {
			final CSBaseFile file = (CSBaseFile) entity;
			// An empty or null md5 stops here with a toast, and no check is started.
			if (TextUtils.isEmpty(file.getMd5())) {
				ToastUiUtils.toast(mView.getContext(), R.string.cscollection_foward_message_lack_of_md5);
			} else {
				MessageFileInfo info = new MessageFileInfo();
				info.md5 = file.getMd5();
				info.dentryId = file.getDentryID();
				info.name = file.getName();
				info.size = file.getSize();
				info.path = file.getLocalPath();

				// Only onSuccess is overridden, so any other outcome of the check is left to
				// ChatFileChecker's own handling.
				ChatFileChecker checker = new ChatFileChecker() {
					@Override
					public void onSuccess(Context pContext, ISDPMessage pMessage) {
						SelectContactManager.startSelectContactActivityByForward(pContext, pMessage);
					}
				};
				checker.startCheck(mView.getContext(), info, ((GSTenant) mTenant).getConvID());
			}
		}
	}

	// 转存网盘
	@Override
	public void forwardNetDisk(ICSEntity entity) {
		if (entity instanceof CSBaseFile) {
			final CSBaseFile file = (CSBaseFile) entity;
			if (TextUtils.isEmpty(file.getMd5())) {
				ToastUiUtils.toast(mView.getContext(), R.string.cscollection_save_to_netdisk_lack_of_md5);
			} else {
				MessageFileInfo info = new MessageFileInfo();
				info.md5 = file.getMd5();
				info.dentryId = file.getDentryID();
				info.name = file.getName();
				info.size = file.getSize();
				info.path = file.getLocalPath();

				ChatFileChecker checker = new ChatFileChecker() {
					@Override
					public void onSuccess(Context pContext, ISDPMessage pMessage) {
						// The event payload uses only the file's md5 and name; the message
						// produced by the check is not used.
						MapScriptable<String, String> mapScriptable = new MapScriptable<>();
						mapScriptable.put("md5", file.getMd5());
						mapScriptable.put("filename", file.getName());
						AppFactory.instance().triggerEvent(mView.getContext(), "event_save_to_netdisk", mapScriptable);
					}
				};
				checker.startCheck(mView.getContext(), info, ((GSTenant) mTenant).getConvID());
			}
		}
	}

}
