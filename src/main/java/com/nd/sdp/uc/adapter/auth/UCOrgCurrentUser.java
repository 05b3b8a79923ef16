/*
 * Adapts the NdUc organisation-account SDK to the CurrentUser API as a process-wide singleton.
 * Most getters look up the current org user from NdUc's authentication manager on each call and
 * return 0, an empty string or an epoch date when no one is logged in. Mutating calls forward to
 * that user and turn NdUcSdkException into AccountException or ResourceException through AuthUtil.
 * The object keeps two pieces of state: a cached User object, rebuilt whenever the current user id
 * changes, and the list of associated user ids, loaded once from preferences when the instance is
 * created.
 */
package com.nd.sdp.uc.adapter.auth;

import android.text.TextUtils;

import com.nd.sdp.uc.utils.PreferencesConfig;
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
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.interfaces.ICurrentUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实现UC sdk接口
 */
public class UCOrgCurrentUser extends CurrentUser {
    private static final String TAG = UCOrgCurrentUser.class.getSimpleName();

    /**
     * The holder class defers construction until the first getInstance call, and JVM class
     * initialisation guarantees that only one instance is built.
     */
    private static class SingletonInner {
        private static final UCOrgCurrentUser INSTANCE = new UCOrgCurrentUser();
    }

    private User mUser;
    private List<Long> mAssociateUsers;

    private UCOrgCurrentUser() {
        mAssociateUsers = new ArrayList<>();

        // The preference value is a comma-separated list of ids. Entries that do not parse are
        // logged and skipped, e.g. "12,ab,34" yields [12, 34]. An empty or missing value leaves
        // the list empty.
        PreferencesConfig config = PreferencesConfig.getInstance(AppContextUtils.getContext());
        String userItems = config.getUserItems();
        if (!TextUtils.isEmpty(userItems)) {
            String[] users = TextUtils.split(userItems, ",");
            for (String uid : users) {
                try {
                    long id = Long.parseLong(uid);
                    mAssociateUsers.add(id);
                } catch (NumberFormatException e) {
                    Logger.w(TAG, e.getMessage());
                }
            }
        }
    }

    public static UCOrgCurrentUser getInstance() {
        return SingletonInner.INSTANCE;
    }

    @Override
    public long getUserId() {
        // With no org user logged in, this returns 0, and getUser then hands out a User with uid
        // 0.
        ICurrentUser curUser = NdUc.getIAuthenticationManager().getOrgUser();
        return curUser == null ? 0L : curUser.getCurrentUserId();
    }

    @Override
    public long getPassportId() {
        return 0;
    }

    @Override
    public User getUserInfo() throws AccountException {
        return getUserInfo(false);
    }

    @Override
    public User getUserInfo(boolean b) throws AccountException {
        return getUserInfo("", b);
    }

    @Override
    public User getUserInfo(String s, boolean b) throws AccountException {
        // The cached User is the starting point. When no org user exists, it is returned without
        // any network call. Otherwise the org profile is fetched and merged into it by AuthUtil.
        User user = getUser();
        try {
            ICurrentUser curUser = NdUc.getIAuthenticationManager().getOrgUser();
            if (curUser != null) {
                Map<String, Object> params = new HashMap<>();
                // The boolean argument is passed to the SDK as force_net. The string argument is
                // ignored.
                params.put("force_net", b);

                com.nd.uc.account.bean.User orgUser = NdUc.getIOrgManager().getUserInfo(getUserId(), params);
                user = AuthUtil.convertOrgUserToUcUser(orgUser, user);
            }
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwAccountException(e);
        }

        return user;
    }

    @Override
    public User getUser() {
        long uid = getUserId();
        // The cached object is replaced whenever the logged-in uid differs from the cached one, so
        // switching accounts never returns the previous user's object.
        if (mUser == null || mUser.getUid() != uid) {
            mUser = new User(uid);
        }
        return mUser;
    }

    @Override
    public void updateMobile(String mobile, String sms, String code) throws IllegalArgumentException, AccountException {
        updateMobile(mobile, sms, code, "");
    }

    @Override
    public void updateMobile(String newNumber, String verifyCode, String countryCode, String password) throws IllegalArgumentException, AccountException {
        ICurrentUser ics = NdUc.getIAuthenticationManager().getOrgUser();
        try {
            ics.updateMobile(newNumber, verifyCode, countryCode, password);
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwAccountException(e);
        }
    }

    @Override
    public void updateMobile(String number, String sms) throws IllegalArgumentException, AccountException {
        updateMobile(number, sms, "", "");
    }

    @Override
    public boolean updatePassword(String oldPwd, String newPwd) throws AccountException {
        // The branch depends on the account type stored at login. "org" goes through the NdUc SDK,
        // and "person" is delegated to UCPersonCurrentUser. Any other stored type changes nothing,
        // yet the method still returns true. SDK failures surface as AccountException, not as a
        // false result.
        PreferencesConfig config = PreferencesConfig.getInstance(AppContextUtils.getContext());
        String accountType = config.getLoginedAccountType();
        if ("org".equals(accountType)) {
            try {
                ICurrentUser ics = NdUc.getIAuthenticationManager().getOrgUser();
                ics.updatePassword(oldPwd, newPwd);
            } catch (NdUcSdkException e) {
                throw AuthUtil.throwAccountException(e);
            }

        } else if ("person".equals(accountType)) {
            UCPersonCurrentUser.getInstance().updatePassword(oldPwd, newPwd);
        }

        return true;
    }

    @Override
    public void updateUserName(String newName) throws IllegalArgumentException, AccountException {
        try {
            NdUc.getIAuthenticationManager().getOrgUser().updateNickName(newName);
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwAccountException(e);
        }
    }

    @Override
    public void updateUserNickName(String newNickName) throws AccountException {
        try {
            NdUc.getIAuthenticationManager().getOrgUser().updateNickName(newNickName);
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwAccountException(e);
        }
    }

    @Override
    public void bindEmail(String email) throws ResourceException {

        try {
            // The email is passed as the third argument of updateEmail, and SDK errors are
            // rethrown as ResourceException.
            NdUc.getIAuthenticationManager().getOrgUser().updateEmail(1, "", email, null);
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwResourceException(e);
        }
    }

    @Override
    public void unbindEmail() throws ResourceException {
        try {
            NdUc.getIAuthenticationManager().getOrgUser().unbindEmail();
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwResourceException(e);
        }
    }

    @Override
    public void unbindThirdUser(String s) throws ResourceException {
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
        // The same list instance built in the constructor is returned, so changes made by callers
        // alter the singleton's state. The list is not reloaded from preferences afterwards.
        return mAssociateUsers;
    }

    @Override
    public String getLoginToken() {

        // An SDK failure is printed and swallowed, so callers get an empty string both when no org
        // user exists and when the token lookup fails.
        try {
            ICurrentUser curUser = NdUc.getIAuthenticationManager().getOrgUser();
            if (curUser != null) {
                return curUser.getLoginToken();
            }
        } catch (NdUcSdkException e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public long getServiceTime() {
        // The service time comes straight from the authentication manager, with no lookup of the
        // current user.
        return NdUc.getIAuthenticationManager().getServiceTime();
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
        ICurrentUser usr = NdUc.getIAuthenticationManager().getOrgUser();
        return usr == null ? 0L : usr.getClientLoginTime();
    }

    @Override
    public Date getRefreshTokenTime() {
        ICurrentUser usr = NdUc.getIAuthenticationManager().getOrgUser();
        // Without a user this is the epoch, Date(0). Otherwise the value is derived from the
        // client login time, the same value getLoginTime returns.
        return usr == null ? new Date(0L) : new Date(usr.getClientLoginTime());
    }

    @Override
    public MacToken getMacToken() {
        // The SDK token is copied field by field into the account-client MacToken, with its long
        // service time and expiry converted to Date objects. The result is null when there is no
        // org user or the user has no token.
        MacToken result = null;
        ICurrentUser usr = NdUc.getIAuthenticationManager().getOrgUser();
        if (usr != null) {
            com.nd.uc.account.bean.MacToken token = usr.getMacToken();
            if (token != null) {
                result = new MacToken();
                result.setAccessToken(token.getAccessToken());
                result.setCurrentTime(new Date(token.getServiceTime()));
                result.setExpireAt(new Date(token.getExpireAt()));
                result.setMacAlgorithm(token.getMacAlgorithm());
                result.setMacKey(token.getMacKey());
                result.setRefreshToken(token.getRefreshToken());
            }
        }
        return result;
    }

    @Override
    public List<Role> getRoles(String appKey) throws ResourceException {
        return null;
    }

    @Override
    public String getMobile() throws ResourceException {
        return null;
    }

    @Override
    public boolean updateUserExInfo(String s, Map<String, String> map) throws AccountException {
        return false;
    }

    @Override
    public boolean updateRealmExInfo(Map<String, String> map) throws AccountException {
        return false;
    }

    @Override
    public User setCurrentNode(long l) throws DaoException, AccountException {
        return null;
    }

    @Override
    public String getAccountType() {
        ICurrentUser usr = NdUc.getIAuthenticationManager().getOrgUser();
        // An empty string means no org user is logged in.
        return usr == null ? "" : usr.getAccountType();
    }

    /**
     * These private helpers only delegate to AuthUtil and keep no state of their own.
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
        // Only the exception message is logged, at warn level, with no stack trace.
        Logger.w(TAG, e.getMessage());
    }

    @Override
    public void unbindMobile(String mobile) throws ResourceException {

    }

    @Override
    public void unRegisterUser(String appKey) throws ResourceException {

    }

    @Override
    public Map relationAccount() throws ResourceException {
        return null;
    }
}
