/*
 * Implements the org-tree adapter on an IOrgManager fetched once in the constructor, wrapping its
 * UserInfo and NodeInfo results as the IUser and INode objects callers use. Screen-launching
 * methods forward to the org-tree UI activities, each choosing which click or select action class
 * the screen will run. Several interface methods are empty or return fixed values: null, 0, false
 * or an empty list. Birthday checks compare the user's extra info with the current user's service
 * time, choosing a solar or lunar comparison from a birthday_type flag.
 */
package com.nd.android.im.orgtree_adapter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.orgtree_adapter.INode;
import com.nd.android.im.orgtree_adapter.IOrgCfgProvider;
import com.nd.android.im.orgtree_adapter.IOrgTreeAdapter;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.impl.org_impl.CurUser;
import com.nd.android.im.orgtree_adapter.impl.org_impl.NodeInfoNode;
import com.nd.android.im.orgtree_adapter.impl.org_impl.NodeTreeNode;
import com.nd.android.im.orgtree_adapter.impl.org_impl.OrgUser;
import com.nd.android.im.orgtree_ui.IOrgConfigProvider;
import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.action.impl.SelectUsersAction_returnUsers;
import com.nd.android.im.orgtree_ui.action.impl.UserClickAction_ToChat;
import com.nd.android.im.orgtree_ui.action.impl.UserClickAction_returnUser;
import com.nd.android.im.orgtree_ui.activity.OrgTreeActivity;
import com.nd.android.im.orgtree_ui.activity.SelectNodeActivity;
import com.nd.android.im.orgtree_ui.activity.SelectNodesActivity;
import com.nd.android.im.orgtree_ui.activity.SelectUsersActivity;
import com.nd.android.im.orgtree_ui.activity.TagSelectorActivity;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.sdp.im.common.utils.calendar2.LunarCalendar;
import com.nd.sdp.im.common.utils.calendar2.LunarUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class OrgAdapterImpl implements IOrgTreeAdapter{
	/**
	 * Used by the lookup and search methods. getSubNodes is the exception and goes through
	 * OrgTreeUtils instead.
	 */
	private IOrgManager mOrgManager;

	public OrgAdapterImpl(){
		this.mOrgManager = Org.getIOrgManager();
	}

	@Override
	public void setOrgConfigProvider(final IOrgCfgProvider configProvider) {
		// Wraps the caller's provider in an object that forwards every query at call time.
		// OrgTreeConfig therefore sees later changes in the provider's answers rather than a
		// snapshot.
		OrgTreeConfig.initConfigProvider(new IOrgConfigProvider() {
			@Override
			public boolean isOrgCodeVisible() {
				return configProvider.isOrgCodeVisible();
			}

			@Override
			public boolean isOrgUserNameNeedRealName() {
				return configProvider.isOrgUserNameNeedRealName();
			}

			@Override
			public boolean isOrgUserCellClickSupportConfig() {
				return configProvider.isOrgUserCellClickSupportConfig();
			}

			@Override
			public boolean isSupportIncrement() {
				return configProvider.isSupportIncrement();
			}

			@Override
			public boolean isRootUserVisible() {
				return configProvider.isRootUserVisible();
			}

			@Override
			public Map<String, String> getUserInfoConfigParam() {
				return configProvider.getUserInfoConfigParam();
			}
		});
	}

	/**
	 * Does nothing; search ignores any org set here and always passes a fixed 0 to the manager.
	 */
	@Override
	public void setSearchOrg(long orgId, String orgName) {
	}

	@Override
	public void resetSearchOrg() {
	}

	/**
	 * Delegates to the four-argument search with forceNet set to false.
	 */
	@Override
	public List<IUser> search(String key, int offset, int limit) throws Exception {
		return this.search(key, offset, limit, false);
	}

	@Override
	public List<IUser> search(String key, int offset, int limit, boolean forceNet) throws Exception {
		List<IUser> users = new ArrayList<IUser>();
		// Passes a fixed 0 and true to searchChildUserInfo. A null or empty result gives an empty
		// list, never null; otherwise there is one OrgUser per UserInfo, in the manager's order.
		List<UserInfo> userInfos = mOrgManager.searchChildUserInfo(0, key, true, offset, limit, forceNet);
		if(userInfos!=null && !userInfos.isEmpty()){
			for(UserInfo userInfo : userInfos){
				users.add(new OrgUser(userInfo));
			}
		}
		return users;
	}

	/**
	 * Reads the logged-in user from UCManager on every call and wraps it in a new CurUser.
	 */
	public IUser getCurrUser(){
		return new CurUser(UCManager.getInstance().getCurrentUser().getUser());
	}

	/**
	 * foreseNet is not used. The lookup always passes 0 as the first argument and returns null
	 * when the manager finds no user.
	 */
	@Override
	public IUser getUser(long uId, boolean foreseNet) throws Exception {
		UserInfo userInfo = mOrgManager.getUserInfo(0, uId);
		return userInfo != null ? new OrgUser(userInfo) : null;
	}

	@Override
	public List<IUser> getUsers(List<Long> uIds) throws Exception {
		List<IUser> users = new ArrayList<IUser>();
		// A null or empty manager result yields an empty list rather than null.
		List<UserInfo> userInfos = mOrgManager.getUserInfos(uIds);
		if(userInfos!=null && !userInfos.isEmpty()){
			for(UserInfo userInfo : userInfos){
				users.add(new OrgUser(userInfo));
			}
		}
		return users;
	}

	@Override
	public INode getOrganization(long orgId) throws Exception {
		return null;
	}

	@Override
	public INode getCurOrg() throws Exception {
		return null;
	}

	@Override
	public List<IUser> getAllUser(int offset, int limit, boolean foreseNet) throws Exception {
		return new ArrayList<IUser>();
	}

	/**
	 * Works like search but for nodes: fixed 0 and true arguments, no forceNet, and each NodeInfo
	 * wrapped as a NodeTreeNode.
	 */
	@Override
	public List<INode> searchNode(String key, int offset, int limit) throws Exception {
		List<INode> nodes = new ArrayList<INode>();
		List<NodeInfo> nodeTrees = mOrgManager.searchChildNodeTrees(0, key, true, offset, limit);
		if(nodeTrees != null && !nodeTrees.isEmpty()){
			for(NodeInfo nodeTree : nodeTrees){
				nodes.add(new NodeTreeNode(nodeTree));
			}
		}
		return nodes;
	}

	/**
	 * Virtual-org selection is not handled; both startSelVOrg overloads do nothing, consistent
	 * with isVOrgAvailable returning false.
	 */
	@Override
	public void startSelVOrg(Activity activity, int requestCode, String title, int type) {
	}

	@Override
	public void startSelVOrg(Fragment fragment, int requestCode, int type) {
	}

	/**
	 * Although named for node selection, this method and the next two open SelectUsersActivity
	 * with SelectUsersAction_returnUsers, so the result comes back as selected users.
	 */
	@Override
	public void startSelNodesActivity_VOrg(Activity activity, int reqCode, int maxLimit,
												ArrayList<String> notAllowedUris, ArrayList<String> selects, String maxSelectedTips) {
		SelectUsersActivity.start(activity, reqCode, maxLimit, notAllowedUris, selects, maxSelectedTips, SelectUsersAction_returnUsers.class);
	}

	@Override
	public void startSelNodesActivity_VOrgMerge(Activity activity, int reqCode, int maxLimit,
												ArrayList<String> notAllowedUris, ArrayList<String> selects, String maxSelectedTips) {
		SelectUsersActivity.start(activity, reqCode, maxLimit, notAllowedUris, selects, maxSelectedTips, SelectUsersAction_returnUsers.class);
	}

	@Override
	public void startSelNodesActivity(Activity activity, int requestCode, int maxLimit,
									  ArrayList<String> notAllowedUris, ArrayList<String> selects,
									  String maxSelectedTips) {
		SelectUsersActivity.start(activity, requestCode, maxLimit, notAllowedUris, selects, maxSelectedTips, SelectUsersAction_returnUsers.class);
	}

	@Override
	public void startSelUsersActivity(Activity activity, int requestCode, int maxLimit, ArrayList<String> notAllowedUris,
									  ArrayList<String> selects, String maxSelectedTips, boolean isDisableHttpMore, String onlyContainUids) {
		SelectUsersActivity.start(activity,requestCode,maxLimit,notAllowedUris,selects,maxSelectedTips,
                SelectUsersAction_returnUsers.class,isDisableHttpMore,onlyContainUids);
	}

	@Override
	public void startSelUsersActivity(Activity activity, int requestCode, int maxLimit, ArrayList<String> notAllowedUris,
									  ArrayList<String> selects, String maxSelectedTips, boolean isDisableHttpMore,
									  String onlyContainUids,Map<String, Object> otherParams) {
		SelectUsersActivity.start(activity,requestCode,maxLimit,notAllowedUris,selects,maxSelectedTips,
				SelectUsersAction_returnUsers.class,isDisableHttpMore,onlyContainUids,otherParams);
	}

	/**
	 * Opens the tree with UserClickAction_ToChat, so tapping a user starts a chat rather than
	 * returning a result.
	 */
	@Override
	public void startOrgTree(Context context, long expandNodeId) {
		OrgTreeActivity.start(context, expandNodeId, true, UserClickAction_ToChat.class);
	}

	@Override
	public void startOrgTree(Context context, long expandNodeId, Map<String, Object> otherParams) {
		OrgTreeActivity.start(context, expandNodeId, true, UserClickAction_ToChat.class,otherParams);
	}

	/**
	 * Starts the tree for a result with UserClickAction_returnUser. This overload passes an empty
	 * map rather than null for the extra params.
	 */
	@Override
	public void startSelectUser(Activity activity, int requestCode) {
		OrgTreeActivity.startForResult(activity, requestCode, UserClickAction_returnUser.class, new HashMap<String, Object>());
	}

	@Override
	public void startSelectUser(Activity activity, int requestCode,Map<String, Object> otherParams) {
		OrgTreeActivity.startForResult(activity, requestCode, UserClickAction_returnUser.class,otherParams);
	}

	@Override
	public void startSelOrgNodesActivity(Activity activity, int requestCode, ArrayList<Long> selNodes, String selectedTitle,String defaultName,int limit) {
		SelectNodesActivity.start(activity, requestCode, selNodes, selectedTitle, defaultName,limit);
	}

	@Override
	public void startSelOrgNodesActivity(Activity activity, int requestCode, ArrayList<Long> selNodes, String selectedTitle,
										 String defaultName,int limit, Map<String, Object> otherParams) {
		SelectNodesActivity.start(activity, requestCode, selNodes, selectedTitle, defaultName,limit,otherParams);
	}

	/**
	 * Defaults rootMyOrg to false.
	 */
	@Override
	public void startSelOrgNodeActivity(Activity activity, int requestCode, long curSelNodeId, String curSelNodeName, String title) {
		this.startSelOrgNodeActivity(activity, requestCode, curSelNodeId, curSelNodeName, title, false);
	}

	@Override
	public void startSelOrgNodeActivity(Activity activity, int requestCode, long curSelNodeId, String curSelNodeName, String title,boolean rootMyOrg) {
		SelectNodeActivity.start(activity,requestCode,curSelNodeId,curSelNodeName,null,title,rootMyOrg);
	}

	@Override
	public void startSelOrgNodeActivity(Activity activity, int requestCode, long curSelNodeId, String curSelNodeName, String title,boolean rootMyOrg, Map<String, Object> otherParams) {
		SelectNodeActivity.start(activity,requestCode,curSelNodeId,curSelNodeName,null,title,rootMyOrg,otherParams);
	}

	@Override
	public void startTagSelectorActivityForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, TagSelectorActivity.class), requestCode);
	}

	/**
	 * Falls back in this order: nickname; then real name, short form when the system language
	 * starts with "zh" and full form otherwise; then org code, if OrgTreeConfig shows codes; then
	 * the uid. For example, a user with no nickname or real name, with codes hidden, shows as its
	 * uid, such as "12345".
	 */
	@Override
	public String getDisplayName(IUser user) {
		String displayName = user.getNickName();
		if (TextUtils.isEmpty(displayName)) {
			String language = OrgTreeUtils.getCurrSysLanguage();

			if(language.startsWith("zh")){
				displayName = user.getRealName();
			}else{
				displayName = user.getRealNameFull();
			}


			if (TextUtils.isEmpty(displayName)) {
				if(OrgTreeConfig.isOrgCodeVisible()){
					displayName = user.getOrgCode();
				}
				if (TextUtils.isEmpty(displayName)) {
					displayName = String.valueOf(user.getUid());
				}
			}
		}
		return displayName;
	}

	@Override
	public boolean isVOrgAvailable() {
		return false;
	}

	@Override
	public long getVOrgId() {
		return 0;
	}

	@Override
	public String getNickNameShort(IUser user) {
		return user.getNickNameShort();
	}

	@Override
	public String getNickNameFull(IUser user) {
		return user.getNickNameFull();
	}

	/**
	 * A null user gives null. Otherwise it returns the raw "birthday" entry from extra info cast
	 * to String, so a non-String value there throws ClassCastException.
	 */
	@Override
	public String getBirthday(IUser user) {
		return user == null ? null
				: (String) user.getExInfo().get("birthday");
	}

	/**
	 * Uses the time from getServiceTime, which is 0 when no current user exists.
	 */
	@Override
	public boolean isBirthdayToday(IUser user) {
		return isBirthdayToday(getServiceTime(), user);
	}

	@Override
	public long getServiceTime() {
		CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
		return currentUser == null ? 0 : currentUser.getServiceTime();
	}

	/**
	 * Expects the birthday to begin with month and day segments separated by "-": "3-15" gives
	 * month 3, day 15, and any further segments are ignored. Fewer than two segments returns false
	 * and logs a warning.
	 */
	@Override
	public boolean isBirthdayToday(long serviceTime, IUser user) {
		if (user == null) {
			return false;
		}

		String birth = getBirthday(user);
		if (TextUtils.isEmpty(birth)) {
			return false;
		}
		String[] split = birth.split("-");
		if (split.length < 2) {
			Logger.w("isBirthdayToday", "user birth " + birth);
			return false;
		}

		int month = -1;
		int day = -1;
		try {
			month = StringUtils.parseStringToInt(split[0], -1);
			day = StringUtils.parseStringToInt(split[1], -1);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			Logger.e("birthdaycheck", e.getMessage());
			return false;
		}
		// -1 is the parse default, so a segment that cannot be parsed, such as "Mar", ends here
		// and returns false.
		if (month == -1 || day == -1) {
			Logger.w("isBirthdayToday", "user birth " + birth);
			return false;
		}

		// birthday_type 1 marks a lunar birthday. A missing key defaults to 0, which means solar.
		boolean isLunarBirthday = MapHelper.getIntValueByKey(user.getExInfo(), "birthday_type", 0) == 1;

		if (!isLunarBirthday) {
			Calendar instance = Calendar.getInstance();
			instance.setTimeInMillis(serviceTime);
			// Calendar.MONTH is zero-based, hence the +1: a service time in March gives 2 + 1 = 3.
			return instance.get(Calendar.DAY_OF_MONTH) == day
					&& instance.get(Calendar.MONTH) + 1 == month;
		} else {
			// Converts the service time to a lunar date and compares its month and day directly,
			// with no +1 offset.
			LunarCalendar lunarCalendar = LunarUtils.getLunarCalendar(new Date(serviceTime));
			return lunarCalendar.getDay() == day && lunarCalendar.getMonth() == month;
		}
	}

	@Override
	public int getLayoutDirection() {
		return OrgTreeUtils.getLayoutDirection();
	}

	@Override
	public String getOrgName(INode node) {
		return node.getNodeName();
	}

	/**
	 * Remark-name providers are not used here; the argument is dropped.
	 */
	@Override
	public void setUserRemarkNameProvider(FriendNameProvider provider) {
	}

	@Override
	public PageWrapper getOrgTreeActivityWrapper() {
		// The activity is named by string, and its settings travel as intent extras: expand from
		// node 0, chat on user click, and needMoreItem true.
		String activityName = "com.nd.android.im.orgtree_ui.activity.OrgTreeActivity";
		PageWrapper wrapper = new PageWrapper(activityName);
		Intent intent = new Intent();
		intent.putExtra("expandNodeId",0L);
		intent.putExtra("onUserClickAction",UserClickAction_ToChat.class);
		intent.putExtra("needMoreItem",true);
		wrapper.setIntent(intent);
		return wrapper;
	}

	@Override
	public INode getOrgNodeFromSerial(Serializable serializable) {
		return null;
	}

	@Override
	public long getFriendPolicyOrgId() throws Exception {
		return 0;
	}

	@Override
	public void startSynOrg(Context context) {

	}

	@Override
	public void stopSynOrg(Context context) {

	}

	/**
	 * Wraps whatever the manager returns in a new NodeInfoNode, so the result itself is never
	 * null.
	 */
	@Override
	public INode getNode(long id) throws Exception {
		NodeInfo nodeInfo = mOrgManager.getNode(id);
		return new NodeInfoNode(nodeInfo);
	}

	/**
	 * Children come from OrgTreeUtils rather than mOrgManager, each wrapped as a NodeTreeNode in
	 * the order returned.
	 */
	@Override
	public List<INode> getSubNodes(long nodeId) throws Exception {
		List<NodeInfo> nodeTrees = OrgTreeUtils.getAllChildrenNode(nodeId);
		List<INode> nodes = new ArrayList<>();
		for(NodeInfo nodeTree : nodeTrees){
			nodes.add(new NodeTreeNode(nodeTree));
		}
		return nodes;
	}
}
