/*
 * Keeps the signed-in state for three account kinds, "person", "org" and "guest", each as a
 * CurrentUser holding a MAC token, and marks one of them as the current user. Logins,
 * registrations, refreshes and token exchanges all send a request through
 * AuthenticationApiRepository. They then pass the LoginResponse to convertAndSaveLoginResponse,
 * which stamps the client time, rebuilds the matching in-memory user and persists the response
 * through LoginAccountDbDao. initCurrentUser rebuilds the same in-memory users from the saved
 * rows, while logout and clearLoginAccount wipe both memory and database. Server time is estimated
 * as the token's service time plus the device time elapsed since login.
 */
package com.nd.uc.account.internal;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.interfaces.IAuthenticationManager;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.internal.bean.entity.MacTokenInternal;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.database.handler.LoginAccountDbDao;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.cmp.DaggerAuthenticationCmp;
import com.nd.uc.account.internal.net.AuthenticationApiRepository;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;
import com.nd.uc.account.internal.util.SecurityUtil;
import com.nd.uc.account.listener.OnInvalidTokenListener;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;

public class AuthenticationManager implements IAuthenticationManager {

    private static final String TAG = AuthenticationManager.class.getSimpleName();

    /**
     * Both repositories are injected by the component built in the constructor, and they stay null
     * until inject(this) returns.
     */
    @Inject
    AuthenticationApiRepository mAuthenticationApiRepository;
    @Inject
    LoginAccountDbDao mLoginAccountDao;

    /**
     * Assigned only in generateCurrentUser, to the same object just stored in one of the three
     * slots below. clearGuest does not reset this field, so it can keep pointing at a guest user
     * that has been cleared.
     */
    private CurrentUser mCurrentUser;
    /**
     * There is one slot per account type. A new login of a type replaces that slot with a new
     * object rather than updating the old one.
     */
    private CurrentUser mPersonCurrentUser;
    private CurrentUser mOrgCurrentUser;
    private CurrentUser mGuestCurrentUser;

    /**
     * Holds at most one listener: registering replaces any earlier one, and doInvalidToken calls
     * whichever is set.
     */
    private OnInvalidTokenListener mOnInvalidTokenListener;

    public AuthenticationManager() {
        // Builds an authentication component on top of the shared ApiRepositoryCmp and injects the
        // two repositories. This must complete before any other method runs, because they all use
        // those fields.
        DaggerAuthenticationCmp.builder()
                .apiRepositoryCmp(NdUcDagger.instance.getApiRepositoryCmp())
                .build()
                .inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void login(@NonNull String loginName, @NonNull String password, String identifyCode, Map<String ,Object> otherParams) throws NdUcSdkException {
        // The account type carried inside the response decides which slot is filled and whether
        // that user becomes current.
        LoginResponse loginResponse = mAuthenticationApiRepository.login(loginName, password, identifyCode, otherParams);
        convertAndSaveLoginResponse(loginResponse);
    }

    @Override
    public void smsLogin(@NonNull String mobile, @NonNull String smsCode, Map<String ,Object> otherParams) throws NdUcSdkException {
        LoginResponse loginResponse = mAuthenticationApiRepository.smsLogin(mobile, smsCode, otherParams);
        convertAndSaveLoginResponse(loginResponse);
    }

    @Override
    public void emailCodeLogin(@NonNull String email, @NonNull String emailCode, Map<String ,Object> otherParams) throws NdUcSdkException {
        LoginResponse loginResponse = mAuthenticationApiRepository.emailCodeLogin(email, emailCode, otherParams);
        convertAndSaveLoginResponse(loginResponse);
    }

    @Override
    public void thirdLogin(String openId, String appId, String thirdPlatType, String thirdAccessToken, Map<String ,Object> otherParams) throws NdUcSdkException {
        LoginResponse loginResponse = mAuthenticationApiRepository.thirdLogin(openId, appId, thirdPlatType, thirdAccessToken, otherParams);
        convertAndSaveLoginResponse(loginResponse);
        // When otherParams has "use_guest_token" set to true (the default is false), the guest
        // slot and the saved guest row are removed after the new account is saved.
        boolean useGuestToken = ParamUtil.getBoolean(otherParams, "use_guest_token", false);
        if (useGuestToken) {
            clearGuest();
        }
    }

    @Override
    public void guestLogin() throws NdUcSdkException {
        LoginResponse loginResponse = mAuthenticationApiRepository.guestLogin();
        convertAndSaveLoginResponse(loginResponse);
    }

    @Override
    public void refreshToken(@NonNull String accountType) throws NdUcSdkException {
        // The refresh token is read from the slot named by accountType. This throws
        // NdUcSdkException if the slot or its token is missing, and IllegalArgumentException for
        // an unrecognised type string.
        LoginResponse loginResponse = mAuthenticationApiRepository.refreshToken(getRefreshTokenByAccountType(accountType));
        convertAndSaveLoginResponse(loginResponse);
    }

    @Override
    public void tokenLogin(String loginToken) throws NdUcSdkException {
        String decryptedToken;
        try {
            // Every cryptographic failure from SecurityUtil.desDecrypt is wrapped in
            // NdUcSdkException, so callers only have to handle one checked exception type.
            decryptedToken = SecurityUtil.desDecrypt(loginToken);
        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
            throw new NdUcSdkException(e);
        }

        // The decrypted token goes to cloneToken, and the response is saved exactly like a normal
        // login.
        LoginResponse loginResponse = mAuthenticationApiRepository.cloneToken(decryptedToken);
        convertAndSaveLoginResponse(loginResponse);
    }

    @Override
    public void tokenLoginWithValidToken(String mac, String nonce, String accessToken, String host, String requestUri, String httpMethod) throws NdUcSdkException {
        LoginResponse loginResponse = mAuthenticationApiRepository.validToken(mac, nonce, accessToken, host, requestUri, httpMethod);
        convertAndSaveLoginResponse(loginResponse);
    }

    @Override
    public void exchangeToken(int exchangeType, long accountId, String password, long uid, String identifyCode) throws NdUcSdkException {
        String accesstoken;
        // Only exchangeType 1 uses the person token; every other value uses the org token. For
        // example, exchangeType 2 with no org user signed in fails with NdUcSdkException before
        // any request is made.
        if (exchangeType == 1) {
            accesstoken = getAccessTokenByAccountType("person");
        } else {
            accesstoken = getAccessTokenByAccountType("org");
        }
        LoginResponse loginResponse = mAuthenticationApiRepository.exchangeToken(accesstoken, exchangeType, accountId, password, uid, identifyCode);
        convertAndSaveLoginResponse(loginResponse);
    }

    @Override
    public void logout() throws NdUcSdkException {
        // Collects the access token of each non-null slot, giving zero to three tokens.
        final List<String> tokens = new ArrayList<>();
        if (mPersonCurrentUser != null) {
            tokens.add(mPersonCurrentUser.getMacToken().getAccessToken());
        }
        if (mOrgCurrentUser != null) {
            tokens.add(mOrgCurrentUser.getMacToken().getAccessToken());
        }
        if (mGuestCurrentUser != null) {
            tokens.add(mGuestCurrentUser.getMacToken().getAccessToken());
        }

        if (!CollectionUtils.isEmpty(tokens)) {
            // The server-side logout runs on a background thread, so logout returns without
            // waiting. A failure for one token is only logged, and the loop continues with the
            // next token.
            new Thread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    for (String curToken : tokens) {
                        try {
                            mAuthenticationApiRepository.logout(curToken);
                        } catch (NdUcSdkException e) {
                            Logger.w(TAG, e.getMessage());
                        }
                    }
                }
            }).start();
        }

        // Local state is wiped immediately, whatever the server calls later do. The token list was
        // captured beforehand, so the thread still has the tokens after the slots are cleared.
        clearLoginAccount();
    }

    @Override
    public void registerByMobile(@NonNull String mobile, @NonNull String password,
                                 @NonNull String smsCode, Map<String ,Object> otherParams) throws NdUcSdkException {
        LoginResponse loginResponse = mAuthenticationApiRepository.registerByMobile(mobile, password, smsCode, otherParams);
        // Registration responses are forced to type "person" before saving, so generateCurrentUser
        // fills the person slot whatever type the server sent.
        addAccountTypeToLoginResponse(loginResponse, "person");
        convertAndSaveLoginResponse(loginResponse);
        boolean useGuestToken = ParamUtil.getBoolean(otherParams, "use_guest_token", false);
        if (useGuestToken) {
            clearGuest();
        }
    }

    @Override
    public void registerByEmail(@NonNull String email, @NonNull String password,
                                @NonNull String emailCode, Map<String ,Object> otherParams) throws NdUcSdkException {
        LoginResponse loginResponse = mAuthenticationApiRepository.registerByEmail(email, password, emailCode, otherParams);
        addAccountTypeToLoginResponse(loginResponse, "person");
        convertAndSaveLoginResponse(loginResponse);
        boolean useGuestToken = ParamUtil.getBoolean(otherParams, "use_guest_token", false);
        if (useGuestToken) {
            clearGuest();
        }
    }

    /**
     * Removes the guest from memory and from the database, but leaves mCurrentUser untouched.
     */
    private void clearGuest() throws NdUcSdkException {
        mGuestCurrentUser = null;
        mLoginAccountDao.deleteByType("guest");
    }

    private void addAccountTypeToLoginResponse(LoginResponse loginResponse, String accountType) throws NdUcSdkException {
        // This null check is needed here because setAccountType runs before
        // convertAndSaveLoginResponse can check for null itself.
        if (loginResponse == null) {
            throw new NdUcSdkException("Response is null!!!");
        }
        loginResponse.setAccountType(accountType);
    }

    @Override
    public ICurrentUser getCurrentUser() {
        // These getters return the live slot objects, or null when that kind of account is not
        // signed in.
        return mCurrentUser;
    }

    @Override
    public ICurrentUser getPersonUser() {
        return mPersonCurrentUser;
    }

    @Override
    public ICurrentUser getGuestUser() {
        return mGuestCurrentUser;
    }

    @Override
    public ICurrentUser getOrgUser() {
        return mOrgCurrentUser;
    }

    @Override
    public void updateServerTime(@NonNull String accountType) throws NdUcSdkException {
        // This requires mCurrentUser to be set, even though the timestamp it updates belongs to
        // the slot named by accountType.
        if (mCurrentUser == null) {
            throw new NdUcSdkException("Current user is incorrect!!!");
        }

        updateTimestamp(NdUcDagger.instance.getNdUcCmp().getOtherManager().getServerTime(), accountType);
    }

    @Override
    public void registerInvalidTokenListener(OnInvalidTokenListener listener) {
        mOnInvalidTokenListener = listener;
    }

    @Override
    public void unregisterInvalidTokenListener() {
        mOnInvalidTokenListener = null;
    }


    /**
     * Restores the slots in the order person, org, guest, using the rows saved by
     * convertAndSaveLoginResponse together with their stored client login times. mCurrentUser ends
     * up as the restored user whose type matches the configured type. Failures are rethrown
     * unchecked, so callers of this method need no catch.
     */
    void initCurrentUser() {
        try {
            LoginResponse personLoginResponse = mLoginAccountDao.queryByType("person");
            if (personLoginResponse != null) {
                generateCurrentUser(personLoginResponse);
            }
            LoginResponse orgLoginResponse = mLoginAccountDao.queryByType("org");
            if (orgLoginResponse != null) {
                generateCurrentUser(orgLoginResponse);
            }
            LoginResponse guestLoginResponse = mLoginAccountDao.queryByType("guest");
            if (guestLoginResponse != null) {
                generateCurrentUser(guestLoginResponse);
            }
        } catch (NdUcSdkException e) {
            throw new RuntimeException(e);
        }
    }


    void clearLoginAccount() throws NdUcSdkException {
        // The database is cleared first. If deleteAll throws, the in-memory users are left as they
        // were.
        mLoginAccountDao.deleteAll();
        mCurrentUser = null;
        mPersonCurrentUser = null;
        mOrgCurrentUser = null;
        mGuestCurrentUser = null;
    }

    public void doInvalidToken() {
        if (mOnInvalidTokenListener != null) {
            mOnInvalidTokenListener.onInvalidToken();
        }
    }


    private String getRefreshTokenByAccountType(String accountType) throws NdUcSdkException {
        CurrentUser currentUser = getCurrentUserByAccountType(accountType);
        if (currentUser == null || currentUser.getMacToken() == null) {
            throw new NdUcSdkException("Current user is incorrect!!!");
        }
        return currentUser.getMacToken().getRefreshToken();
    }

    /**
     * "current_user" falls back through mCurrentUser, then org, then person, then guest. For
     * example, with only a guest signed in and mCurrentUser null, the guest is returned. Any other
     * string, null included, throws an unchecked IllegalArgumentException, which escapes through
     * callers that declare only NdUcSdkException.
     */
    CurrentUser getCurrentUserByAccountType(String accountType) {
        CurrentUser result;
        if (TextUtils.equals("org", accountType)) {
            result = mOrgCurrentUser;
        } else if (TextUtils.equals("person", accountType)) {
            result = mPersonCurrentUser;
        } else if (TextUtils.equals("guest", accountType)) {
            result = mGuestCurrentUser;
        } else if (TextUtils.equals("current_user", accountType)) {
            if (mCurrentUser != null) {
                result = mCurrentUser;
            } else if (mOrgCurrentUser != null) {
                result = mOrgCurrentUser;
            } else if (mPersonCurrentUser != null) {
                result = mPersonCurrentUser;
            } else if (mGuestCurrentUser != null) {
                result = mGuestCurrentUser;
            } else {
                result = null;
            }
        } else {
            throw new IllegalArgumentException("Account type is incorrect!!!");
        }

        return result;
    }

    private void updateTimestamp(long serverTime, String accountType) throws NdUcSdkException {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so the difference used
        // by getServiceTime stays valid if the user changes the clock.
        long clientTime = SystemClock.elapsedRealtime();

        // The database is written before the slot lookup, so an empty slot still gets its stored
        // times updated before this throws.
        mLoginAccountDao.updateLoginAccountTime(accountType, serverTime, clientTime);
        CurrentUser currentUser = getCurrentUserByAccountType(accountType);
        if (currentUser == null) {
            throw new NdUcSdkException("Current user is incorrect!!!");
        }
        // Resets the pair of server time and client time together, so getServiceTime measures
        // elapsed time from this new point.
        currentUser.setClientLoginTime(clientTime);
        currentUser.getMacToken().setServiceTime(serverTime);
    }

    /**
     * Lets other classes in the package push a response through the same save path that logins
     * use.
     */
    void updateCurrentUser(LoginResponse loginResponse) throws NdUcSdkException {
        convertAndSaveLoginResponse(loginResponse);
    }

    private String getAccessTokenByAccountType(String acccountType) throws NdUcSdkException {
        CurrentUser currentUser = getCurrentUserByAccountType(acccountType);
        if (currentUser == null || currentUser.getMacToken() == null) {
            throw new NdUcSdkException("Current user is incorrect!!!");
        }
        return currentUser.getMacToken().getAccessToken();
    }

    private void convertAndSaveLoginResponse(LoginResponse loginResponse) throws NdUcSdkException {
        if (loginResponse == null) {
            throw new NdUcSdkException("Response is null!!!");
        }
        // The client time is stamped first so that generateCurrentUser copies it into the user and
        // saveInfo persists it. generateCurrentUser runs before saveInfo, so a response with a bad
        // type or a missing id throws before anything is written.
        loginResponse.setClientLoginTime(SystemClock.elapsedRealtime());
        generateCurrentUser(loginResponse);
        mLoginAccountDao.saveInfo(loginResponse);
    }

    /**
     * Person and guest users are keyed by account id and org users by uid. For example, accountId
     * "123" gives new PersontUser(123). A non-numeric id makes Long.valueOf throw an unchecked
     * NumberFormatException.
     */
    private void generateCurrentUser(LoginResponse loginResponse) throws NdUcSdkException {
        String accountType = loginResponse.getAccountType();
        CurrentUser currentUser;
        if (TextUtils.equals(accountType, "person")) {
            String accountId = loginResponse.getAccountId();
            if (TextUtils.isEmpty(accountId)) {
                Logger.e(TAG, "accountId is null!!!");
                throw new NdUcSdkException("Response param is incorrect!!!");
            }
            mPersonCurrentUser = new PersontUser(Long.valueOf(accountId));
            currentUser = mPersonCurrentUser;
        } else if (TextUtils.equals(accountType, "org")) {
            String uid = loginResponse.getUid();
            if (TextUtils.isEmpty(uid)) {
                Logger.e(TAG, "uid is null!!!");
                throw new NdUcSdkException("Response param is incorrect!!!");
            }
            mOrgCurrentUser = new OrgUser(Long.valueOf(uid));
            currentUser = mOrgCurrentUser;
        } else if (TextUtils.equals(accountType, "guest")) {
            String accountId = loginResponse.getAccountId();
            if (TextUtils.isEmpty(accountId)) {
                Logger.e(TAG, "accountId is null!!!");
                throw new NdUcSdkException("Response param is incorrect!!!");
            }
            mGuestCurrentUser = new GuestUser(Long.valueOf(accountId));
            currentUser = mGuestCurrentUser;
        } else {
            throw new NdUcSdkException("Account type is incorrect!!!");
        }

        MacTokenInternal macToken = generateMacToken(loginResponse);
        currentUser.setMacToken(macToken);
        currentUser.setClientLoginTime(loginResponse.getClientLoginTime());

        // A user becomes current only when its type equals the configured account type. For
        // example, a guest login while the configured type is "person" fills the guest slot but
        // leaves mCurrentUser as it was.
        if (NdUcDagger.instance.getCommonCmp().getAccountType().equals(accountType)) {
            mCurrentUser = currentUser;
        }
    }

    private MacTokenInternal generateMacToken(LoginResponse loginResponse) {
        MacTokenInternal token = new MacTokenInternal();
        token.setAccessToken(loginResponse.getAccessToken());
        token.setRefreshToken(loginResponse.getRefreshToken());
        token.setExpireAt(loginResponse.getExpireAt());
        // The MAC key and the response's isEncrypt flag are handed to setMacKey together.
        token.setMacKey(loginResponse.getMacKey(),loginResponse.isEncrypt());
        token.setMacAlgorithm(loginResponse.getMacAlgorithm());
        token.setServiceTime(loginResponse.getServerTime());
        return token;
    }

    @Override
    public void boundByOrgAccount(@NonNull String orgUserCode, @NonNull String orgCode,
            @NonNull String password, @Nullable String identifyCode) throws NdUcSdkException {
        // Binding requires a signed-in person user, whose id is sent with the request. The
        // response is then saved into whichever slot its type names.
        if (getPersonUser() == null) {
            throw new NdUcSdkException("个人帐户为空！");
        }
        LoginResponse loginResponse = mAuthenticationApiRepository.boundByOrgAccount(
                getPersonUser().getCurrentUserId(), orgUserCode, orgCode, password, identifyCode);
        convertAndSaveLoginResponse(loginResponse);
    }

    @Override
    public void joinOrg(long orgId, long nodeId) throws NdUcSdkException {
        if (getPersonUser() == null) {
            throw new NdUcSdkException("个人帐户为空！");
        }
        LoginResponse loginResponse = mAuthenticationApiRepository.joinOrg(
                getPersonUser().getCurrentUserId(), orgId, nodeId);
        convertAndSaveLoginResponse(loginResponse);
    }

    @Override
    public ApplicationItem modifyApplyingInfo(long orgId, long nodeId, Map<String ,Object> otherParams) throws NdUcSdkException {
        if (getPersonUser() == null) {
            throw new NdUcSdkException("个人帐户为空！");
        }
        // Returns the server's ApplicationItem and changes no session state.
        return mAuthenticationApiRepository.modifyApplyingInfo(getPersonUser().getCurrentUserId(), orgId, nodeId, otherParams);
    }

    @Override
    public String generateUCKey() {
        return "";
    }

    @Override
    public void loginWithUcKey(String ucKey) throws NdUcSdkException {
        try {
            // The ucKey is a Base64 (NO_WRAP) encoding of an ASCII Authorization header. The regex
            // requires fields in the fixed order id, nonce, mac, request_uri, host, with no space
            // after each comma. For example, id="a",nonce="b",mac="c",request_uri="/x",host="h"
            // gives access token a, and validation is then requested as a GET.
            String macToken = new String(Base64.decode(ucKey, Base64.NO_WRAP), "US-ASCII");

            String regex = "Authorization: MAC id=\"([^\"]*)\",nonce=\"([^\"]*)\",mac=\"([^\"]*)\",request_uri=\"([^\"]*)\",host=\"([^\"]*)\"";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(macToken);

            if (matcher.find()) {
                String accessToken = matcher.group(1);
                String nonce = matcher.group(2);
                String mac = matcher.group(3);
                String requestUri = matcher.group(4);
                String host = matcher.group(5);
                tokenLoginWithValidToken(mac, nonce, accessToken, host, requestUri, "GET");
            } else {
                throw new NdUcSdkException("UC key is incorrect!!!");
            }
        } catch (UnsupportedEncodingException | RuntimeException e) {
            throw new NdUcSdkException(e);
        }
    }

    @Override
    public long getServiceTime() {
        // Uses the same fallback order as "current_user" in getCurrentUserByAccountType.
        CurrentUser currentUser;
        if (mCurrentUser != null) {
            currentUser = mCurrentUser;
        } else if (mOrgCurrentUser != null) {
            currentUser = mOrgCurrentUser;
        } else if (mPersonCurrentUser != null) {
            currentUser = mPersonCurrentUser;
        } else if (mGuestCurrentUser != null) {
            currentUser = mGuestCurrentUser;
        } else {
            return NdUcDagger.instance.getCommonCmp().getFixedTime();
        }

        // For example, service time 1,000,000 with a client login at 50,000 and elapsedRealtime
        // now at 80,000 gives 1,030,000.
        return currentUser.getMacToken().getServiceTime()
                + SystemClock.elapsedRealtime() -currentUser.getClientLoginTime();
    }

}
