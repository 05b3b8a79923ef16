/*
 * Adapts the account client's CurrentUser contract to the UC SDK's personal account. Most calls
 * ask NdUc's authentication manager for the person user at that moment and forward reads and
 * updates to it. An NdUcSdkException is converted into the AccountException or ResourceException
 * that the overridden signature declares. A single instance is shared through a lazy holder class,
 * and the one User it caches is rebuilt whenever the current user id changes. The getUserInfo
 * overloads funnel into the two-argument form. Several members make no SDK call: they throw what
 * AuthUtil.newUnsupportedOperationException builds, or return a fixed 0, null, false or empty
 * list.
 */
package com.nd.sdp.uc.adapter.auth;

import com.nd.sdp.imapp.fix.Hack;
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
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.interfaces.ICurrentUser;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 基于uc插件侵入返回个人账户信息
 */
public class UCPersonCurrentUser extends CurrentUser {

    private static final String TAG = UCPersonCurrentUser.class.getSimpleName();

    /**
     * Cached User handed out by getUser and filled in by getUserInfo. It belongs to whichever uid
     * getUserId last returned, and every caller receives this same instance.
     */
    private User mUser;

    private UCPersonCurrentUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the one shared instance. The holder class is loaded, and the instance built, only on
     * the first call, and JVM class initialization makes that construction happen once even when
     * threads race.
     */
    public static UCPersonCurrentUser getInstance() {
        return SingletonInner.INSTANCE;
    }

    private static class SingletonInner {
        private static final UCPersonCurrentUser INSTANCE = new UCPersonCurrentUser();

        private SingletonInner() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Reads the id from the SDK on every call instead of caching it, so it follows sign-ins and
     * sign-outs. Returns 0 when no person user exists.
     */
    @Override
    public long getUserId() {
        ICurrentUser currentUser = NdUc.getIAuthenticationManager().getPersonUser();
        return currentUser == null ? 0 : currentUser.getCurrentUserId();
    }

    @Override
    public long getPassportId() {
        return 0;
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息对象
     * @throws AccountException 异常
     */
    @Override
    public User getUserInfo() throws AccountException {
        return getUserInfo(false);
    }

    /**
     * 获取用户信息
     *
     * @param force 是否强制从服务器拿数据
     * @return 用户信息对象
     * @throws AccountException 异常
     */
    @Override
    public User getUserInfo(boolean force) throws AccountException {
        // Forwards an empty realm. The chain getUserInfo() → getUserInfo(false) → this call ends
        // in the two-argument body.
        return getUserInfo("", force);
    }

    /**
     * 获取用户信息
     *
     * @param realm 这个参数没人用
     * @param force 是否强制从服务器拿数据
     * @return 用户信息对象
     * @throws AccountException 异常
     */
    @Override
    public User getUserInfo(String realm, boolean force) throws AccountException {
        // Neither realm nor force is read in this body. The result is the cached User from
        // getUser, with its fields overwritten from the SDK's CurrentUserInfo when a person user
        // exists.
        User user = getUser();
        try {
            ICurrentUser currentUser = NdUc.getIAuthenticationManager().getPersonUser();
            // With no person user, the User from getUser is returned without the fields below
            // being set.
            if (currentUser != null) {
                CurrentUserInfo currentUserInfo = currentUser.getCurrentUserInfo();
                // NickNamePy feeds the short nickname and NickNamePinyin the full one. The mobile
                // and email status values are copied into the bind flags unchanged, which
                // BindMobilePromptInterceptor later compares against 0.
                user.setNickName(currentUserInfo.getNickName());
                user.setNickNameShort(currentUserInfo.getNickNamePy());
                user.setNickNameFull(currentUserInfo.getNickNamePinyin());
                user.setMobile(currentUserInfo.getMobile());
                user.setEmail(currentUserInfo.getEmail());
                user.setIsbindMobile(currentUserInfo.getMobileStatus());
                user.setIsbindEmail(currentUserInfo.getEmailStatus());
            }
            return user;
        }catch (NdUcSdkException e){
            // SDK failures surface as the AccountException obtained from AuthUtil, matching the
            // declared signature.
            throw AuthUtil.throwAccountException(e);
        }
    }

    @Override
    public User getUser(){
        long uid = getUserId();

        // A new User is built on first use or when the id changes. For example, a cached uid of
        // 100 with getUserId now returning 200 gives new User(200) and drops the fields copied for
        // 100. An unchanged id reuses the object and keeps those fields.
        if (mUser == null || mUser.getUid() != uid) {
            mUser = new User(uid);
        }

        return mUser;
    }

    /**
     * 绑定新手机号码
     *
     * @param mobile      待绑定的手机号码
     * @param smsCode     短信验证码
     * @param countryCode 国家编码
     * @throws IllegalArgumentException
     * @throws AccountException
     */
    @Override
    public void updateMobile(String mobile, String smsCode, String countryCode) throws IllegalArgumentException, AccountException {
        // Delegates with an empty password. The two-argument overload likewise passes empty
        // strings for both country code and password.
        updateMobile(mobile, smsCode, countryCode, "");
    }

    /**
     * 绑定新手机号码
     *
     * @param mobile      待绑定的手机号码
     * @param smsCode     短信验证码
     * @param countryCode 国家编码
     * @param password    密码
     * @throws IllegalArgumentException
     * @throws AccountException
     */
    @Override
    public void updateMobile(String mobile, String smsCode, String countryCode, String password) throws IllegalArgumentException, AccountException {
        //NdUc sdk
        ICurrentUser currentUser = NdUc.getIAuthenticationManager().getPersonUser();
        // Only an NdUcSdkException from the SDK update is converted to AccountException. The
        // person user is fetched before the try.
        try {
            currentUser.updateMobile(mobile, smsCode, countryCode, password);
        }catch (NdUcSdkException e){
            throw AuthUtil.throwAccountException(e);
        }
    }

    /**
     * 绑定新手机号码
     *
     * @param mobile  待绑定的手机号码
     * @param smsCode 短信验证码
     * @throws IllegalArgumentException
     * @throws AccountException
     */
    @Override
    public void updateMobile(String mobile, String smsCode) throws IllegalArgumentException, AccountException {
        updateMobile(mobile, smsCode, "", "");
    }

    /**
     * 修改用户密码
     *
     * @param oldPass 旧密码
     * @param newPass 新密码
     * @return 是否成功
     * @throws IllegalArgumentException
     * @throws AccountException
     */
    @Override
    public boolean updatePassword(String oldPass, String newPass) throws IllegalArgumentException, AccountException {
        // Success is reported only by reaching the return: any SDK failure leaves through the
        // converted AccountException, so false is never returned.
        try {
            ICurrentUser currentUser = NdUc.getIAuthenticationManager().getPersonUser();
            currentUser.updatePassword(oldPass, newPass);
        }catch (NdUcSdkException e){
            throw AuthUtil.throwAccountException(e);
        }
        return true;
    }

    /**
     * 修改用户名
     *
     * @param newUserName 新用户名
     * @throws IllegalArgumentException
     * @throws AccountException
     */
    @Override
    public void updateUserName(String newUserName) throws IllegalArgumentException, AccountException {
        try {
            ICurrentUser currentUser = NdUc.getIAuthenticationManager().getPersonUser();
            currentUser.updateUserName(newUserName);
        }catch (NdUcSdkException e){
            throw AuthUtil.throwAccountException(e);
        }
    }

    /**
     * 修改用户昵称
     *
     * @param newUserNickName 新昵称
     * @throws AccountException
     */
    @Override
    public void updateUserNickName(String newUserNickName) throws AccountException {
        try {
            ICurrentUser currentUser = NdUc.getIAuthenticationManager().getPersonUser();
            currentUser.updateNickName(newUserNickName);
        }catch (NdUcSdkException e){
            throw AuthUtil.throwAccountException(e);
        }
    }

    /**
     * 更新用户扩展信息(realm下, 即租户用户表) 有些特殊产品需要让用户自由扩展数据
     *
     * @param exInfo 对应客户端数据库自由扩展字段
     * @param realm 用户体系
     */
    @Override
    public boolean updateUserExInfo(String realm, Map<String, String> exInfo) throws AccountException {
        return false;
    }

    /**
     * 更新用户扩展信息(realm下, 即租户用户表) 有些特殊产品需要让用户自由扩展数据
     *
     * @param exInfo 对应客户端数据库自由扩展字段
     */
    @Override
    public boolean updateRealmExInfo(Map<String, String> exInfo) throws AccountException {
        return false;
    }

    /**
     * 绑定邮箱
     *
     * @param bindEmail 待绑定的邮箱地址
     * @throws ResourceException
     */
    @Override
    public void bindEmail(String bindEmail) throws ResourceException {
        try {
            // Uses the ResourceException converter because this override declares
            // ResourceException rather than AccountException.
            NdUc.getIAuthenticationManager().getPersonUser().updateEmail(1, bindEmail, "", null);
        }catch (NdUcSdkException e){
            throw AuthUtil.throwResourceException(e);
        }
    }

    /**
     * 解绑邮箱
     *
     * @throws ResourceException
     */
    @Override
    public void unbindEmail() throws ResourceException {
        try {
            // Same conversion as bindEmail, so both email calls report SDK errors as
            // ResourceException.
            NdUc.getIAuthenticationManager().getPersonUser().unbindEmail();
        }catch (NdUcSdkException e){
            throw AuthUtil.throwResourceException(e);
        }
    }

    @Override
    public void unbindMobile(String s) throws ResourceException {

    }

    /**
     * 注销用户
     *
     * @param realm 用户体系
     */
    @Override
    public void unRegisterUser(String realm) throws ResourceException {
    }

    /**
     * 解绑第三方平台
     *
     * @param sourcePlat 第三方平台名称
     * @throws ResourceException
     */
    @Override
    public void unbindThirdUser(String sourcePlat) throws ResourceException {
        //no impl
    }

    /**
     * 获取绑定的第三方平台用户信息
     *
     * @throws ResourceException
     */
    @Override
    public String getThirdUsers() throws ResourceException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    /**
     * 设置默认用户
     */
    @Override
    public void setDefaultUser() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    /**
     * 获取所有关联用户
     *
     * @return 用户Id列表
     */
    @Override
    public List<Long> getAssociateUsers() {
        // Returns an empty list rather than null, so callers can iterate without a null check.
        return Collections.emptyList();
    }

    /**
     * 获取关联账号
     */
    @Override
    public Map relationAccount() throws ResourceException {
        return null;
    }

    /**
     * 获取当前已登录账号的登录令牌
     */
    @Override
    @Deprecated
    public String getLoginToken() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    /**
     * 获取时间同步的系统时间
     */
    @Override
    public long getServiceTime() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    /**
     * 获取当前用户的第三方登录参数
     */
    @Override
    public IThirdLoginParam getThirdLoginParam() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    /**
     * 获取当前用户的第三方登录信息
     */
    @Override
    public IThirdPlatformLoginInfo getTPLoginInfo() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    /**
     * 获取账号登录时间
     * @return 登录时间，单位ms
     */
    @Override
    public long getLoginTime() {
        return 0;
    }

    /**
     * 获取令牌刷新时间
     * @return 刷新时间
     */
    @Override
    public Date getRefreshTokenTime() {
        return null;
    }

    /**
     * 获取MacToken：合法用户能够获取到这些数据信息
     *
     * @return MacToken
     */
    @Override
    public MacToken getMacToken() {
        return null;
    }

    /**
     * 获取角色列表
     *
     * @param realm 用户体系
     * @return 角色列表
     */
    @Override
    public List<Role> getRoles(String realm) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public String getMobile() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public User setCurrentNode(long nodeId) throws DaoException, AccountException {
        return null;
    }

    /**
     * 获取账号类型
     *
     * @return "person"
     */
    @Override
    public String getAccountType() {
        // A constant value, independent of the account type the SDK's person user reports.
        return "person";
    }

    private void logError(Exception e) {
        Logger.w(TAG, e.getMessage());
    }

    private AccountException convertAccountException(ResourceException exception) {
        return AuthUtil.convertAccountException(exception);
    }
}
