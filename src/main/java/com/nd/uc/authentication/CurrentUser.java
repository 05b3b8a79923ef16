/*
 * Holds the signed-in account's identity (user id, passport id, associated user ids, login time
 * and MAC token) and sends account-maintenance requests to the UC service for it. Each remote
 * method builds a ClientResource from the UC base URL template, binds ${account_id} to mUserId,
 * adds the authentication-type header, and sends a PUT, PATCH, POST, DELETE or GET. The mobile,
 * password and email-binding calls also send the session id from SessionManager and attach its
 * interceptor, so a reply that the session is invalid can be retried with a fresh session. Profile
 * reads go through UserCacheDao, and the name and nickname updates force a network read afterwards
 * so the cache holds the new values.
 */
package com.nd.uc.authentication;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.AccountInfo;
import com.nd.uc.account.CurrentAccount;
import com.nd.uc.authentication.dao.UserCacheDao;
import com.nd.uc.authentication.model.LoginResult;
import com.nd.uc.authentication.model.MacToken;
import com.nd.uc.authentication.model.User;
import com.nd.uc.authentication.utils.DesUtil;
import com.nd.uc.authentication.utils.UCUtil;

import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前用户连接派生类
 */
public final class CurrentUser implements Serializable, CurrentAccount {

    /**
     * 系列化号
     */
    static final long serialVersionUID = 6379254310501056778L;

    /**
     * 日志Tag标记
     */
    private static final String TAG = "CurrentUser";


    /**
     * 登陆时间
     */
    private long mLoginTime;


    /**
     * MacToken
     */
    private MacToken mMacToken;

    /**
     * Returns 0 until an id is set; getUserInfo treats 0 as "no user" and returns null without any
     * lookup.
     */
    public long getUserId()
    {
        return mUserId;
    }


    /**
     * 设置当前用户id
     * @param userId id
     */
    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    /**
     * userId 用户ID
     */
    private long mUserId;

    /**
     * 通行证 id
     */
    private long mPassportId;

    /**
     * 同一账号关联的其他用户 id
     */
    private final List<Long> mAssociateUsers = new ArrayList<Long>();

    public long getPassportId() {
        return mPassportId;
    }

    public void setPassportId(long passportId) {
        mPassportId = passportId;
    }

    /**
     * Returns the field's own list rather than a copy, so changes made by callers change this
     * object's state; the field is final, so the list instance itself never changes.
     */
    public List<Long> getAssociateUsers() {
        return mAssociateUsers;
    }

    /**
     * 获取当前操作时间戳
     * @return 以java为标准的时间戳
     */
    public Date getRefreshTokenTime() {
        // With no MAC token this returns the epoch (Date(0)) rather than null, so a missing token
        // reads as the oldest possible refresh time.
        return mMacToken == null ? new Date(0) : mMacToken.getCurrentTime();
    }


    /**
     * 获取当前用户
     * @param isForceNet 是否强制从网络端读取
     * @return 根据指定id获取用户对象
     * @throws ResourceException 异常
     */
    public User getUserInfo(boolean isForceNet) throws ResourceException {
        User userInfo = null;
        // With no user id, the cache and the network are never touched and null is returned.
        if (mUserId == 0) {
            return userInfo;
        }
        UserCacheDao dao = new UserCacheDao();
        try {
            // isForceNet decides inside UserCacheDao whether the cached copy may be used or the
            // server must be asked.
            userInfo = dao.get(this.mUserId, isForceNet);
        } catch (DaoException e) {
            // DaoException is rewrapped as ResourceException with the same status and extra error
            // info, so callers handle a single exception type, as with the other network methods
            // here.
            ResourceException excetpion = new ResourceException(e.getStatus());
            excetpion.setExtraErrorInfo(e.getExtraErrorInfo());
            throw excetpion;
        }
        return userInfo;
    }

    /**
     * 获取登陆时间
     * @return 上次登陆时间
     */
    public long getLoginTime() {
        return mLoginTime;
    }

    /**
     * 设置登陆之间
     * @param loginTime 登陆时间
     */
    public void setLoginTime(long loginTime) {
        this.mLoginTime = loginTime;
    }

    /**
     * 获取Mac Token
     * @return Mac Token
     */
    public MacToken getMacToken() {
        return mMacToken;
    }

    /**
     * 设置Mac Token
     * @param token macToken
     */
    public void setMacToken(MacToken token) {
        mMacToken = token;
    }

    @Override
    public long getAccountId() {
        return getUserId();
    }


    @Override
    public AccountInfo getAccountInfo(boolean isUseCache)
            throws ResourceException {
        // The flag is passed straight through as getUserInfo's isForceNet argument, so true forces
        // a network read.
        return getUserInfo(isUseCache);
    }

    /**
     * 更新手机号码信息
     * @param newMobile 4 新手机号
     * @param verifyCode 6 验证码
     * @param countryCode 国家代码
     * @throws ResourceException 异常
     */
    public void updateMobile(String newMobile, String verifyCode, String countryCode) throws ResourceException {
        final String urlFormat = UcUri.HTTP_CONFIG_VALUE_UC_BASE_URL +
                "person_accounts/${account_id}/mobile";

        ClientResource cr = new ClientResource(urlFormat);
        // The same authentication-type header, value "1", is added on every account request in
        // this class.
        cr.addHeader("UCMafAuthenticationTypeKey",
                String.valueOf(1));
        // Fills the ${account_id} placeholder in the URL with the current user id, so the id must
        // be set before this call.
        cr.bindArgument("account_id", mUserId);
        // 最新手机号
        cr.addField("new_mobile", newMobile);
        // 验证码
        cr.addField("sms_code", verifyCode);
        // 国家代码
        cr.addField("country_code", countryCode);

        // getSessionId may itself POST to the sessions resource if no session is cached yet, so
        // this must run off the main thread.
        cr.addField("session_id", getSessionId());
        // With resend set to true, a UC/INVALID_SESSION_ID reply triggers a session refresh, and
        // the request is sent once more with the new id.
        addSessionInterceptorToClientResource(cr, true);

        cr.put();
    }

    /**
     * 修改密码
     *
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     * @throws ResourceException 异常
     */
    public void updatePassword(String oldPwd, String newPwd)
            throws ResourceException {
        // Both passwords are checked before any session or network work, so empty input fails fast
        // with IllegalArgumentException.
        if (TextUtils.isEmpty(oldPwd))
            throw new IllegalArgumentException("旧密码不可为空");
        if (TextUtils.isEmpty(newPwd))
            throw new IllegalArgumentException("新密码不可为空");
        String urlFormat = UcUri.HTTP_CONFIG_VALUE_UC_BASE_URL
                + "person_accounts/${account_id}/password/" +
                "actions/modify ";
        ClientResource cr = new ClientResource(urlFormat);
        cr.addHeader("UCMafAuthenticationTypeKey",
                String.valueOf(1));
        cr.bindArgument("account_id", this.mUserId);
        // Each password is first hashed by UCUtil.encryptMD5WithSalt and then DES-encrypted with
        // the session key, so the same session must supply both the key here and the session_id
        // field below.
        cr.addField("old_password", DesUtil.encryptNoException(
                getSessionKey(), UCUtil.encryptMD5WithSalt(oldPwd)));
        cr.addField("new_password",
                DesUtil.encryptNoException(getSessionKey(),
                        UCUtil.encryptMD5WithSalt(newPwd)));
        cr.addField("session_id", getSessionId());
        addSessionInterceptorToClientResource(cr, true);
        // The server answers with a fresh LoginResult, which is read here rather than discarded.
        LoginResult loginResult = cr.put(LoginResult.class);

        UCAuthenticationManager manager = UCAuthenticationManager.getInstance();
        // The reply is passed to the manager's convertLoginResultToCurUser, so the manager's
        // current user is updated from the new login data.
        manager.convertLoginResultToCurUser(loginResult);
    }

    /**
     * 更新用户名
     *
     * @param userName 用户名
     * @throws ResourceException 异常
     */
    public void updateUserName(String userName) throws ResourceException {
        // The name is checked before the PATCH request is built.
        if (TextUtils.isEmpty(userName)) {
            throw new IllegalArgumentException("用户名不可为空");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_name", userName);
        // The PATCH result is not used here; the forced getUserInfo that follows reloads the
        // profile from the server and refreshes the cache.
        updateUserInfo(map);
        // 获取最新的用户信息，并更新缓存
        getUserInfo(true);
    }

    /**
     * 更新用户昵称
     *
     * @param nickname 用户名
     * @throws ResourceException 异常
     */
    public void updateNickName(@NonNull String nickname) throws ResourceException {
        if (TextUtils.isEmpty(nickname)) {
            throw new IllegalArgumentException("用户昵称不可为空");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("nick_name", nickname);
        // Same flow as updateUserName: a single-key PATCH body, then a forced network read to
        // refresh the cache.
        updateUserInfo(map);
        // 获取最新的用户信息，并更新缓存
        getUserInfo(true);
    }

    /**
     * Sends the given JSON text as the whole PATCH body to the account resource and parses the
     * reply as a User.
     */
    private User updateUserInfo(String args) throws ResourceException {
        String urlFormat = UcUri.HTTP_CONFIG_VALUE_UC_BASE_URL
                + "person_accounts/${account_id}";
        ClientResource cr = new ClientResource(urlFormat);
        cr.addHeader("UCMafAuthenticationTypeKey",
                String.valueOf(1));
        cr.bindArgument("account_id", this.mUserId);
        cr.addField(args);
        return cr.patch(User.class);
    }

    /**
     * Serialises the map with the shared Jackson mapper; for example {nick_name=Tom} becomes
     * {"nick_name":"Tom"}. If serialisation fails, the error is logged, no request is sent, and
     * null is returned.
     */
    private User updateUserInfo(Map<String, Object> params) throws ResourceException {
        User result = null;
        try {
            String userJson = Json2Std.getObectMapper().writeValueAsString(params);
            result = updateUserInfo(userJson);
        } catch (JsonProcessingException ex) {
            Logger.e(TAG, "updateUserInfo:" + ex.getMessage());
        }
        return result;
    }

    /**
     * 绑定邮箱
     *
     * @param newEmail 新邮箱
     * @throws ResourceException 异常
     */
    @WorkerThread
    public void bindEmail(String newEmail) throws ResourceException {

        final String urlFormat = UcUri.HTTP_CONFIG_VALUE_UC_BASE_URL + "person_accounts/${account_id}/email";
        ClientResource clientResource = new ClientResource(urlFormat);
        clientResource.addHeader("UCMafAuthenticationTypeKey", String.valueOf(1));
        clientResource.bindArgument("account_id", mUserId);
        // The verification mode is sent as the string "1", alongside the session id and the new
        // address.
        clientResource.addField("email_verification_mode", String.valueOf(1));
        clientResource.addField("session_id", this.getSessionId());
        clientResource.addField("new_email", newEmail);
        addSessionInterceptorToClientResource(clientResource, true);
        clientResource.put();
    }

    /**
     * 解除邮箱绑定
     *
     * @throws ResourceException
     */
    @WorkerThread
    public void unbindEmail() throws ResourceException {

        // Unbinding is a DELETE on the same email resource used by bindEmail, and it sends no
        // session id or session interceptor.
        final String urlFormat = UcUri.HTTP_CONFIG_VALUE_UC_BASE_URL + "person_accounts/${account_id}/email";
        ClientResource clientResource = new ClientResource(urlFormat);
        clientResource.addHeader("UCMafAuthenticationTypeKey",
                String.valueOf(1));
        clientResource.bindArgument("account_id", mUserId);
        clientResource.delete();
    }

    /**
     * 解除第三方用户绑定
     *
     * @param appId       应用id
     * @param sourcePlat  平台id
     * @param openId      open id
     * @throws ResourceException 异常
     */
    @WorkerThread
    public void unbindThirdUser(@NonNull String appId, @NonNull String sourcePlat, String openId)
            throws ResourceException
    {
        // Only sourcePlat is checked; appId and openId are put into the query placeholders as
        // given.
        if (TextUtils.isEmpty(sourcePlat))
            throw new IllegalArgumentException("第三方平台不可为空");
        final String urlFormat = UcUri.HTTP_CONFIG_VALUE_UC_BASE_URL
                + "person_accounts/${account_id}/third_accounts?app_id=${app_id}&source_plat=${source_plat}&open_id=${open_id}";
        ClientResource clientResource = new ClientResource(urlFormat);
        clientResource.addHeader("UCMafAuthenticationTypeKey",
                String.valueOf(1));
        clientResource.bindArgument("account_id", mUserId);
        clientResource.bindArgument("app_id", appId);
        clientResource.bindArgument("source_plat", sourcePlat);
        clientResource.bindArgument("open_id", openId);
        clientResource.delete();
    }

    /**
     * Returns the raw response body text of the third-party account list, unparsed, leaving JSON
     * handling to the caller.
     */
    @WorkerThread
    public String getThirdUsers() throws ResourceException {

        final String urlFormat = UcUri.HTTP_CONFIG_VALUE_UC_BASE_URL + "person_accounts/${account_id}/third_accounts";
        ClientResource clientResource = new ClientResource(urlFormat);
        clientResource.addHeader("UCMafAuthenticationTypeKey",
                String.valueOf(1));
        clientResource.bindArgument("account_id", mUserId);
        String json = clientResource.get();
        return json;
    }

    /**
     * 绑定第三方平台账号
     *
     * @param openId      open id
     * @param appId       app id
     * @param sourcePlat  平台id
     * @param accessToken access token
     * @param otherInfo   其他信息
     * @throws ResourceException 异常
     */
    @WorkerThread
    public void bindThirdPlatform(String openId, String appId, String sourcePlat,
                                  String accessToken, Map<String, Object> otherInfo)
            throws ResourceException {
        // Starts from the map UCUtil builds from otherInfo, then puts the four fixed keys, so any
        // entries in otherInfo with the same names are overwritten.
        Map<String, Object> values = UCUtil.getStringObjectMap(otherInfo);
        values.put("open_id", openId);
        values.put("app_id", appId);
        values.put("source_plat", sourcePlat);
        values.put("third_access_token", accessToken);

        final String urlFormat = UcUri.HTTP_CONFIG_VALUE_UC_BASE_URL + "person_accounts/${account_id}/third_accounts ";
        ClientResource cr = new ClientResource(urlFormat);
        cr.addHeader("UCMafAuthenticationTypeKey", String.valueOf(1));
        cr.bindArgument("account_id", mUserId);
        // The whole map is serialised into one JSON body for the POST.
        cr.addField(UCUtil.getJsonString(values));

        cr.post();
    }

    /**
     * 获取 Login Token
     *
     * @return Token字符串，包含了 Mac授权 和 evt（用户id）
     *
     * */
    public String getLoginToken() {
        // The result is "" when there is no MAC token, when no authorization string is produced,
        // or when JSON handling or encryption fails; otherwise it is the encrypted JSON.
        Log.i(TAG, "getLoginToken");
        String loginToken = "";

        if (getMacToken() != null) {

            String accessToken = getMacToken().getAccessToken();

            // The clone URL embeds the access token; the resource built from it is used only to
            // work out the host and URI that the MAC is computed for, and it is never sent.
            final String urlFormat = UcUri.HTTP_CONFIG_VALUE_UC_BASE_URL + UcUri.API_MODEL_TOKEN +
                    "/" + accessToken + "/actions/clone";

            ClientResource cr = new ClientResource(urlFormat);
            IRequestDelegate pDelegate = new RequestDelegateImpl(cr, 1);
            // The MAC authorization is computed for a POST to that URI, with no headers, using the
            // manager's current login result.
            String strMACAuthorization = UCAuthenticationManager.getInstance().getAuthorization(
                    pDelegate.getHost(),
                    pDelegate.getURI(),
                    "POST",
                    null,
                    UCAuthenticationManager.getInstance().getCurrentLoginResult());
            // 构造json字符串
            try {
                if (!TextUtils.isEmpty(strMACAuthorization)) {

                    // The authorization string is parsed as a JSON object, and account_id is added
                    // so the token carries the user id before DesUtil encrypts it.
                    JSONObject jsonObject = new JSONObject(strMACAuthorization);
                    jsonObject.put("account_id", mUserId);
                    loginToken = jsonObject.toString();
                    // 加密
                    loginToken = DesUtil.encrypt(jsonObject.toString());

                }
            } catch (JSONException | InvalidKeyException | NoSuchAlgorithmException | IllegalBlockSizeException
                    | BadPaddingException | NoSuchPaddingException | InvalidKeySpecException e) {
                // Any JSON or crypto failure is logged, and the token is left as "".
                Logger.w(TAG, "getLoginToken:" + e.getMessage());
            }
        }

        Log.i(TAG, "getLoginToken empty:" + TextUtils.isEmpty(loginToken));
        return loginToken;
    }


    //请求UC标准接口需要的参数
    private String getSessionId() throws ResourceException {
        // Both session helpers call SessionManager.getSession(), which returns the cached session
        // or fetches one over the network when none is held.
        return SessionManager.getInstance().getSession().getSessionId();
    }

    private String getSessionKey() throws ResourceException {
        return SessionManager.getInstance().getSession().getSessionKey();
    }

    /**
     * Delegates to SessionManager so every session-bearing request here gets the same
     * retry-on-invalid-session interceptor.
     */
    private void addSessionInterceptorToClientResource(ClientResource cr, boolean bind) {
        SessionManager.getInstance().addSessionInterceptorToClientResource(cr, bind);
    }
}
