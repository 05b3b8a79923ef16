/*
 * Represents a signed-in account of type "org" by building organisation behaviour on top of
 * CurrentUser. Profile reads go through the shared org manager from NdUcDagger. Writes such as
 * password, mobile, email and third-party bindings go to an injected OrgUserApiRepository, keyed
 * by the current user id. The constructor must inject that repository before any write method
 * runs. Profile reads also cache the organisation id in mOrgId for getOrgId to reuse, and password
 * changes pass the server's login response to the authentication manager.
 */
package com.nd.uc.account.internal;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.android.common.urlfactory.image.Utils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.ThirdAccount;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.internal.bean.entity.CurrentUserInfoInternal;
import com.nd.uc.account.internal.bean.entity.MacContent;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.cmp.DaggerOrgUserCmp;
import com.nd.uc.account.internal.net.OrgUserApiRepository;
import com.nd.uc.account.internal.util.JsonUtil;
import com.nd.uc.account.internal.util.ParamUtil;
import com.nd.uc.account.internal.util.SecurityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class OrgUser extends CurrentUser {

    private static final String TAG = OrgUser.class.getSimpleName();

    /**
     * Cached organisation id, where -1 means not yet known. getUserInfo fills it as a side effect
     * and getOrgId fills it lazily; it stays -1 whenever the lookup returns no user.
     */
    private long mOrgId = -1;

    @Inject
    OrgUserApiRepository mOrgUserApiRepository;

    public OrgUser(long accountId) {
        super(accountId);

        // Builds a component over the shared API repository component and injects
        // mOrgUserApiRepository. Every repository-backed method below depends on this having run
        // inside the constructor.
        DaggerOrgUserCmp.builder()
                .apiRepositoryCmp(NdUcDagger.instance.getApiRepositoryCmp())
                .build()
                .inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAccountType() {
        return "org";
    }

    @Override
    public CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException {
        // Always forces a network fetch; only the map overload lets a caller accept cached data.
        return getUserInfo(true);
    }

    @NonNull
    @Override
    public CurrentUserInfo getCurrentUserInfo(Map<String, Object> otherParams) throws NdUcSdkException {
        // A missing "force_net" entry defaults to true, so this matches the no-argument overload
        // unless the caller opts out.
        boolean forceNet = ParamUtil.getBoolean(otherParams, "force_net", true);
        return getUserInfo(forceNet);
    }

    /**
     * Copies the org manager's User into a CurrentUserInfoInternal field by field. When no user is
     * returned, the result is an empty object rather than null and mOrgId is left unchanged.
     */
    private CurrentUserInfo getUserInfo(boolean forceNet) throws NdUcSdkException {
        User user = NdUcDagger.instance
                .getIOrgManager()
                .getUserInfo(getCurrentUserId(), OtherParamsBuilder.create()
                        .withForceNet(forceNet)
                        .build());

        CurrentUserInfoInternal result = new CurrentUserInfoInternal();
        if (user != null) {
            // Refreshes the organisation id cache that getOrgId reads, so a later getOrgId call
            // needs no lookup.
            mOrgId = user.getOrgId();
            result.setCurrentUserId(user.getAccountId());
            result.setEmail(user.getEmail());
            result.setEmailStatus(user.getEmailStatus());
            String mobile = user.getMobile();
            result.setMobile(mobile);
            // Mobile status is derived rather than copied: 0 when the mobile is null or empty, 1
            // otherwise. For example, "" gives 0 and any non-empty number gives 1.
            result.setMobileStatus(TextUtils.isEmpty(mobile) ? 0 : 1);
            result.setBirthday(user.getBirthday());
            result.setCountryCode(user.getCountryCode());
            result.setGender(user.getGender());
            result.setIdCard(user.getIdCard());
            result.setNickName(user.getNickName());
            result.setNickNamePinyin(user.getNickNamePinyin());
            result.setPassport(user.getPassport());
            result.setRealName(user.getRealName());
            result.setRealNamePinyin(user.getRealNamePinyin());
            result.setRealNamePy(user.getRealNamePy());

            result.setAccountIdWithOrgUser(user.getAccountId());
            result.setOrgId(user.getOrgId());
            result.setOrgUserCode(user.getOrgUserCode());
            result.setOrgName(user.getOrgName());
            result.setExtInfo(user.getExtInfo());
            result.setExtByStandard(user.getExtByStandard());
        }
        return result;
    }

    public long getOrgId() throws NdUcSdkException {
        // The lock covers both the check and the load, so concurrent getOrgId callers do not both
        // fetch. A null user leaves the value at -1, so the next call tries again.
        synchronized (this) {
            if (mOrgId == -1) {
                User user = NdUcDagger.instance
                        .getIOrgManager()
                        .getUserInfo(getCurrentUserId(), null);
                if (user != null) {
                    mOrgId = user.getOrgId();
                }
            }
        }
        return mOrgId;
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword) throws NdUcSdkException {

        // The server answers the password change with a LoginResponse, which goes to the
        // authentication manager's updateCurrentUser. resetInitialPassword follows the same
        // request-then-update order.
        LoginResponse loginResponse = mOrgUserApiRepository.updatePassword(getCurrentUserId(), oldPassword,
                newPassword);
        // 更新 token
        NdUcDagger.instance
                .getNdUcCmp()
                .getAuthenticationManager()
                .updateCurrentUser(loginResponse);
    }

    @Override
    public void updateNickName(String nickName) throws NdUcSdkException {
        Map<String, Object> param = new HashMap<>();
        param.put("nick_name", nickName);
        mOrgUserApiRepository.updateNickName(getCurrentUserId(), param);
    }

    @Override
    public void updateUserName(String userName) throws NdUcSdkException {
        Map<String, Object> param = new HashMap<>();
        param.put("user_name", userName);
        mOrgUserApiRepository.updateNickName(getCurrentUserId(), param);
    }

    @Override
    public void sendSmsCodeToMobile(String identifyCode) throws NdUcSdkException {
        mOrgUserApiRepository.sendSmsCodeToMobile(getCurrentUserId(), identifyCode);
    }

    @Override
    public void checkMobile(String smsCode) throws NdUcSdkException {
        mOrgUserApiRepository.checkMobile(getCurrentUserId(), smsCode);
    }

    @Override
    public void updateMobile(String newMobile, String smsCode, String countryCode, String newPassword) throws NdUcSdkException {
        mOrgUserApiRepository.updateMobile(getCurrentUserId(), newMobile, smsCode, countryCode, newPassword);
    }

    @Override
    public void unbindEmail() throws NdUcSdkException {
        mOrgUserApiRepository.unbindEmail(getCurrentUserId());
    }

    @Override
    public void updateEmail(int verifyCodeMode, String verifyCode, String newEmail, Map<String, Object> otherParams) throws NdUcSdkException {
        mOrgUserApiRepository.updateEmail(getCurrentUserId(), verifyCodeMode, verifyCode, newEmail, otherParams);
    }

    @Override
    public void bindThirdAccount(String openId, String clientId, String source, String accessToken) throws NdUcSdkException {
        mOrgUserApiRepository.bindThirdAccount(getCurrentUserId(), openId, clientId, source, accessToken);
    }

    @Override
    public List<ThirdAccount> getBoundThirdAccounts() throws NdUcSdkException {
        // Returns a new ArrayList, so callers can change the list they receive without touching
        // the repository's result.
        return new ArrayList<>(mOrgUserApiRepository.getBoundThirdAccounts(getCurrentUserId()));
    }

    @Override
    public String getLoginToken() throws NdUcSdkException {
        // Builds the login token in three steps: compute MAC content for a POST to the clone
        // endpoint of the current MAC access token, add the user id to its JSON form, then
        // DES-encrypt that string through SecurityUtil.
        HttpSecurityHelper httpSecurityHelper = NdUcDagger.instance
                .getCommonCmp()
                .getHttpSecurityHelper();
        String macAccessToken = mMacToken.getAccessToken();
        String url = "${BaseUrl}/tokens/" + macAccessToken + "/actions/clone";
        // The delegate is only asked for host and URI, which feed the MAC computation; this method
        // does not execute it.
        IRequestDelegate requestDelegate = new RequestDelegateImpl(new ClientResource(url), 1);
        MacContent macContent = httpSecurityHelper.getMacContent(requestDelegate.getHost(), requestDelegate.getURI(), "POST", null, this);
        // Any JSON or encryption failure is rethrown wrapped in NdUcSdkException, so callers
        // handle a single exception type.
        try {
            JSONObject jsonTokenObject = new JSONObject(JsonUtil.obj2json(macContent));
            jsonTokenObject.put("user_id", getCurrentUserId());
            return SecurityUtil.desEncrypt(jsonTokenObject.toString());
        } catch (Exception e) {
            throw new NdUcSdkException(e);
        }
    }

    @Override
    public String getAvatarUrl(int avatarWidth) {
        // Builds the URL locally with no network call. It joins the configured base URL, the
        // /users/{mId}/avatar_url path, a size that Utils picks from the requested width, and the
        // extension value from Utils.
        String baseUrl = NdUcDagger.instance.getCommonCmp().getConfigurationParams().getBaseUrl();
        return baseUrl + "/users/" + mId + "/avatar_url"
                + "?size=" + Utils.getSizeFromWidth(avatarWidth).getSize()
                + "&ext=" + Utils.ext();
    }

    @Override
    public boolean isInitialPassword() throws NdUcSdkException {
        return mOrgUserApiRepository.isInitialPassword(mId);
    }

    @Override
    public void resetInitialPassword(String newPassword) throws NdUcSdkException {

        // As in updatePassword, the returned LoginResponse is passed to the authentication
        // manager's updateCurrentUser.
        LoginResponse loginResponse = mOrgUserApiRepository.resetInitialPassword(mId, newPassword);
        NdUcDagger.instance
                .getNdUcCmp()
                .getAuthenticationManager()
                .updateCurrentUser(loginResponse);
    }

    @Override
    public void updateUserInfo(Map<String, Object> params) throws NdUcSdkException {
        // Profile updates go through the org manager, the same component getUserInfo reads from,
        // rather than through mOrgUserApiRepository.
        NdUcDagger.instance
                .getIOrgManager()
                .updateUserInfo(getCurrentUserId(), params);
    }

}
