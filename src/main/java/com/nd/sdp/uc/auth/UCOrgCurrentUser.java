/*
 * Serves the signed-in user for "org" accounts, reading the login result held by
 * UCAuthenticationManager and routing profile reads and changes through Org's org manager.
 * getUserId derives the uid from that login result and keeps Org's stored biz uid in step with it.
 * getUser and getUserInfo build on getUserId and share one cached User per uid. Failures from Org
 * calls are logged and rethrown as AccountException or ResourceException through AuthUtil helpers.
 * Password changes either go through Org and push the new tokens back into the authentication
 * manager, or are handed to UCPersonCurrentUser, depending on a stored preference.
 */
package com.nd.sdp.uc.auth;

import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.Role;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.social3.org.LoginResult;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.uc.authentication.UCAuthenticationManager;
import com.nd.uc.authentication.UCTokenManager;
import com.nd.uc.authentication.utils.DesUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对应 “mam、org”类型账号的用户信息
 */
public class UCOrgCurrentUser extends CurrentUser {

	private static final String TAG = UCOrgCurrentUser.class.getSimpleName();

	/**
	 * Cached User for the uid last seen by getUser; it is replaced when the uid changes, and
	 * getUserInfo fills it in place.
	 */
	private User mUser;
	/**
	 * Filled only in the constructor, from the stored comma-separated id list.
	 */
	private List<Long> mAssociateUsers = new ArrayList<Long>();

	/**
	 * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
	 * initialization makes that creation happen once even across threads.
	 */
	private static class SingletonInner {
		private static final UCOrgCurrentUser INSTANCE = new UCOrgCurrentUser();

		private SingletonInner() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	private UCOrgCurrentUser() {
		// Read at construction only, so later changes to the stored list are not seen by this
		// singleton.
		String userItems = PreferencesConfig.getInstance(AppContextUtils.getContext()).getUserItems();
		if (!TextUtils.isEmpty(userItems)) {
			String[] users = TextUtils.split(userItems, ",");
			for (String s : users) {
				try {
					// Each entry is parsed on its own: "12,abc,34" yields [12, 34], with "abc"
					// logged and skipped.
					long associateUserId = Long.parseLong(s);
					mAssociateUsers.add(associateUserId);
				} catch (NumberFormatException e) {
					Logger.w(TAG, e.getMessage());
				}
			}
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static UCOrgCurrentUser getInstance() {
		return SingletonInner.INSTANCE;
	}

	@Override
	public long getUserId() {
		// Stays 0 when there is no login result or its uid string does not parse as a long, and
		// callers then get 0.
		long uid = 0L;
		if (UCAuthenticationManager.getInstance().getLoginResult(0) != null) {
			uid = StringUtils.parseStringToLong(UCAuthenticationManager.getInstance()
					.getLoginResult(0).getUid(), 0L);
		}

		// The sync is skipped for uid 0, and an OrgException here is only logged, so the uid is
		// still returned.
		try {
			// 如果缓存中存入的id和返回的id不一致，重新存入
			if (uid > 0 && Org.getIOrgManager().getBizUid("com.nd.sdp.uc_component") != uid) {
				Org.getIOrgManager().setBizUid("com.nd.sdp.uc_component", uid);
			}
		} catch (OrgException e) {
			logError(e);
		}

		return uid;
	}

	/**
	 * 对于 “mam\org”类型账号，该接口提供虚拟返回 0
	 */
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
	 * Realm and force are not used here: the user info is fetched from the network on every call.
	 */
	@Override
	public User getUserInfo(String realm, boolean force) throws AccountException {

		// getUser is resolved first so the fetched data lands in the cached User for the current
		// uid.
		User result = getUser();

		try {
			com.nd.social3.org.UserInfo userInfo = Org.getIOrgManager().getUserInfoFromNet(getUserId());
			// The conversion writes into result, so the mUser returned by later getUser calls
			// carries these values.
			AuthUtil.convertOrgUserToUcUser(userInfo, result);

			return result;

		} catch (OrgException e) {
			logError(e);
			throw newAccountException(e);
		} catch (DaoException e) {
			logError(e);
			throw convertAccountException(e);
		}

	}

	@Override
	public User getUser() {
		// Example: if the login result's uid changes from 100 to 200, the next call drops the
		// cached User(100) and returns a new User(200), so fields filled for the old user are not
		// carried over.
		long uid = getUserId();
		if (mUser == null || mUser.getUid() != uid) {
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
	 * The shorter overloads forward "" for the country and image codes; imgCode is not passed on
	 * to Org.
	 */
	@Override
	public void updateMobile(String mobile, String smsCode, String countryCode, String imgCode)
			throws IllegalArgumentException, AccountException {
		try {
			Org.getIOrgManager().updateMobile(mobile,smsCode,countryCode);
		} catch (OrgException e) {
			logError(e);
			throw newAccountException(e);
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
			throws AccountException {

		// When this preference is false, the whole change goes to UCPersonCurrentUser, and its
		// AccountException reaches the caller as is.
		boolean useOrgAccountToLogin = PreferencesConfig.getInstance(AppContextUtils.getContext()).getUseOrgAccountToLogin();
		if(useOrgAccountToLogin) {
			try {
				LoginResult loginResult = Org.getIOrgManager().updatePassword(oldPwd, newPwd);

				// Org returns a fresh login result after the change; it is converted and handed to
				// convertLoginResultToCurUser so the authentication manager holds the tokens
				// issued with the new password.
				UCAuthenticationManager.getInstance().convertLoginResultToCurUser(convertLoginResult(loginResult));
			} catch (OrgException e) {
				logError(e);
				throw newAccountException(e);
			} catch (ResourceException e) {
				logError(e);
				throw convertAccountException(e);
			}

		} else {

			UCPersonCurrentUser.getInstance().updatePassword(oldPwd, newPwd);

		}

		// Reached only when neither path threw.
		return true;
	}

	/**
	 * Copies the Org login result field by field into the authentication model; null gives null,
	 * and the uid becomes its decimal string, e.g. 42 becomes "42".
	 */
	private com.nd.uc.authentication.model.LoginResult convertLoginResult(LoginResult loginResult) {
		com.nd.uc.authentication.model.LoginResult newLoginResult = loginResult == null ? null
				: new com.nd.uc.authentication.model.LoginResult();

		if(loginResult != null) {
			newLoginResult.setAccessToken(loginResult.getAccessToken());
			newLoginResult.setUid(String.valueOf(loginResult.getUid()));
			newLoginResult.setMacAlgorithm(loginResult.getMacAlgorithm());
			newLoginResult.setRefreshToken(loginResult.getRefreshToken());
			newLoginResult.setMacKey(loginResult.getMacKey());
			newLoginResult.setExpireAt(loginResult.getExpiresAt());
			newLoginResult.setServerTime(loginResult.getServerTime());
		}


		return newLoginResult;
	}

	@Override
	public void updateUserName(String userName)
			throws IllegalArgumentException, AccountException {
	}

	@Override
	public void updateUserNickName(String userNickName)
			throws AccountException {
		try {

			Org.getIOrgManager().updateCurrentNickName(userNickName);

		} catch (OrgException e) {
			logError(e);
			throw newAccountException(e);
		} catch (DaoException e) {
			logError(e);
			throw convertAccountException(e);
		}
	}

	@Override
	public void bindEmail(String email) throws ResourceException {
		try {
			// An OrgException is logged and replaced by a new ResourceException from AuthUtil, so
			// its message does not reach the caller.
			Org.getIOrgManager().updateEmail(1, email, "");
		} catch (OrgException e) {
			logError(e);
			throw newResourceException();
		}
	}

	@Override
	public void unbindEmail() throws ResourceException {
		try {
			Org.getIOrgManager().unbindEmail();
		} catch (OrgException e) {
			logError(e);
			throw newResourceException();
		}
	}

	@Override
	public void unbindThirdUser(String sourcePlat) throws ResourceException {
	}

	@Override
	public String getThirdUsers() throws ResourceException {
		return null;
	}
	
	@Override
	public void setDefaultUser() throws ResourceException {
	}

	@Override
	public List<Long> getAssociateUsers() {
		// Returns the field itself, so changes a caller makes to the list show in later calls.
		return mAssociateUsers;
	}

	@Override
	public String getLoginToken() {
		// Stays null when there is no login result; becomes "" when the authorization is empty or
		// cannot be parsed as JSON.
		String result = null;
		com.nd.uc.authentication.model.LoginResult loginResult =
				UCAuthenticationManager.getInstance().getLoginResult(0);
		if(loginResult != null) {
			String token = loginResult.getAccessToken();
			// Targets the clone action for the current access token; the host and URI taken from
			// the request delegate are passed to getAuthorization together with POST.
			String urlAddress = "${UCBaseUrlV10}tokens/" + token + "/actions/clone";
            ClientResource cr = new ClientResource(urlAddress);
			IRequestDelegate requestDelegate = new RequestDelegateImpl(cr, 1);
			String authorization;
			authorization = UCTokenManager.getInstance().getAuthorization(requestDelegate.getHost(), requestDelegate.getURI(), "POST", null);

			result = "";
			if(!TextUtils.isEmpty(authorization)) {

				try {
					JSONObject jsonObject = new JSONObject(authorization);
					// The current uid is added to the authorization JSON before the whole object
					// is encrypted with DesUtil.
					jsonObject.put("user_id", getUserId());
					result = jsonObject.toString();
					result = DesUtil.encrypt(jsonObject.toString());
				} catch (JSONException | InvalidKeyException | NoSuchAlgorithmException | IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException | InvalidKeySpecException e) {
					Logger.w(TAG, "getLoginToken:" + e.getMessage());
				}

			}
        }
		return result;
	}

	@Override
	public long getServiceTime() {
		com.nd.uc.authentication.model.LoginResult loginResult =
				UCAuthenticationManager.getInstance().getLoginResult(0);
		long time = 0;
		if(loginResult != null) {
			// Server time at login plus time elapsed since, with client time read as an
			// elapsedRealtime value: server time 1,000,000 ms, client time 5,000 and
			// elapsedRealtime 8,000 give 1,003,000. Returns 0 when there is no login result.
			time = loginResult.getServerTime().getTime() + SystemClock.elapsedRealtime() - loginResult.getClientTime();
		}
		return time;
	}

	@Override
	public IThirdLoginParam getThirdLoginParam() {
        return null;
	}

	@Override
	public IThirdPlatformLoginInfo getTPLoginInfo() {
        return null;
	}


	@Override
	public long getLoginTime() {
		com.nd.uc.authentication.model.LoginResult loginResult =
				UCAuthenticationManager.getInstance().getLoginResult(0);
		long time = 0;
		if(loginResult != null) {
			time = loginResult.getClientTime();
		}
		return time;
	}

	@Override
	public Date getRefreshTokenTime() {
		com.nd.uc.authentication.model.LoginResult loginResult =
				UCAuthenticationManager.getInstance().getLoginResult(0);
		// Date(0) stands for "no login result"; otherwise the login result's client time is
		// wrapped.
		return loginResult == null ? new Date(0) : new Date(loginResult.getClientTime());
	}

	@Override
	public MacToken getMacToken() {
		com.nd.uc.authentication.model.LoginResult loginResult =
				UCAuthenticationManager.getInstance().getLoginResult(0);
		// null when there is no login result; otherwise each token field is copied, with the
		// login's server time as the token's current time.
		MacToken result = loginResult == null ? null : new MacToken();
		if(loginResult != null) {
			result.setAccessToken(loginResult.getAccessToken());
			result.setCurrentTime(loginResult.getServerTime());
			result.setExpireAt(loginResult.getExpireAt());
			result.setMacAlgorithm(loginResult.getMacAlgorithm());
			result.setMacKey(loginResult.getMacKey());
			result.setRefreshToken(loginResult.getRefreshToken());
		}
		return result;
	}

	@Override
	public List<Role> getRoles(String realm) throws ResourceException {
        return null;
	}

	@Override
	public String getAccountType() {
		return "org";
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

	/**
	 * These wrappers keep the catch blocks short by delegating the exception mapping to AuthUtil.
	 */
	private AccountException newAccountException(Exception e) {
		return AuthUtil.newAccountException(e);
	}

	private ResourceException newResourceException() {
		return AuthUtil.newResourceException();
	}

	private AccountException convertAccountException(DaoException e) {
		return AuthUtil.convertAccountException(e);
	}

	private AccountException convertAccountException(ResourceException e) {
		return AuthUtil.convertAccountException(e);
	}

	private void logError(Exception e) {
		// Only the message is logged, not the stack trace.
		Logger.w(TAG, e.getMessage());
	}

	@Override
	public String getMobile() throws ResourceException {
		return null;
	}
}
