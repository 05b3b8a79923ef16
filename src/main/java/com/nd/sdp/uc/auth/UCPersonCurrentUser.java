/*
 * Serves the signed-in user for "person" accounts, reading identity from Uc's account manager and
 * sending profile changes to the current user held by UCAuthenticationManager. getUserId feeds
 * getUser, which keeps one cached User per uid, and getUserInfo fills that User from the current
 * account's AccountInfo. ResourceException from the update calls is logged and rethrown as
 * AccountException, while the email and third-user calls let it pass through unchanged.
 * UCOrgCurrentUser forwards password changes here when org-account login is turned off.
 */
package com.nd.sdp.uc.auth;

import android.os.SystemClock;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.Role;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.AccountInfo;
import com.nd.uc.account.CurrentAccount;
import com.nd.uc.account.Uc;
import com.nd.uc.authentication.UCAuthenticationManager;
import com.nd.uc.authentication.model.LoginResult;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 个人版账号用户信息
 */
public class UCPersonCurrentUser extends CurrentUser {

	private static final String TAG = UCPersonCurrentUser.class.getSimpleName();
	/**
	 * Cached User for the uid last seen by getUser; getUserInfo fills it in place.
	 */
	private User mUser;

	/**
	 * Same holder idiom as the org class: one instance, created on the first getInstance call.
	 */
	private static class SingletonInner {
		private static final UCPersonCurrentUser INSTANCE = new UCPersonCurrentUser();

		private SingletonInner() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	private UCPersonCurrentUser() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static UCPersonCurrentUser getInstance() {
		return SingletonInner.INSTANCE;
	}

	@Override
	public long getUserId() {
		// 0 when Uc has no current account, and getUser then caches a User for uid 0.
		long result = 0;
		CurrentAccount currentAccount = Uc.getAccountManager().getCurrentAccount();
		if(currentAccount != null) {
			result = currentAccount.getAccountId();
		}
		return result;
	}

	@Override
	public long getPassportId() {
		return 0L;
	}

	@Override
	public User getUserInfo() throws AccountException {
		return getUserInfo(false);
	}

	@Override
	public User getUserInfo(boolean force) throws AccountException {
		return getUserInfo("", force);
	}
	/**
	 * Realm is ignored; force is passed on to decide whether account info is refetched.
	 * When no current account exists, the User is returned without account info being filled in.
	 */
	@Override
	public User getUserInfo(String realm, boolean force)
			throws AccountException {

		// The cached User is filled in place, so references obtained earlier from getUser see the
		// new values.
		User result = getUser();
		try {
			CurrentAccount currentAccount = Uc.getAccountManager().getCurrentAccount();
			if (currentAccount == null) {
				return result;
			}
			AccountInfo user = currentAccount.getAccountInfo(force);
			// Nick name pinyin forms map to the short and full nick name fields, and the email
			// status value sets the email-bound flag.
			result.setNickName(user.getNickName());
			result.setNickNameShort(user.getNickNamePy());
			result.setNickNameFull(user.getNickNamePinyin());
			result.setMobile(user.getMobile());
			result.setEmail(user.getEmail());
			result.setIsbindMobile(user.getIsbindMobile());
			result.setIsbindEmail(user.getEmailStatus());

			// Fields without a User setter are put into the map from getOrgExInfo under fixed keys
			// such as real_name and birthday; each call overwrites the same keys.
			Map<String, Object> orgExInfo = result.getOrgExInfo();
			orgExInfo.put("real_name", user.getRealName());
			orgExInfo.put("real_name_short", user.getRealNamePy());
			orgExInfo.put("real_name_full", user.getRealNamePinyin());
			orgExInfo.put("country_code", user.getCountryCode());
			orgExInfo.put("gender", user.getGender());
			orgExInfo.put("passport", user.getPassport());
			orgExInfo.put("id_card", user.getIdCard());
			orgExInfo.put("birthday", user.getBirthday());

			return result;
		} catch (ResourceException e) {
			logError(e);
			throw convertAccountException(e);
		}
	}

	@Override
	public User getUser() {
		long uid = getUserId();
		// Example: when the current account id changes from 100 to 200, a new User(200) replaces
		// the cached one, so data filled for the old account is not carried over.
		if(mUser == null || mUser.getUid() != uid) {
			mUser = new User(uid);
		}
		return mUser;
	}

	@Override
	public void updateMobile(String mobile, String smsCode, String countryCode)
			throws IllegalArgumentException, AccountException {
		updateMobile(mobile, smsCode, countryCode, "");
	}

	/**
	 * imgCode is accepted for the interface but not passed to the authentication manager.
	 */
	@Override
	public void updateMobile(String mobile, String smsCode,
							 String countryCode, String imgCode)
			throws IllegalArgumentException, AccountException {
		try {
			UCAuthenticationManager.getInstance().updateMobile(mobile, smsCode, countryCode);
		} catch (ResourceException e) {
			logError(e);
			throw convertAccountException(e);
		}
	}

	@Override
	public void updateMobile(String mobile, String smsCode)
			throws IllegalArgumentException, AccountException {
		updateMobile(mobile, smsCode, "", "");
	}

	@Override
	public boolean updatePassword(String oldPwd, String newPwd)
			throws IllegalArgumentException, AccountException {
		try {
			// Returns true only after the call completes; a ResourceException becomes an
			// AccountException instead.
			UCAuthenticationManager.getInstance().getCurrentUser().updatePassword(oldPwd, newPwd);
			return true;
		} catch (ResourceException e) {
			logError(e);
			throw convertAccountException(e);
		}
	}

	@Override
	public void updateUserName(String userName)
			throws IllegalArgumentException, AccountException {
		try {
			UCAuthenticationManager.getInstance().getCurrentUser().updateUserName(userName);
		} catch (ResourceException e) {
			logError(e);
			throw convertAccountException(e);
		}
	}

	@Override
	public void updateUserNickName(String userNickName)
			throws AccountException {
		try {
			UCAuthenticationManager.getInstance().getCurrentUser().updateNickName(userNickName);
		} catch (ResourceException e) {
			logError(e);
			throw convertAccountException(e);
		}
	}

	@Override
	public void bindEmail(String email) throws ResourceException {
		// A ResourceException from this call reaches the caller unchanged, as with unbindEmail and
		// getThirdUsers.
		UCAuthenticationManager.getInstance().getCurrentUser().bindEmail(email);
	}

	@Override
	public void unbindEmail() throws ResourceException {
		UCAuthenticationManager.getInstance().getCurrentUser().unbindEmail();
	}

	@Override
	public void unbindThirdUser(String sourcePlat) throws ResourceException {
		
	}

	@Override
	public String getThirdUsers() throws ResourceException {
		return UCAuthenticationManager.getInstance().getCurrentUser().getThirdUsers();
	}

	@Override
	public void setDefaultUser() {
		// Throws whatever AuthUtil.newUnsupportedOperationException builds, as do the third-login,
		// roles and mobile getters below.
		throw AuthUtil.newUnsupportedOperationException();
	}

	@Override
	public List<Long> getAssociateUsers(){
		// Collections.emptyList is immutable, so a caller adding to it gets
		// UnsupportedOperationException.
		List<Long> result = Collections.emptyList();

		return result;
	}

	@Override
	public String getLoginToken() {
		return UCAuthenticationManager.getInstance().getCurrentUser().getLoginToken();
	}

	@Override
	public long getServiceTime() {
		// Reads the login result for 1, where the org class reads the one for 0.
		LoginResult loginResult =
				UCAuthenticationManager.getInstance().getLoginResult(1);

		// Same arithmetic as the org class: server time plus elapsedRealtime minus client time, or
		// 0 when there is no login result.
		long result = loginResult == null ? 0 :
				loginResult.getServerTime().getTime() + SystemClock.elapsedRealtime() - loginResult.getClientTime();

		return result;
	}

	@Override
	public IThirdLoginParam getThirdLoginParam(){
		throw AuthUtil.newUnsupportedOperationException();
	}

	@Override
	public IThirdPlatformLoginInfo getTPLoginInfo() {
		throw AuthUtil.newUnsupportedOperationException();
	}

	@Override
	public long getLoginTime() {
		// This account type reports no login time, refresh-token time or MAC token: 0, null and
		// null.
		return 0;
	}

	@Override
	public Date getRefreshTokenTime() {
		return null;
	}

	@Override
	public MacToken getMacToken() {
		return null;
	}

	@Override
	public List<Role> getRoles(String realm){
		throw AuthUtil.newUnsupportedOperationException();
	}
	
	@Override
	public String getMobile() {
		throw AuthUtil.newUnsupportedOperationException();
	}

	@Override
	public String getAccountType() {
		// "person" tells this type apart from the "org" one.
		return "person";
	}

	@Override
	public void unbindMobile(String param) throws ResourceException {
		
	}

	@Override
	public void unRegisterUser(String param) throws ResourceException {
		
	}
	@Override
	public User setCurrentNode(long nodeId) throws DaoException,
			AccountException {
		return null;
	}

	@Override
	public Map relationAccount() throws ResourceException {
		return null;
	}

	@Override
	public boolean updateRealmExInfo(Map<String, String> info)
			throws AccountException {
		return false;
	}

	@Override
	public boolean updateUserExInfo(String realm, Map<String, String> info)
			throws AccountException {
		return false;
	}

	private void logError(Exception e) {
		Logger.w(TAG, e.getMessage());
	}

	private AccountException convertAccountException(ResourceException e) {
		return AuthUtil.convertAccountException(e);
	}
}
