/*
 * Base for the signed-in user: it keeps the user ID, the MAC token and the client-side login time,
 * and builds its answers from them. generateUCKey() asks the HTTP security helper for MAC values
 * for a GET on the base URL and returns the resulting Authorization header, Base64-encoded.
 * getServiceTime() projects the server time from the token. Most account operations here throw
 * NdUcSdkException with the unsupported-method message, and getAccountType() is left to
 * subclasses, so a subclass must override any operation it supports.
 */
package com.nd.uc.account.internal;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.NodePath;
import com.nd.uc.account.bean.ThirdAccount;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.internal.bean.entity.MacContent;
import com.nd.uc.account.internal.bean.entity.MacTokenInternal;
import com.nd.uc.account.internal.di.NdUcDagger;

import java.util.List;
import java.util.Map;

/**
 * 当前用户相关信息
 */
public abstract class CurrentUser implements ICurrentUser {

    /**
     * Null until setMacToken runs, and getServiceTime() dereferences it.
     */
    protected MacTokenInternal mMacToken;
    protected long mId;
    /**
     * getServiceTime() subtracts this from SystemClock.elapsedRealtime(), so the result only means
     * elapsed time if this value was recorded on that clock (milliseconds since boot), not on
     * wall-clock time.
     */
    protected long mClientLoginTIme;

    /**
     * 构造方法
     *
     * @param id 当前用户ID
     */
    public CurrentUser(long id) {
        // Only the ID is set here; the token and the login time are filled in later through their
        // setters.
        mId = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getCurrentUserId() {
        return mId;
    }

    /**
     * MacToken内部使用（外部不可调用）
     *
     * @param macToken MacToken
     */
    public void setMacToken(MacTokenInternal macToken) {
        mMacToken = macToken;
    }

    @Override
    public MacTokenInternal getMacToken() {
        return mMacToken;
    }

    @Override
    public long getClientLoginTime() {
        return mClientLoginTIme;
    }

    public void setClientLoginTime(long clientLoginTime) {
        mClientLoginTIme = clientLoginTime;
    }

    @Override
    public String generateUCKey() {
        // Yields "${BaseUrl}/", the placeholder form of the base URL root rather than a concrete
        // address.
        String url = Const.URL_KEY_BASE_URL + "/";
        ClientResource clientResource = new ClientResource(url);
        IRequestDelegate requestDelegate = new RequestDelegateImpl(clientResource, 0);

        // The MAC values are computed for a GET with a null body and for this user, passed as the
        // last argument. They use the same host and URI that go into the header below, so the
        // signed values and the header text match.
        MacContent macContent = NdUcDagger.instance
                .getCommonCmp()
                .getHttpSecurityHelper()
                .getMacContent(requestDelegate.getHost(),
                        requestDelegate.getURI(),
                        "GET",
                        null, this);

        // The header text includes the literal "Authorization: " prefix, and the token, nonce,
        // MAC, URI and host are inserted unescaped inside quotes.
        String macHeader = String.format("Authorization: MAC id=\"%s\",nonce=\"%s\",mac=\"%s\","
                        + "request_uri=\"%s\",host=\"%s\""
                , macContent.getAccessToken()
                , macContent.getNonce()
                , macContent.getMac()
                , requestDelegate.getURI()
                , requestDelegate.getHost());

        // NO_WRAP keeps the Base64 output on one line; getBytes() uses the platform default
        // charset, which is UTF-8 on Android.
        return Base64.encodeToString(macHeader.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Each unsupported operation from here on throws instead of returning a default, so callers
     * must be ready to catch NdUcSdkException.
     */
    @Override
    public List<NodePath> getNodePaths() throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void unbindThirdAccount(String openId, String appId, String sourcePlat) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public String getLoginToken() throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public List<User> getAssociateUsers(int offset, int limit, Map<String, Object> otherParams)
            throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }


    @Override
    public List<ApplicationItem> getApplicationItems(int applyStatus, int offset, int limit) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public List<ApplicationItem> getApplicationItems(List<String> ids) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @NonNull
    @Override
    public CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @NonNull
    @Override
    public CurrentUserInfo getCurrentUserInfo(Map<String, Object> otherParams) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public boolean isInitialPassword() throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void resetInitialPassword(String initialPassword) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void updateNickName(String nickName) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void updateUserName(String userName) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void sendSmsCodeToMobile(String identifyCode) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void checkMobile(String smsCode) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void updateMobile(String newMobile, String smsCode, String countryCode, String newPassword)
            throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void unbindEmail() throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void updateEmail(int emailVerificationMode, String emailCode, String newEmail,
            Map<String, Object> otherParams) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void bindThirdAccount(String openId, String appId, String sourcePlat, String thirdAccessToken) throws
            NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public List<ThirdAccount> getBoundThirdAccounts() throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void updateUserInfo(Map<String, Object> params) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public String getAvatarUrl(int size) {
        // Returns the empty string for any size instead of throwing.
        return "";
    }

    @Override
    public long getServiceTime() {
        // Adds the time elapsed on this device since login to the server time at login. A token
        // service time of 5,000,000, a login at elapsed 10,000 and a current elapsed 70,000 give
        // 5,060,000. Throws NullPointerException when no token is set.
        return getMacToken().getServiceTime() + SystemClock.elapsedRealtime() - getClientLoginTime();
    }
}
