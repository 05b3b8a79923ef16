/*
 * Decides which groups the user may pick in a group selector and wraps each group as a
 * CheckableGroupItem. getCheckableGroupInfo first applies the role-value rule in isAllowCheck.
 * Only groups that pass it then go through the permission rule in isPermissAllowCheck. Both rules
 * read the user's role through getRoleInfo. A group that fails either rule is kept as an unchecked
 * item or dropped, depending on mNeedUnCheckableGroupVisiable.
 */
package com.nd.module_im.group.presenter.impl;

import android.text.TextUtils;

import com.nd.module_im.group.bean.CheckableGroupItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public class BaseSelGroupPresenter {

	protected int mAdRoleValue = 0;
	protected boolean mNeedUnCheckableGroupVisiable = true;
	protected String mPermisson;

	public BaseSelGroupPresenter(int mAdRoleValue, String mPermisson, boolean mNeedUnCheckableGroupVisiable) {
		this.mAdRoleValue = mAdRoleValue;
		this.mPermisson = mPermisson;
		this.mNeedUnCheckableGroupVisiable = mNeedUnCheckableGroupVisiable;
	}

	/**
	 * With no permission configured, every group passes. Otherwise the role's permission list must
	 * contain mPermisson, and a missing role, null list or empty list fails.
	 */
	protected boolean isPermissAllowCheck(Group group){
		boolean result = false;
		if(TextUtils.isEmpty(mPermisson)){
			result = true;
		}else {
			RoleInfo roleInfo = getRoleInfo(group);
			if(roleInfo != null) {
				List<String> permList = roleInfo.getPermList();
				if (permList != null && !permList.isEmpty()) {
					result = permList.contains(mPermisson);
				}
			}
		}
		return result;
	}

	private RoleInfo getRoleInfo(Group group){
		// The group's own role info is preferred; the role manager lookup by group id and role id
		// is only a fallback.
		RoleInfo roleInfo = group.getMyRoleInfo();
		if(roleInfo == null){
			roleInfo = GroupRoleManager.INSTANCE.getRoleById(AppFactory.instance().getIApfApplication()
					.getApplicationContext(), group.getGid()+"", group.getRoleID());
		}
		if (roleInfo == null) {
			Logger.e("isPermissAllowCheck", "roleinfo is null " + group.getGid());
		}
		return roleInfo;
	}

	// role value: 0 = no limit, 1 = owner or group AD operator, 2 = owner only, other = not checkable
	protected boolean isAllowCheck(Group group) {
		boolean isAllowCheck = true;
		if (mAdRoleValue != 0) {
			RoleInfo roleInfo = getRoleInfo(group);

			if (roleInfo == null) {
				isAllowCheck = false;
			}
			else if (mAdRoleValue == 1) {
				if (!(roleInfo.isOwner() || roleInfo.isAllowOperateGroupAD())) {
					isAllowCheck = false;
				}
			}
			else if (mAdRoleValue == 2) {
				if (!roleInfo.isOwner()) {
					isAllowCheck = false;
				}
			}
			else {
				isAllowCheck = false;
			}
		}
		return isAllowCheck;
	}

	protected List<CheckableGroupItem> getCheckableGroupInfo(List<Group> pGroups) {
		List<CheckableGroupItem> checkableGroupItems = new ArrayList<>();
		for (Group group : pGroups) {
			boolean isAllowCheck = isAllowCheck(group);
			if (isAllowCheck) {
				isAllowCheck = isPermissAllowCheck(group);
			}

			// Example: with the flag false, a group whose role lacks the permission is skipped
			// entirely; with it true, the same group is added with isAllowCheck false.
			if ((!isAllowCheck) && (!mNeedUnCheckableGroupVisiable)) {
				continue;
			}

			CheckableGroupItem item = new CheckableGroupItem(group, isAllowCheck);
			checkableGroupItems.add(item);
		}
		return checkableGroupItems;
	}
}
