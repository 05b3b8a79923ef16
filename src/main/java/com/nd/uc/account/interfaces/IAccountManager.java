package com.nd.uc.account.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.AccountPublicInfo;
import com.nd.uc.account.bean.User;

import java.util.List;
import java.util.Map;

public interface IAccountManager {

    /**
     * 根据账号获取其公用信息
     *
     * @param account
     * @return
     * @throws NdUcSdkException
     */
    public User getAccountPublicInfo(String account, Map<String, Object> reserved) throws NdUcSdkException;

    /**
     * 获取账号挂起时间
     *
     * @param user
     * @return
     * @throws NdUcSdkException
     */
    @WorkerThread
    public long getAccountSuspendedTime(String user) throws NdUcSdkException;

    /**
     * 根据登录账号获取其公用信息
     * @param user
     * @return
     */
    @WorkerThread
    public List<AccountPublicInfo> getAccountPublicInfosByLoginCredentials(List<String> user) throws NdUcSdkException;

    /**
     *校验当前组织成员code是否与 当前用户手机或者邮箱绑定
     */
    public static final int ORG_USER_CODE_CHECK_TYPE_MOBILE = 0x1;
    public static final int ORG_USER_CODE_CHECK_TYPE_EMAIL = 0x2;

    /**
     * type picks one of the two constants above, and value must then hold a mobile number or an
     * email address to match.
     */
    @WorkerThread
    public boolean checkOrgUserCodeMatchMobileOrEmail(String orgCode, String orgUserCode, int type, String value, Map<String, Object> reqParams) throws NdUcSdkException;

    /**
     * 修改密码
     * @param email 邮箱
     * @param newPwd 密码
     * @param emailCode 邮箱验证码
     * @throws NdUcSdkException
     */
    @WorkerThread
    void resetPasswordByEmail(@NonNull final String email, @NonNull final String newPwd, @NonNull final String emailCode) throws NdUcSdkException;

    /**
     * 修改密码
     * @param mobile 手机号
     * @param smsCode 验证码
     * @param newPwd 密码
     * @throws NdUcSdkException
     */
    @WorkerThread
    void resetPasswordByMobile(@NonNull final String mobile, @NonNull final String newPwd, @NonNull final String smsCode, Map<String, Object> params) throws NdUcSdkException;

    /**
     * 根据邮箱修改组织用户密码
     * @param orgCode
     * @param orgUserCode
     * @param email
     * @param newPwd
     * @param emailCode
     * @throws NdUcSdkException
     */
    @WorkerThread
    void resetOrgAccountPasswordByEmail(final String orgCode, final String orgUserCode, final String email, final String newPwd, final String emailCode, Map<String, Object> reqParams) throws NdUcSdkException;

    /**
     * 根据手机号修改组织用户密码
     * @param orgCode
     * @param orgUserCode
     * @param mobile
     * @param newPwd
     * @param smsCode
     * @throws NdUcSdkException
     */
    @WorkerThread
    void resetOrgAccountPasswordByMobile(final String orgCode, final String orgUserCode, final String mobile, final String newPwd, final String smsCode, Map<String, Object> reqParams) throws NdUcSdkException;

    /**
     * 发送修改邮箱邮件
     * @param email 邮箱地址
     * @throws NdUcSdkException
     */
    @WorkerThread
    void sendResetEmail(@NonNull final String email, @NonNull final int optType, Map<String, Object> reqParams) throws NdUcSdkException;

}
