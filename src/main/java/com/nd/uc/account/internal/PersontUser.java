/*
 * Serves the current user as a personal account: every profile, credential, contact,
 * third-party-binding and listing operation forwards to PersonUserApiRepository with the id from
 * getCurrentUserId(). The constructor injects that repository right after the superclass is set
 * up, so it must finish before any other method runs. Profile data is copied field by field from
 * the server response into a CurrentUserInfoInternal. List results are copied into fresh
 * ArrayLists. A password change also feeds the server's login response back to the shared
 * AuthenticationManager.
 */
package com.nd.uc.account.internal;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.android.common.urlfactory.image.Utils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.NodePath;
import com.nd.uc.account.bean.ThirdAccount;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.internal.bean.entity.CurrentUserInfoInternal;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.bean.response.org.ResponseNodePathList;
import com.nd.uc.account.internal.bean.response.person.PersonInfoResponse;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.cmp.DaggerPersonUserCmp;
import com.nd.uc.account.internal.net.PersonUserApiRepository;
import com.nd.uc.account.internal.util.CollectionsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Account type "person" is reported through getAccountType(), and every request is keyed by the id
 * the superclass resolves from the constructor's accountId.
 */
public class PersontUser extends CurrentUser {
    /**
     * Set by the injection in the constructor; every network-backed method below dereferences it,
     * so it is non-null only after construction completes.
     */
    @Inject
    PersonUserApiRepository mPersonUserApiRepository;

    @Override
    public void updateUserInfo(Map<String, Object> params) throws NdUcSdkException {
    }

    public PersontUser(long accountId) {
        super(accountId);
        // Injection runs after super(accountId) so getCurrentUserId() is usable. The component
        // reuses the process-wide ApiRepositoryCmp, so the repository comes from the same graph as
        // other managers.
        DaggerPersonUserCmp.builder().apiRepositoryCmp(NdUcDagger.instance.getApiRepositoryCmp()).build().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAccountType() {
        return "person";
    }

    @Override
    public CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException {
        // One network round trip; a failure surfaces as NdUcSdkException from the repository and
        // no partial result is built.
        PersonInfoResponse info = mPersonUserApiRepository.getCurrentUserInfo(getCurrentUserId());
        CurrentUserInfoInternal internal = new CurrentUserInfoInternal();
        internal.setCurrentUserId(info.getAccountId());
        internal.setEmail(info.getEmail());
        internal.setEmailStatus(info.getEmailStatus());
        String mobile = info.getMobile();
        internal.setMobile(mobile);
        // Mobile status is not read from the response but derived locally: 1 when a mobile number
        // is present, 0 when it is null or "". For example, mobile "13800000000" gives 1 and
        // mobile "" gives 0.
        int mobileStatus = 1;
        if (TextUtils.isEmpty(mobile)) {
            mobileStatus = 0;
        }
        internal.setMobileStatus(mobileStatus);
        internal.setBirthday(info.getBirthday());
        internal.setCountryCode(info.getCountryCode());
        internal.setGender(info.getGender());
        internal.setIdCard(info.getIdCard());
        internal.setNickName(info.getNickName());
        internal.setNickNamePinyin(info.getNickNamePinyin());
        internal.setPassport(info.getPassport());
        internal.setRealName(info.getRealName());
        internal.setRealNamePinyin(info.getRealNamePinyin());
        internal.setRealNamePy(info.getRealNamePy());
        internal.setExtInfo(info.getExtInfo());

        return internal;
    }

    @NonNull
    @Override
    public CurrentUserInfo getCurrentUserInfo(Map<String, Object> otherParams) throws NdUcSdkException {
        // otherParams is ignored; the result is identical to the no-argument overload.
        return getCurrentUserInfo();
    }

    @Override
    public void updatePassword(String oldPwd, String newPwd) throws NdUcSdkException {
        // The server answers a password change with a LoginResponse, not a plain acknowledgement.
        LoginResponse response = mPersonUserApiRepository.updatePassword(getCurrentUserId(), oldPwd, newPwd);
        // Passing that response to updateCurrentUser refreshes the shared current-user state from
        // it; skipping this step would leave that state built from the login made before the
        // change.
        AuthenticationManager authenticationManager = NdUcDagger.instance.getNdUcCmp().getAuthenticationManager();
        authenticationManager.updateCurrentUser(response);
    }

    @Override
    public void updateNickName(String nickName) throws NdUcSdkException {
        Map<String, Object> param = new HashMap<>();
        param.put("nick_name", nickName);
        mPersonUserApiRepository.updateNickName(getCurrentUserId(), param);
    }

    @Override
    public void updateUserName(String userName) throws NdUcSdkException {
        // The new name travels as a one-entry map under the key "user_name", sent with the current
        // user id through the repository's updateNickName call.
        Map<String, Object> param = new HashMap<>();
        param.put("user_name", userName);
        mPersonUserApiRepository.updateNickName(getCurrentUserId(), param);
    }

    @Override
    public void sendSmsCodeToMobile(String identifyCode) throws NdUcSdkException {
        mPersonUserApiRepository.sendSmsCodeToMobile(getCurrentUserId(), identifyCode);
    }

    @Override
    public void checkMobile(String smsCode) throws NdUcSdkException {
        mPersonUserApiRepository.checkMobile(getCurrentUserId(), smsCode);
    }

    @Override
    public void updateMobile(String newMobile, String smsCode, String countryCode, String newPassword) throws NdUcSdkException {
        mPersonUserApiRepository.updateMobile(getCurrentUserId(), newMobile, smsCode, countryCode, newPassword);
    }

    @Override
    public void unbindEmail() throws NdUcSdkException {
        mPersonUserApiRepository.unbindEmail(getCurrentUserId());
    }

    @Override
    public void updateEmail(int emailVerificationMode, String emailCode, String newEmail, Map<String, Object> otherParams) throws NdUcSdkException {
        mPersonUserApiRepository.updateEmail(getCurrentUserId(), emailVerificationMode, emailCode, newEmail, otherParams);
    }

    @Override
    public void bindThirdAccount(String openId, String appId, String sourcePlat, String thirdAccessToken) throws NdUcSdkException {
        mPersonUserApiRepository.bindThirdAccount(getCurrentUserId(), openId, appId, sourcePlat, thirdAccessToken);
    }

    @Override
    public void unbindThirdAccount(String openId, String appId, String sourcePlat) throws NdUcSdkException {
        mPersonUserApiRepository.unbindThirdAccount(getCurrentUserId(), openId, appId, sourcePlat);
    }

    @Override
    public List<ThirdAccount> getBoundThirdAccounts() throws NdUcSdkException {
        // Copies the repository list into a new List<ThirdAccount>; the ArrayList constructor
        // throws NullPointerException if the repository returns null.
        return new ArrayList<>(mPersonUserApiRepository.getBoundThirdAccounts(getCurrentUserId()));
    }

    @Override
    public List<NodePath> getNodePaths() throws NdUcSdkException {
        List<NodePath> result = new ArrayList<>();
        ResponseNodePathList nodePathList = mPersonUserApiRepository.getNodePaths(getCurrentUserId());
        // Both a null response and an empty item list yield an empty list, so callers never
        // receive null here.
        if (nodePathList != null && !CollectionsUtil.isEmpty(nodePathList.getItems())) {
            result.addAll(nodePathList.getItems());
        }
        return result;
    }

    @Override
    public String getAvatarUrl(int size) {
        // Built locally with no request and no exception: base URL + "/person_accounts/" + id +
        // "/avatar_url?size=" + a size value chosen by Utils.getSizeFromWidth(size) + "&ext=" +
        // Utils.ext(). For id 42 the path part is "/person_accounts/42/avatar_url?size=…".
        String fullUrl = NdUcDagger.instance.getCommonCmp().getConfigurationParams().getBaseUrl() + "/person_accounts/"
                + getCurrentUserId() + "/avatar_url?size=" + Utils.getSizeFromWidth(size).getSize() + "&ext=" + Utils.ext();
        return fullUrl;
    }

    @Override
    public List<User> getAssociateUsers(int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        // offset and limit page the server-side list; the page is copied into a new List<User>.
        return new ArrayList<>(mPersonUserApiRepository.getAssociateUsers(getCurrentUserId(), offset, limit, otherParams));
    }

    @Override
    public List<ApplicationItem> getApplicationItems(int status, int offset, int limit) throws NdUcSdkException {
        return new ArrayList<>(mPersonUserApiRepository.getApplicationItems(getCurrentUserId(), status, offset, limit));
    }

    @Override
    public List<ApplicationItem> getApplicationItems(List<String> serviceIds) throws NdUcSdkException {
        // Lookup by service ids rather than by status and page; like the paged overload it returns
        // a fresh copy of the repository result.
        return new ArrayList<>(mPersonUserApiRepository.getApplicationItems(getCurrentUserId(), serviceIds));
    }


}
