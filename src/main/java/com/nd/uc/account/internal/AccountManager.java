/*
 * Exposes account operations by forwarding each call to an AccountApiRepository taken from the
 * shared dependency graph at construction: password resets by mobile or email for personal and org
 * accounts, public-info lookups, suspension time and credential checks. The manager keeps no state
 * beyond that repository, so its methods need no particular call order. Exceptions raised by the
 * repository pass straight through to the caller.
 */
package com.nd.uc.account.internal;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.AccountPublicInfo;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.IAccountManager;
import com.nd.uc.account.internal.bean.entity.AccountPublicInfos;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.net.AccountApiRepository;
import com.nd.uc.account.internal.util.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountManager implements IAccountManager {

    /**
     * Fetched once in the constructor from NdUcDagger.instance, so that graph must be built before
     * this manager is created. Every public method depends on this field being set.
     */
    private AccountApiRepository mAccountApiRepository;

    public AccountManager() {
        mAccountApiRepository = NdUcDagger.instance.getApiRepositoryCmp().getAccountApiRepository();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void resetPasswordByMobile(@NonNull String mobile, @NonNull String smsCode,
                                      @NonNull String password, Map<String ,Object> otherParams) throws NdUcSdkException {
        mAccountApiRepository.resetPasswordByMobile(mobile, smsCode, password, otherParams);
    }

    @Override
    public void sendResetEmail(@NonNull String email, @NonNull int cipherStrength, Map<String ,Object> otherParams) throws NdUcSdkException {
        mAccountApiRepository.sendResetEmail(email, cipherStrength, otherParams);
    }

    @Override
    public void resetPasswordByEmail(@NonNull String email, @NonNull String emailCode, @NonNull String password) throws NdUcSdkException {
        mAccountApiRepository.resetPasswordByEmail(email, emailCode, password);
    }

    @Override
    public List<AccountPublicInfo> getAccountPublicInfosByLoginCredentials(List<String> loginCredentialList) throws NdUcSdkException {
        // The repository returns internal entity objects. They are copied into a list typed by the
        // public AccountPublicInfo interface, so callers see only the public type.
        List<AccountPublicInfos.AccountPublicInfoInternal> result = mAccountApiRepository.getAccountPublicInfosByLoginCredentials(loginCredentialList);
        // When CollectionsUtil reports the result empty, this returns null rather than an empty
        // list. An empty lookup therefore reaches the caller as null, and callers must check for
        // it.
        return CollectionsUtil.isEmpty(result) ? null : new ArrayList<AccountPublicInfo>(result);
    }

    @Override
    public long getAccountSuspendedTime(String loginCredential) throws NdUcSdkException {
        // The suspension time is returned exactly as the repository gives it, with no conversion
        // here.
        return mAccountApiRepository.getAccountSuspendedTime(loginCredential);
    }

    @Override
    public void resetOrgAccountPasswordByMobile(String orgUserCode,
            String orgCode, String mobile, String smsCode, String newPassword, Map<String, Object> otherParams) throws NdUcSdkException {
        mAccountApiRepository.resetOrgAccountPasswordByMobile(orgUserCode, orgCode, mobile, smsCode, newPassword, otherParams);
    }

    @Override
    public void resetOrgAccountPasswordByEmail(String orgUserCode,
            String orgCode, String email, String emailCode, String newPassword, Map<String, Object> otherParams) throws NdUcSdkException {
        mAccountApiRepository.resetOrgAccountPasswordByEmail(orgUserCode, orgCode, email, emailCode, newPassword, otherParams);
    }

    @Override
    public boolean checkOrgUserCodeMatchMobileOrEmail(String orgUserCode,
            String orgCode, int checkType, String credential, Map<String, Object> otherParams) throws NdUcSdkException {
        // This method does no branching on checkType. Both checkType and credential go straight to
        // the repository, which produces the boolean result.
        return mAccountApiRepository.checkOrgUserCodeMatchMobile(orgUserCode, orgCode, checkType, credential, otherParams);
    }

    @Override
    public User getAccountPublicInfo(String loginName, Map<String, Object> otherParams) throws NdUcSdkException {
        return mAccountApiRepository.getAccountPublicInfo(loginName,otherParams);
    }
}
