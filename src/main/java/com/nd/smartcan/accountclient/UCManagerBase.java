/*
 * Provides the shared parts of the account manager: most overloads fill their missing arguments
 * with defaults (null, empty strings, 0L, -1L, false) and forward to a fuller overload, and the
 * fullest ones are implemented by concrete subclasses. The login path runs through the
 * nine-argument login, which checks its inputs, encrypts the password through the proxy and hands
 * off to loginWithEncrypt. Per-instance state is limited to the guest flag, the organization name
 * and the avatar instance string, while URLs go into GlobalHttpConfig named arguments that are
 * shared globally. The captcha and protocol requests are built and sent here with ClientResource.
 */
package com.nd.smartcan.accountclient;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.MAFUri;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UserAvatarDao;
import com.nd.smartcan.accountclient.model.Captcha;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.accountclient.proxy.UCSessionType;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.security.InvalidParameterException;
import java.util.List;

public abstract class UCManagerBase
		implements UCManagerInterface{

    /**
     * Path segments and form-field names for the captcha requests; CHARACTER and CHECK are
     * appended straight after the ${CaptchaBaseUrl} value with no added separator.
     */
    private static final String CHARACTER = "character";
    private static final String CHECK = "check";
    private static final String KEY_CODE = "d";
    private static final String KEY_SDP_APP_ID = "sdp_app_id";
    private static final String KEY_T_ID = "t";
    private static final String TAG = "UCManagerBase";

	/**
	 * Only half of the guest test; isGuest also requires that no user is logged in.
	 */
	protected boolean mIsGuestMode;
	protected String mOrgName;

    /**
     * Stored and returned as given; no other method in this class reads it, and the avatar lookups
     * below do not use it.
     */
    protected String mCSAvatarInstance;

	protected UCManagerBase() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
    @Deprecated
    public void login(String loginName, String password, LoginCallback callback) {
        // Each login overload adds one null default and forwards, so every plain-password call
        // ends in the nine-argument login below.
        login(loginName, password, null, callback);
    }
	 
    @Override
    @Deprecated
    public void login(String loginName, String password, String orgName, LoginCallback callback) throws IllegalArgumentException {
        login(loginName, password, null, orgName, callback);
    }


    @Override
    @Deprecated
    public void login(final String loginName, final String password, final LoginOptions options, String orgName,
                      final LoginCallback callback) throws IllegalArgumentException {
        login(loginName, password, options, orgName, null, null, null, callback);
    }

    @Override
    public void login(final String loginName, final String password, final LoginOptions options, String orgName,
                      final String captchaId, final String captchaToken, final String captchaText,
                      final LoginCallback callback) throws IllegalArgumentException {
        login(loginName, password, options, orgName, captchaId, captchaToken, captchaText, null, callback);
    }

    @Override
    public void login(final String loginName, final String password, final LoginOptions options, String orgName,
                      final String captchaId, final String captchaToken, final String captchaText, String tId,
                      final LoginCallback callback) throws IllegalArgumentException {
        // Only null is rejected, and it is checked before encryption, so the proxy never receives
        // a null password; empty strings pass through.
        if (loginName == null || password == null) {
            throw new IllegalArgumentException("input argument is wrong");
        }
        // The password is encrypted before loginWithEncrypt sees it; callers that already hold the
        // encrypted form call loginWithEncrypt directly and skip this step.
        final String encrypt = getUCManagerProxy().encrypt(password);
        loginWithEncrypt(loginName, encrypt, options, orgName, captchaId, captchaToken, captchaText, tId, callback);

    }

    @Override
    public void loginWithEncrypt(String loginName, String encryptPwd, LoginOptions options, String orgName,
                                 String captchaId, String captchaToken, String captchaText, LoginCallback callback) throws IllegalArgumentException {
        // tId defaults to null here.
        loginWithEncrypt(loginName, encryptPwd, options, orgName, captchaId, captchaToken, captchaText, null, callback);
    }

    @Override
    @Deprecated
    public void loginWithEncrypt(String loginName, String encryptPwd, LoginOptions options, String orgName,
                                 LoginCallback callback) throws IllegalArgumentException {
        // All three captcha fields default to null.
        loginWithEncrypt(loginName, encryptPwd, options, orgName, null, null, null, callback);
    }
	 
	@Override
	@Deprecated
	public LoginResult login(String loginname, String password, String orgName) throws IllegalArgumentException {
		// Synchronous variant that forwards with null options and returns the LoginResult.
		return login(loginname, password, null, orgName);
	}
	 
	/**
	 *  重置用户密码
	 *  @param mobile 手机号
	 *  @param newpassword 新密码
	 *  @param smscode 短信验证码
	 *  	 
	 *  @return boolean
	 */
	@Override
	public boolean resetPassword(String mobile, final String newpassword, String smscode) throws IllegalArgumentException, AccountException {
		return resetPassword(mobile, newpassword, smscode, null);
	}
	 
	@Override
	@Deprecated 
	public void logout(Context ctx) throws AccountException {
		// Forwards with true as the second argument.
		logout(ctx, true);
	}
	 
	@Override
	@Deprecated
	public boolean refreshToken(String accessToken) throws AccountException {
		// The accessToken argument is ignored; the no-argument refreshToken does the work.
		return refreshToken();
	}

    @Override
	public boolean sendSMSCodeToUser(String mobile, SMSOpType opType)
 			throws IllegalArgumentException, AccountException {
 		// Missing orgName and countryCode become null, and the three trailing strings become "" in
 		// the four-argument overload.
 		return sendSMSCodeToUser(mobile,null,opType);
 	}

    @Override
	public boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType opType)
			throws IllegalArgumentException, AccountException {
 		return sendSMSCodeToUser(mobile, orgName, opType, null);
 	}

    @Override
	public boolean sendSMSCodeToUser(String mobile, SMSOpType opType, String countryCode)
			throws IllegalArgumentException, AccountException {
 		return sendSMSCodeToUser(mobile, null, opType, countryCode);
 	}

    @Override
    public boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType opType, String countryCode)
            throws AccountException {
		// These three defaults are empty strings, not null, unlike the defaults elsewhere in this
		// class.
		return sendSMSCodeToUser(mobile, orgName, opType, countryCode, "", "", "");
 	}
	 
	 
	@Override
	@Deprecated
	public User registeUser(String mobile, String password, String smsCode) throws IllegalArgumentException, AccountException {
		// The deprecated registeUser variants forward their arguments unchanged to registerUser.
		return registerUser(mobile, password, smsCode);
	}
	 
	@Override
	public  User registerUser(String mobile, String password, String smscode) throws IllegalArgumentException, AccountException{
		return registerUser(mobile, password, smscode, null, null);
	}
	 
	@Override
	@Deprecated
	public User registeUser(String mobile, String password, String smscode, String orgname, String realm) throws IllegalArgumentException, AccountException{
		return registerUser(mobile, password, smscode, orgname, realm);
	}
	 
	@Override
	public User registerUser(String mobile, String password, String smscode, String orgname, String realm) throws IllegalArgumentException, AccountException{
		// userName and nickName default to null and nodeId to 0L.
		return registerUser(mobile, password, smscode, orgname, realm, null, null, 0L);
	}

	@Override
	public User registerUser(String mobile, String password, String smscode, String orgname, String realm,
							 String userName, String nickName, long nodeId) throws IllegalArgumentException, AccountException{
		return registerUser(mobile, password, smscode, orgname, realm, userName, nickName, nodeId, null);
	}

    @Override
    public List<User> searchUser(String keyword, int pageSize, int pageId)
            throws DaoException {
        // A new user DAO is taken from the factory on every call; the paging values are forwarded
        // unchanged.
        return UCDaoFactory.getInstance().newUserDao()
                .search(keyword, pageSize, pageId);
    }

    @Override
    public long getCurrentUserId() {
        CurrentUser user = getCurrentUser();
        // 0 is returned when no user is logged in.
        return user == null ? 0 : user.getUserId();
    }

    @Override
    public void setCSSessionUrl(final String url) {
        // Binds a global named argument, so the value affects every later request that refers to
        // CSSessionUrl, not just this instance.
        GlobalHttpConfig.bindArgument("CSSessionUrl", url);
    }

    @Override
    public void setCSBaseUrl(final String url) {
        GlobalHttpConfig.bindArgument("ContentBaseUrl", url);
    }

    /**
     * 设置CS Avatar地址
     * @param csAvatarInstance 用户头像地址
     */
    @Override
    public void setCSAvatarInstance(String csAvatarInstance) {
        this.mCSAvatarInstance = csAvatarInstance;
    }

    @Override
    public String getCSAvatarInstance() {
        return mCSAvatarInstance;
    }

    /**
     * 设置CS平台环境
     *
     * @param env
     *            环境
     */
    @Override
    @Deprecated
    public void setCsEnv(final UCEnv env) {
        // "v0.1/" is appended directly with no separator, so the result only forms a path segment
        // if the MAFUri URL ends with a slash.
        setCSSessionUrl(MAFUri.getCsSessionUrl(env)
                + "v0.1/");
        setCSBaseUrl(MAFUri.getCsBaseUrl(env)
                + "v0.1/");

    }


    @Override
    public String getAvatarWithUid(long uid,String realm, int size) {
        // A fresh DAO is created for each lookup.
        UserAvatarDao avatarDao = new UserAvatarDao();
        return avatarDao.getAvatar(uid,realm,size);
    }

    @Override
    public String getAvatarWithUidInEnvProduct(long uid, String realm,int size) {
        UserAvatarDao avatarDao = new UserAvatarDao();
        return avatarDao.getAvatarInEnvProduct(uid,realm,size);
    }

    /**
     * 根据用户id获取用户
     */
    @Override
    public User getUserById(long uid, String realm) throws DaoException{
        // Uses force set to false.
        return getUserById(uid,realm,false);
    }

    @Override
    public User getUserById(long uid, String realm,boolean force) throws DaoException{
        return UCDaoFactory.getInstance().newUserDao()
                .get(uid, realm ,force);
    }

    @Override
    public boolean isGuest(){
        // Example: with the flag true but a user logged in, this returns false; logging in changes
        // the answer without clearing the flag.
        return mIsGuestMode && (getCurrentUser() == null);
    }

    @Override
    public void setGuestMode(boolean mIsGuestMode) {
        this.mIsGuestMode = mIsGuestMode;
    }

    @Override
    public String getOrgName() {
        return mOrgName;
    }

    @Override
    public void setOrgName(String orgName){
        mOrgName = orgName;
    }

    @Override
    public void loginThirdPlatform(String orgName, String openId,String appId, String sourcePlat, String accessToken, LoginCallback callback) {
        // -1L fills the long argument that this overload does not take.
        loginThirdPlatform(orgName,-1L,openId,appId,sourcePlat,accessToken,callback);
    }
    
    /**
     * 获取CS平台会话
     * @param ucSessionType 会话类型
     * @return {@link SessionResult}
     */
    @Override
    @Deprecated
    public SessionResult getSession(UCSessionType ucSessionType) throws ResourceException {
        // A null type is rejected here, before getValue would be called on it.
        if (null == ucSessionType) {
            throw new InvalidParameterException("会话类型不可为空");
        }

        return getSession(ucSessionType.getValue());
    }

    @Override
    public SessionResult getSession(int ucSessionType) throws ResourceException {
        // The second argument defaults to null.
        return getSession(ucSessionType,null);
    }

    @Override
    public void registerUserByEmail(@NonNull String email, @NonNull String password,
                                    String orgName, @NonNull String captchaId, @NonNull String captchaToken) throws ResourceException {
        // 0L is inserted between orgName and captchaId.
        registerUserByEmail(email, password, orgName, 0L, captchaId, captchaToken);
    }

    @Override
    public void setCaptchaBaseUrl(final String url) {
        // Must be set before getCaptcha or checkCaptcha, whose URLs start with the
        // ${CaptchaBaseUrl} placeholder bound here.
        GlobalHttpConfig.bindArgument("CaptchaBaseUrl", url);
    }

    @Override
    public Captcha getCaptcha(final String appKey) throws ResourceException {
        ClientResource clientResource = new ClientResource(
                "${CaptchaBaseUrl}" + CHARACTER);
        clientResource.setOptions(UCUtil.getNoAuthOption());
        try {
            // The app key is sent as the sdp_app_id form field, and the response body is parsed
            // into a Captcha.
            clientResource.addField(KEY_SDP_APP_ID, appKey);
            return clientResource.post(Captcha.class);
        } catch (ResourceException e) {
            // The failure is reported with the request's trace id and then rethrown unchanged, so
            // callers still receive it.
            UcExceptionReporterHelper.reportException(clientResource.getTraceId(), e);
            throw e;
        }
    }

    @Override
    public void checkCaptcha(final String appKey, final String tId, final String code)
            throws ResourceException {
        final ClientResource clientResource = new ClientResource(
                "${CaptchaBaseUrl}"
                        + CHARACTER + "/" + CHECK);
        clientResource.setOptions(UCUtil.getNoAuthOption());
        try {
            clientResource.addField(KEY_SDP_APP_ID, appKey);
            // tId and code are sent under the single-letter field names t and d, next to the app
            // key.
            clientResource.addField(KEY_T_ID, tId);
            clientResource.addField(KEY_CODE, code);
            // No response type is requested; success means only that no ResourceException was
            // thrown.
            clientResource.post();
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(clientResource.getTraceId(), e);
            throw e;
        }
    }

    @Override
    public void smsLogin(String mobile, String smsCode, String countryCode, String orgName,
                         LoginCallback callback) {
        // countryCode is dropped; the four-argument smsLogin receives everything else.
        smsLogin(mobile, smsCode, orgName, callback);
    }

    @Override
    public String getProtocols(String appId) throws ResourceException {
        // Reads the URL from the UCManager singleton's configuration, not from any state of this
        // instance.
        final String updateUrl = UCManager.getInstance().getConfiguration().protocolUpdateUrl;

        final String protocol;
        // A null or empty URL yields "" without any network call.
        if (TextUtils.isEmpty(updateUrl)) {
            protocol = "";
        } else {
            // Example: an updateUrl of "base" with appId "42" gives "base/v1.0/agreement/42"; a
            // null appId is appended as the text "null".
            final StringBuilder url = new StringBuilder(updateUrl).append("/v1.0/agreement/")
                    .append(appId);
            final ClientResource cr = new ClientResource(url.toString());
            // Plain GET with no options set; the body is returned as a string, and unlike the
            // captcha calls, failures are not reported before they propagate.
            protocol = cr.get();
        }

        return protocol;
    }
}
