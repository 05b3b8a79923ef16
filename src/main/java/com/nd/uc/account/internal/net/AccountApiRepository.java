/*
 * Wraps account-related REST calls: password resets by SMS or email for personal and organization
 * accounts, sending a reset email, looking up public account info, querying suspension time and
 * checking an org user code's binding. Each method builds a ClientResource for one endpoint, adds
 * its fields, and sends it with put, post or get. A ResourceException is logged as a warning and
 * rethrown as NdUcSdkException. The reset and reset-email methods also read the current Session,
 * encrypt the sensitive value with its session key and send its session id in the same request.
 */
package com.nd.uc.account.internal.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.internal.SessionManager;
import com.nd.uc.account.internal.bean.entity.AccountPublicInfos;
import com.nd.uc.account.internal.bean.entity.UserInternal;
import com.nd.uc.account.internal.bean.response.account.AccountSuspendedTimeResponse;
import com.nd.uc.account.internal.bean.response.account.CheckOrgUserCodeMatchMobileResponse;
import com.nd.uc.account.internal.bean.response.auth.Session;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;
import com.nd.uc.account.internal.util.SecurityUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账号相关网络接口封装
 */

public class AccountApiRepository {
    private static final String TAG = AccountApiRepository.class.getSimpleName();

    /**
     * Resolved when the repository is constructed, so the NdUcDagger component must already be set
     * up before any instance is created.
     */
    private final SessionManager mSessionManager = NdUcDagger.instance.getNdUcCmp().getSessionManager();

    public AccountApiRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过手机重置密码
     */
    public void resetPasswordByMobile(String mobile, String smsCode, String newPassword, Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/password/actions/reset_by_sms_code");

        // This one Session supplies both the key used to encrypt new_password and the session_id
        // field sent with it.
        Session session = mSessionManager.getSession();

        cr.addField("mobile", mobile);
        cr.addField("sms_code", smsCode);
        // The new password passes through md5EncryptWithSalt and then desEncryptNoException with
        // the session key; only that result is sent, never the plain text.
        cr.addField("new_password", SecurityUtil.desEncryptNoException(session.getSessionKey(),
                SecurityUtil.md5EncryptWithSalt(newPassword)));
        cr.addField("session_id", session.getSessionId());
        // country_code falls back to "+86" when otherParams has no such entry.
        cr.addField("country_code", ParamUtil.getString(otherParams, "country_code", "+86"));

        try {
            cr.put();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            // Callers only see NdUcSdkException for request failures, after a warning has been
            // logged with the original message.
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 发送重置邮件接口
     */
    public void sendResetEmail(String email, int cipherStrength, Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/password/actions/send_reset_email");

        Session session = mSessionManager.getSession();

        // Here the email address itself is encrypted with the session key, while the reset methods
        // encrypt a salted hash of the password.
        cr.addField("email", SecurityUtil.desEncryptNoException(session.getSessionKey(),
                email));
        cr.addField("cipher_strength", String.valueOf(cipherStrength));
        // lang defaults to "zh_cn" when otherParams does not supply it.
        cr.addField("lang", ParamUtil.getString(otherParams, "lang", "zh_cn"));
        cr.addField("session_id", session.getSessionId());

        try {
            cr.put();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }


    /**
     * 账号，通过邮箱重置密码
     * 新密码做md5_salt加密
     */
    public void resetPasswordByEmail(@NonNull String email, @NonNull String emailCode,
                                     @NonNull String password) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/password/actions/reset_by_email");

        Session session = mSessionManager.getSession();

        // email_verification_mode is fixed at "0" here; the organization variant reads it from
        // otherParams instead.
        cr.addField("email_verification_mode", "0");
        cr.addField("email", email);
        cr.addField("email_code", emailCode);
        cr.addField("session_id", session.getSessionId());
        cr.addField("new_password", SecurityUtil.desEncryptNoException(session.getSessionKey(),
                SecurityUtil.md5EncryptWithSalt(password)));

        try {
            cr.put();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 通过登录凭证获取用户公开信息
     */
    public List<AccountPublicInfos.AccountPublicInfoInternal> getAccountPublicInfosByLoginCredentials(
            List<String> loginCredentialList) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/account_public_infos/actions/batch");

        try {
            JsonUtils.list2jsonStr(loginCredentialList);
            // Builds a body of the form {"login_credentials": [...]} from the list and hands that
            // JSON text to addField as a single argument.
            JSONArray jsonArray = new JSONArray(loginCredentialList);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_credentials", jsonArray);
            cr.addField(jsonObject.toString());
            AccountPublicInfos infos = cr.post(AccountPublicInfos.class);
            // A null response yields null, not an empty list, so callers must check for null.
            return null == infos ? null : infos.getItems();
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 获取该账户的剩余锁定时间
     *
     * @param loginCredential 操作手机号码或者邮箱帐号或公有云帐号
     * @return 锁定时间
     */
    public long getAccountSuspendedTime(String loginCredential) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/account_suspended_time/action/query");

        cr.addField("login_credential", loginCredential);

        try {
            AccountSuspendedTimeResponse response = cr.post(AccountSuspendedTimeResponse.class);

            // Returns 0 when the response is null; otherwise it returns the remaining suspended
            // time the server reports.
            return null == response ? 0 : response.getRemainSuspendedTime();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 重置组织内登陆密码(手机激活码)
     */
    public void resetOrgAccountPasswordByMobile(String orgUserCode, String orgCode, String mobile, String smsCode, String newPassword, Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/password/actions/reset_by_sms_code");

        Session session = mSessionManager.getSession();

        // Same flow as the personal SMS reset, with org_user_code and org_code added to identify
        // the organization account.
        cr.addField("org_user_code", orgUserCode);
        cr.addField("org_code", orgCode);
        cr.addField("country_code", ParamUtil.getString(otherParams, "country_code", "+86"));
        cr.addField("mobile", mobile);
        cr.addField("sms_code", smsCode);
        // Same hash-then-encrypt treatment as the personal reset, using the key of the Session
        // read above.
        cr.addField("new_password", SecurityUtil.desEncryptNoException(session.getSessionKey(),
                SecurityUtil.md5EncryptWithSalt(newPassword)));
        cr.addField("session_id", session.getSessionId());

        try {
            cr.put();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 重置组织内登陆密码(邮箱激活码)
     */
    public void resetOrgAccountPasswordByEmail(String orgUserCode, String orgCode, String email, String emailCode, String newPassword, Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/password/actions/reset_by_email");

        Session session = mSessionManager.getSession();

        cr.addField("org_user_code", orgUserCode);
        cr.addField("org_code", orgCode);
        cr.addField("email", email);
        cr.addField("email_code", emailCode);
        cr.addField("new_password", SecurityUtil.desEncryptNoException(session.getSessionKey(),
                SecurityUtil.md5EncryptWithSalt(newPassword)));
        // Reads email_verification_mode as an int defaulting to 0 and sends it as text; for
        // example, an entry of 1 becomes "1".
        cr.addField("email_verification_mode", "" + ParamUtil.getInt(otherParams, "email_verification_mode", 0));
        cr.addField("session_id", session.getSessionId());

        try {
            cr.put();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 检查organization code 是否和绑定的手机号匹配
     *
     * @param orgUserCode organization code
     * @param orgCode     机构代码
     * @param checkType   检验类型
     * @param credential  手机号或邮箱
     * @return true: 匹配，false：不匹配
     */
    public boolean checkOrgUserCodeMatchMobile(String orgUserCode, String orgCode, int checkType, String credential,
                                               Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/bind_relation/actions/check");

        cr.addField("org_user_code", orgUserCode);
        cr.addField("org_code", orgCode);
        // checkType is sent as its decimal text, for example 2 becomes "2".
        cr.addField("check_type", String.valueOf(checkType));
        cr.addField("bind_mobile_email", credential);
        cr.addField("country_code", ParamUtil.getString(otherParams, "country_code", "+86"));

        try {
            CheckOrgUserCodeMatchMobileResponse response =
                    cr.post(CheckOrgUserCodeMatchMobileResponse.class);

            // A null response counts as not bound and returns false.
            return null == response ? false : response.isBind();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 获取账户信息
     */
    public User getAccountPublicInfo(String loginName,Map<String, Object> otherParams) throws NdUcSdkException {
        // Both placeholders appear in the URL. login_name is always bound, but org_code is bound
        // only when otherParams holds a non-empty value.
        ClientResource cr = new ClientResource("${BaseUrl}/public/users?login_name=${login_name}&org_code=${org_code}");
        cr.bindArgument("login_name",loginName);
        String orgCode = ParamUtil.getString(otherParams, "org_code", "");
        if(!TextUtils.isEmpty(orgCode)) {
            cr.bindArgument("org_code",orgCode);
        }
        try {
            // The response is parsed as UserInternal and returned as the public User type.
            return cr.get(UserInternal.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }
}
