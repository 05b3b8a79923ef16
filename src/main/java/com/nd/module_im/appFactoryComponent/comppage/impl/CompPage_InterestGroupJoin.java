/*
 * Handles the "interestGroupJoin" page by reading the group id from the "gid" parameter and
 * posting a join request for that interest group. When the request throws a GroupException with
 * code 409, it shows a dialog naming the group and offering to open the interest-group search
 * page. The id and name are stored in fields between goPage and showDialog, so the dialog always
 * reflects the most recent call.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.activity.SearchGroupsActivity;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

import nd.sdp.android.im.contact.group.dao.InterestGroupJoinDao;
import nd.sdp.android.im.contact.group.model.InterestGroupJoinRequest;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk._IMManager;

/**
 * 加入兴趣群
 *
 */
public class CompPage_InterestGroupJoin extends CompPage_Base {

	private static final String PAGE_NAME = "interestGroupJoin";

	private long             mGroupId;
	private String           mGroupName;

	@Override
	public String getPageName() {
		return PAGE_NAME;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {

		Map<String, String> param = pageUri.getParam();
		String gid = param.get("gid");

		// A missing or empty gid ends the call without any request.
		if(gid == null || gid.isEmpty())
		{
			return;
		}

		//调用群接口加入群
		try {

			// A non-numeric gid makes Long.valueOf throw NumberFormatException, which isn't a
			// GroupException and so isn't caught here.
			mGroupId = Long.valueOf(gid);
			// The name defaults to the id text. It is replaced by the group's name only when the
			// group is already in the local group list.
			mGroupName = gid;
			if (_IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId) != null) {
				mGroupName = _IMManager.instance.getMyGroups().getLocalGroupByGid
						(mGroupId).getGroupName();
			}
			InterestGroupJoinDao interestGroupJoinDao = new
					InterestGroupJoinDao(gid);
			InterestGroupJoinRequest request = new InterestGroupJoinRequest();
			interestGroupJoinDao.post(request);

		} catch (GroupException e) {
			e.printStackTrace();
			// Any other GroupException code is only printed and shows nothing to the user.
			if (e.getCode() == 409) {
				showDialog(context);
			}
		}
	}

	private void showDialog(Context context){
		new MaterialDialog.Builder(context)
				.content(context.getString(R.string.im_chat_interest_member_full_text, mGroupName))
				.positiveText(R.string.im_chat_interest_dialog_pos)
				.negativeText(R.string.im_chat_interest_dialog_neg)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						dialog.dismiss();
						Intent intent = new Intent(context, SearchGroupsActivity.class);
						// An application context has no activity task, so the new-task flag is
						// added only in that case. An activity context starts the search page in
						// its own task.
						if (context == context.getApplicationContext()) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						intent.putExtra("page", "interest");
						context.startActivity(intent);
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						dialog.dismiss();
					}
				})
				.build().show();
	}

}
