/*
 * Wraps the person-account REST endpoints for one account. Each public method that sends a request
 * builds a ClientResource from a URL template, fills its ${...} placeholders with bindArgument,
 * adds headers and an optional field map as the body, and issues one GET, POST, PUT, PATCH or
 * DELETE. Most methods add the person auth header through AuthUtil and the account-type header
 * through addPersonAccountTypeToHeader. The password, mobile and email flows read the current
 * session from the SessionManager taken at construction, send its session_id, and register a
 * session interceptor on the request. Every ResourceException caught is logged and rethrown as the
 * NdUcSdkException that ExceptionUtil builds from it.
 */
package com.nd.uc.account.internal.net;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.SessionManager;
import com.nd.uc.account.internal.bean.entity.ApplicationItemInternal;
import com.nd.uc.account.internal.bean.entity.ThirdAccountInternal;
import com.nd.uc.account.internal.bean.entity.UserInternal;
import com.nd.uc.account.internal.bean.request.ParamList;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.bean.response.org.ResponseApplicationItemList;
import com.nd.uc.account.internal.bean.response.org.ResponseNodePathList;
import com.nd.uc.account.internal.bean.response.org.ResponseUserList;
import com.nd.uc.account.internal.bean.response.person.BindThirdAccountResponse;
import com.nd.uc.account.internal.bean.response.person.PersonInfoResponse;
import com.nd.uc.account.internal.bean.response.person.ThirdAccountsResponse;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.AuthUtil;
import com.nd.uc.account.internal.util.CollectionsUtil;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;
import com.nd.uc.account.internal.util.SecurityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonUserApiRepository {
    private static final String TAG = PersonUserApiRepository.class.getSimpleName();

    /**
     * URL templates: each ${name} part is replaced by bindArgument before the request is sent,
     * while ${BaseUrl} is never bound anywhere in this class.
     */
    private static final String API_PERSON_ACCOUNT = "${BaseUrl}/person_accounts/${account_id}";
    private static final String API_PERSON_ACCOUNT_PASSWORD = "${BaseUrl}/person_accounts/${account_id}/password/actions/modify";
    private static final String API_SEND_SMS_CODE = "${BaseUrl}/person_accounts/${account_id}/mobile/actions/send_sms_code";
    private static final String API_VALID_MOBILE_CODE = "${BaseUrl}/person_accounts/${account_id}/mobile/actions/valid";
    private static final String API_PERSON_ACCOUNT_MOBILE = "${BaseUrl}/person_accounts/${account_id}/mobile";
    private static final String API_PERSON_ACCOUNT_EMAIL = "${BaseUrl}/person_accounts/${account_id}/email";
    /**
     * A relative path with no ${BaseUrl}: bindThirdAccount prefixes it with the proxy host chosen
     * for the given source platform.
     */
    private static final String API_PERSON_ACCOUNT_THIRD_ACCOUNT_BIND = "/client/person_accounts/${account_id}/third_accounts/actions/bind";
    private static final String API_PERSON_ACCOUNT_THIRD_ACCOUNT = "${BaseUrl}/person_accounts/${account_id}/third_accounts?app_id=${app_id}&source_plat=${source_plat}&open_id=${open_id}";
    private static final String API_PERSON_ACCOUNT_THIRD_ACCOUNTS = "${BaseUrl}/person_accounts/${account_id}/third_accounts";
    private static final String API_GET_NODE_PATH = "${BaseUrl}/users/actions/ancestor_nodes?account_id=${account_id}";
    /**
     * The query names $offset and $limit keep a literal dollar sign and only the ${...} parts are
     * substituted, so offset 20 and limit 10 give $offset=20&$limit=10.
     */
    private static final String API_GET_ASSOCIATE_USERS = "${BaseUrl}/person_accounts/${account_id}/binded/users?&is_filter=${is_filter}&$offset=${offset}&$limit=${limit}";
    private static final String API_PERSON_ACCOUNT_APPLICATION_GET_QUERY = "${BaseUrl}/person_accounts/${account_id}/applications?apply_status=${apply_status}&$offset=${offset}&$limit=${limit}";
    private static final String API_PERSON_ACCOUNT_APPLICATION_POST_QUERY = "${BaseUrl}/person_accounts/${account_id}/applications/actions/query";

    /**
     * Source of the session id and session key used by the password, mobile and email calls, and
     * the object that attaches session interceptors to requests.
     */
    private final SessionManager mSessionManager;

    public PersonUserApiRepository() {
        // Resolved once from the NdUcDagger component, so every later session lookup in this
        // instance goes through this same manager.
        mSessionManager = NdUcDagger.instance.getNdUcCmp().getSessionManager();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查看当前用户基本信息(Get /person_accounts/{account_id})
     *
     * @param accountId 用户ID
     */
    public PersonInfoResponse getCurrentUserInfo(long accountId) throws NdUcSdkException {
        // The account id fills the path, so account 1001 gives .../person_accounts/1001, and the
        // parsed PersonInfoResponse is returned as get produced it.
        ClientResource cr = new ClientResource(API_PERSON_ACCOUNT);
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        addPersonAccountTypeToHeader(cr);
        PersonInfoResponse response = null;
        try {
            response = cr.get(PersonInfoResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
        return response;
    }

    /**
     * 更新用户信息
     *
     * @param accountId 用户ID
     * @param params    用户信息
     */
    public void updateUserInfo(long accountId, Map<String, Object> params) throws NdUcSdkException {
    }

    /**
     * 更新密码(Put /person_accounts/{account_id}/password/actions/modify)
     *
     * @param accountId   用户id
     * @param oldPassword 老密码
     * @param newPassword 新密码
     */
    public LoginResponse updatePassword(long accountId, String oldPassword, String newPassword) throws NdUcSdkException {
        ClientResource cr = new ClientResource(API_PERSON_ACCOUNT_PASSWORD);
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        Map<String, Object> param = new HashMap<>();
        // Each password is first hashed with salted MD5 and then DES-encrypted with the current
        // session key, and the id of that session goes into the same body.
        param.put("old_password", getDesAndMdsEncrypResult(getSessionKey(), oldPassword));
        param.put("new_password", getDesAndMdsEncrypResult(getSessionKey(), newPassword));
        param.put("session_id", getSessionId());
        addPersonAccountTypeToHeader(cr);
        cr.addField((Object) param);
        // Registered with resendRequest false, as in updateMobile, the other method whose body
        // holds session-key-encrypted passwords, while the SMS, mobile-check and email calls pass
        // true.
        addSessionInterceptor(cr, false);
        LoginResponse response = null;
        try {
            // The PUT answers with a LoginResponse, which is returned to the caller unchanged.
            response = cr.put(LoginResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
        return response;
    }

    /**
     * 更新用户昵称
     *
     * @param accountId 用户ID
     * @param param     更新参数
     */
    public void updateNickName(long accountId, Map<String, Object> param) throws NdUcSdkException {
        // Uses the same account URL as getCurrentUserInfo but sends a PATCH whose body is the
        // caller's map as given, and returns nothing from the response.
        ClientResource cr = new ClientResource(API_PERSON_ACCOUNT);
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        cr.addField((Object) param);
        addPersonAccountTypeToHeader(cr);
        try {
            cr.patch();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 修改手机，绑定手机，新手机发送短信验证码
     *
     * @param accountId    用户id
     * @param identifyCode 验证码
     */
    public void sendSmsCodeToMobile(long accountId, String identifyCode) throws NdUcSdkException {
        ClientResource cr = new ClientResource(API_SEND_SMS_CODE);
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        Map<String, Object> param = new HashMap<>();
        // The caller's identify_code and the current session id make up the body, and the
        // interceptor below is added with resendRequest true.
        param.put("identify_code", identifyCode);
        param.put("session_id", getSessionId());
        cr.addField((Object) param);
        addPersonAccountTypeToHeader(cr);
        addSessionInterceptor(cr, true);
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 验证旧手机(Post /person_accounts/{account_id}/mobile/actions/valid)
     *
     * @param accountId 用户ID
     */
    public void checkMobile(long accountId, String smsCode) throws NdUcSdkException {
        ClientResource cr = new ClientResource(API_VALID_MOBILE_CODE);
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        Map<String, Object> param = new HashMap<>();
        // The SMS code for the current mobile is sent with the current session id, and the
        // interceptor is added with resendRequest true.
        param.put("sms_code", smsCode);
        param.put("session_id", getSessionId());
        cr.addField((Object) param);
        addPersonAccountTypeToHeader(cr);
        addSessionInterceptor(cr, true);
        try {
            cr.post();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 重置或绑定手机号码(Put /person_accounts/{account_id}/mobile)
     *
     * @param accountId   用户ID
     * @param newMobile   新手机号
     * @param smsCode     验证码
     * @param countryCode 新手机国家编码
     * @param newPassword 新密码
     */
    public void updateMobile(long accountId, String newMobile, String smsCode, String countryCode, String newPassword) throws NdUcSdkException {
        ClientResource cr = new ClientResource(API_PERSON_ACCOUNT_MOBILE);
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        Map<String, Object> param = new HashMap<>();
        param.put("new_mobile", newMobile);
        param.put("sms_code", smsCode);
        param.put("country_code", countryCode);
        // TextUtils.isEmpty treats null and "" alike, so in both cases new_password is left out
        // and only the mobile is changed; otherwise the password is hashed and encrypted exactly
        // as in updatePassword.
        if (!TextUtils.isEmpty(newPassword)) {
            param.put("new_password", getDesAndMdsEncrypResult(getSessionKey(), newPassword));
        }
        param.put("session_id", getSessionId());
        cr.addField((Object) param);
        addPersonAccountTypeToHeader(cr);
        addSessionInterceptor(cr, false);
        try {
            cr.put();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 解绑邮箱(Delete /person_accounts/{account_id}/email)
     *
     * @param accountId 用户ID
     */
    public void unbindEmail(long accountId) throws NdUcSdkException {
        // A DELETE on the email path with no body; only the account id and headers are sent.
        ClientResource cr = new ClientResource(API_PERSON_ACCOUNT_EMAIL);
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        addPersonAccountTypeToHeader(cr);
        try {
            cr.delete();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 修改或绑定邮箱(put /person_accounts/{account_id}/email)
     *
     * @param accountId             用户ID
     * @param emailVerificationMode 是发送邮箱验证还是绑定邮件
     * @param emailCode             邮箱认证码
     * @param newEmail              新邮箱
     * @param otherParams           可变参数
     */
    public void updateEmail(long accountId, int emailVerificationMode, String emailCode, String newEmail,
                            Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource cr = new ClientResource(API_PERSON_ACCOUNT_EMAIL);
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        Map<String, Object> param = new HashMap<>();
        // The mode is put into the body as an int, next to the code, the new address and the
        // current session id.
        param.put("email_verification_mode", emailVerificationMode);
        param.put("email_code", emailCode);
        param.put("new_email", newEmail);
        param.put("session_id", getSessionId());
        // lang falls back to zh_cn when otherParams has no lang entry.
        param.put("lang", ParamUtil.getString(otherParams, "lang", "zh_cn"));
        cr.addField((Object) param);
        addPersonAccountTypeToHeader(cr);
        addSessionInterceptor(cr, true);
        try {
            cr.put();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 绑定第三方账号
     *
     * @param accountId   用户ID
     * @param openId      第三方开放账号ID
     * @param appId       第三方应用ID
     * @param sourcePlat  第三方平台ID
     * @param accessToken 第三方令牌
     */
    public BindThirdAccountResponse bindThirdAccount(long accountId, String openId, String appId, String sourcePlat,
                                                     String accessToken) throws NdUcSdkException {
        // The host comes from the other API repository per source platform and is joined to the
        // relative bind path, so this request does not use ${BaseUrl}.
        String url = NdUcDagger.instance.getApiRepositoryCmp().getOtherApiRepository()
                .getThirdProxyHost(sourcePlat) + API_PERSON_ACCOUNT_THIRD_ACCOUNT_BIND;
        ClientResource cr = new ClientResource(url);
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        Map<String, Object> param = new HashMap<>();
        // sourcePlat only selects the host above; it is not sent in the body.
        param.put("open_id", openId);
        param.put("third_plat_app_id", appId);
        param.put("third_access_token", accessToken);
        cr.addField((Object) param);
        addPersonAccountTypeToHeader(cr);
        try {
            return cr.post(BindThirdAccountResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 解绑第三方账号
     *
     * @param accountId   用户ID
     * @param openId      第三方开放账号ID
     * @param appId       第三方应用ID
     * @param sourcePlat  第三方平台ID
     */
    public void unbindThirdAccount(long accountId, String openId, String appId, String sourcePlat)
            throws NdUcSdkException {
        // All four values are query placeholders in the template and are bound in one call from
        // the map, and the DELETE carries no body.
        ClientResource cr = new ClientResource(API_PERSON_ACCOUNT_THIRD_ACCOUNT);
        AuthUtil.addPersonAuthHeader(cr);
        Map<String, Object> bindParam = new HashMap<>();
        bindParam.put("account_id", accountId);
        bindParam.put("app_id", appId);
        bindParam.put("source_plat", sourcePlat);
        bindParam.put("open_id", openId);
        cr.bindArgument(bindParam);
        addPersonAccountTypeToHeader(cr);
        try {
            cr.delete();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 获取绑定的第三方账号
     */
    public List<ThirdAccountInternal> getBoundThirdAccounts(long accountId) throws NdUcSdkException {
        ClientResource cr = new ClientResource(API_PERSON_ACCOUNT_THIRD_ACCOUNTS);
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        addPersonAccountTypeToHeader(cr);
        try {
            ThirdAccountsResponse thirdAccountsResponse = cr.get(ThirdAccountsResponse.class);
            // A new list is always returned, empty when the response is null or its items are
            // empty, so callers never receive the response's own list.
            List<ThirdAccountInternal> result = new ArrayList<>();
            if (thirdAccountsResponse != null && !CollectionsUtil.isEmpty(thirdAccountsResponse.getItems())) {
                result.addAll(thirdAccountsResponse.getItems());
            }
            return result;
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 获取用户所有父级节点部门信息
     *
     * @param accountId 用户ID
     */
    public ResponseNodePathList getNodePaths(long accountId) throws NdUcSdkException {
        ClientResource cr = new ClientResource(API_GET_NODE_PATH);
        AuthUtil.addPersonAuthHeader(cr);
        // Here account_id fills a query parameter rather than a path segment.
        cr.bindArgument("account_id", accountId);
        addPersonAccountTypeToHeader(cr);
        try {
            return cr.get(ResponseNodePathList.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * ID用户关联人员
     */
    public List<UserInternal> getAssociateUsers(long accountId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource cr = new ClientResource(API_GET_ASSOCIATE_USERS);
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        // is_filter defaults to true when otherParams has no is_filter entry.
        cr.bindArgument("is_filter", ParamUtil.getBoolean(otherParams, "is_filter", true));
        cr.bindArgument("offset", offset);
        cr.bindArgument("limit", limit);
        try {
            ResponseUserList response = cr.get(ResponseUserList.class);
            // A null response becomes an empty list; otherwise the response's own item list is
            // returned.
            return response == null ? new ArrayList<UserInternal>() : response.getItems();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 获取用户申请记录
     * @param accountId 帐号ID
     * @param applyStatus 申请状态
     * @param offset 偏移量
     * @param limit 每页大小
     */
    public List<ApplicationItemInternal> getApplicationItems(long accountId, int applyStatus, int offset, int limit) throws NdUcSdkException {
        // The apply status and paging values all go into the query string of a GET.
        ClientResource cr = new ClientResource(API_PERSON_ACCOUNT_APPLICATION_GET_QUERY);
        cr.bindArgument("account_id", accountId);
        cr.bindArgument("apply_status", applyStatus);
        cr.bindArgument("offset", offset);
        cr.bindArgument("limit", limit);
        try {
            ResponseApplicationItemList response = cr.get(ResponseApplicationItemList.class);
            return response == null ? new ArrayList<ApplicationItemInternal>() : response.getItems();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 获取用户申请记录
     * @param accountId 帐号ID
     * @param ids 申请记录ID列表
     */
    public List<ApplicationItemInternal> getApplicationItems(long accountId, List<String> ids) throws NdUcSdkException {
        ClientResource cr = new ClientResource(API_PERSON_ACCOUNT_APPLICATION_POST_QUERY);
        cr.bindArgument("account_id", accountId);
        // The ids are wrapped in a ParamList that becomes the POST body, so this lookup by ids
        // uses the actions/query path instead of the GET query.
        ParamList<String> param = new ParamList<>(ids);
        cr.addField(param);
        try {
            ResponseApplicationItemList response = cr.post(ResponseApplicationItemList.class);
            return response == null ? new ArrayList<ApplicationItemInternal>() : response.getItems();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * Adds the header UCMafAuthenticationTypeKey with the value person, and most requests in this
     * class call it before being sent.
     */
    private void addPersonAccountTypeToHeader(ClientResource cr) {
        cr.addHeader("UCMafAuthenticationTypeKey", "person");
    }

    private String getDesEncrypResult(String key, String input) {
        return SecurityUtil.desEncryptNoException(key, String.valueOf(input));
    }

    /**
     * The order is fixed: the result is DES(key, saltedMD5(input)), so the plain input is never
     * what gets encrypted.
     */
    private String getDesAndMdsEncrypResult(String key, String input) {
        return SecurityUtil.desEncryptNoException(key, SecurityUtil.md5EncryptWithSalt(input));
    }

    /**
     * Both getters ask mSessionManager for the session on every call and may throw
     * NdUcSdkException, so updatePassword reads the session three times.
     */
    private String getSessionId() throws NdUcSdkException {
        return mSessionManager.getSession().getSessionId();
    }

    private String getSessionKey() throws NdUcSdkException {
        return mSessionManager.getSession().getSessionKey();
    }

    /**
     * Passes the resend flag straight to the session manager, which attaches its interceptor to
     * this request.
     */
    private void addSessionInterceptor(ClientResource cr, boolean resendRequest) {
        this.mSessionManager.addSessionInterceptorToClientResource(cr, resendRequest);
    }
}
