package com.nd.uc.account.interfaces;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.annotation.WorkerThread;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.listener.OnInvalidTokenListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * 登录鉴权模块
 */
public interface IAuthenticationManager {

  /**
   * token交换类型
   *
   * @see #exchangeToken(int, long, String, long, String)
   */
  @IntDef({EXCHANGE_TYPE_PERSON_TO_ORG, EXCHANGE_TYPE_ORG_TO_PERSON, EXCHANGE_TYPE_ORG_TO_ORG})
  @Retention(RetentionPolicy.SOURCE)
  @interface ExchangeType{}

  /**
   * 个人交换为组织token
   *
   * @see #exchangeToken(int, long, String, long, String)
   */
  int EXCHANGE_TYPE_PERSON_TO_ORG = 0x1;
  /**
   * 组织交换为个人token
   *
   * @see #exchangeToken(int, long, String, long, String)
   */
  int EXCHANGE_TYPE_ORG_TO_PERSON = 0x2;
  /**
   * 组织交换为组织token
   *
   * @see #exchangeToken(int, long, String, long, String)
   */
  int EXCHANGE_TYPE_ORG_TO_ORG = 0x3;

  /**
   * 登录名类型
   */
  @StringDef({
      // These five constants are the only values lint accepts for loginNameType in login. With
      // SOURCE retention the check disappears after compiling and login still takes a plain
      // String, so the literal values are the contract. A new login name type has to be added both
      // as a constant and to this list.
      LOGIN_NAME_TYPE_ACCOUNT_101,
      LOGIN_NAME_TYPE_USER_NAME,
      LOGIN_NAME_TYPE_EMAIL,
      LOGIN_NAME_TYPE_MOBILE,
      LOGIN_NAME_TYPE_ORG_USER_CODE})
  @Retention(RetentionPolicy.SOURCE)
  @interface LoginNameType{}

  /**
   * 101登录名登录
   *
   * @see #login(String, String, String, Map)
   */
  String LOGIN_NAME_TYPE_ACCOUNT_101 = "101_login_name";
  /**
   * 普通登录
   *
   * @see #login(String, String, String, Map)
   */
  String LOGIN_NAME_TYPE_USER_NAME = "user_name";
  /**
   * 邮箱登录
   *
   * @see #login(String, String, String, Map)
   */
  String LOGIN_NAME_TYPE_EMAIL = "email";
  /**
   * 手机号登录
   *
   * @see #login(String, String, String, Map)
   */
  String LOGIN_NAME_TYPE_MOBILE = "mobile";
  /**
   * 组织账号登录
   *
   * @see #login(String, String, String, Map)
   */
  String LOGIN_NAME_TYPE_ORG_USER_CODE = "org_user_code";

  /**
   * 自动登录
   */
  @WorkerThread
  void refreshToken(String clientId) throws NdUcSdkException;

  /**
   * 登陆
   *
   * @param loginName 登录名
   * @param password 登录密码
   */
  @WorkerThread
  void login(@NonNull String loginName, @NonNull String password, @LoginNameType final String loginNameType, Map<String, Object> reserved) throws NdUcSdkException;

  /**
   * 手机验证码登录
   *
   * @param mobile 手机号
   * @param smsCode 验证码
   * @param reserved
   * @throws NdUcSdkException
   */
  @WorkerThread
  void smsLogin(@NonNull String mobile, @NonNull String smsCode, Map<String, Object> reserved) throws NdUcSdkException;

  /**
   * 邮箱验证码登录
   * @param email 邮箱地址
   * @param emailCode 验证码
   * @throws NdUcSdkException
   */
  @WorkerThread
  void emailCodeLogin(@NonNull String email, @NonNull String emailCode, Map<String, Object> reserved) throws NdUcSdkException;

  /**
   * 注册
   *
   * @param mobile 手机号
   * @param smsCode 验证码
   * @param password 密码
   * @param reqParams 注册入参
   * @throws NdUcSdkException
   */
  @WorkerThread
  void registerByMobile(@NonNull final String mobile, @NonNull final String smsCode, @NonNull final String password, Map<String, Object> reqParams) throws NdUcSdkException;

  /**
   * 注册
   * @param email 邮箱
   * @param emailCode 邮箱验证码
   * @param password 密码
   * @param reqParams 注册入参
   * @throws NdUcSdkException
   */
  @WorkerThread
  void registerByEmail(@NonNull final String email, @NonNull final String emailCode, @NonNull final String password, Map<String, Object> reqParams) throws NdUcSdkException;

  /**
   * 登陆状态注销
   */
  void logout() throws NdUcSdkException;

  /**
   * 游客登录
   */
  @WorkerThread
  void guestLogin() throws NdUcSdkException;

  /**
   * 第三方登录
   *
   * @param type 第三方类型
   */
  @WorkerThread
  void thirdLogin(String clientId, String thirdParty, String token, String type, Map<String, Object> reserved) throws NdUcSdkException;

  /**
   * 通过通用token登录
   *
   * @param uniToken 通用token
   */
  @WorkerThread
  void tokenLogin(String uniToken) throws NdUcSdkException;

  /**
   * Takes six String arguments in a row with no nullness annotations. Swapping any two still
   * compiles, so keep call sites in the declared order: clientId, sdpToken, uniToken, deviceID,
   * encryptSdpToken, userAgent. Unlike tokenLogin, it also needs the client id and the device and
   * user agent strings.
   */
  @WorkerThread
  void tokenLoginWithValidToken(String clientId, String sdpToken, String uniToken, String deviceID, String encryptSdpToken, String userAgent) throws NdUcSdkException;

  /**
   * 通过uckey登陆
   *
   * @param ucKey uckey,生成方法参见{@link #generateUCKey()}
   */
  @WorkerThread
  void loginWithUcKey(final String ucKey) throws NdUcSdkException;

  /**
   * 联盟账户登陆
   *
   * @param orgUserCode 组织账号
   * @param password 密码
   * @throws NdUcSdkException
   */
  @WorkerThread
  void boundByOrgAccount(String orgCode, String orgUserCode, String password, String reserved) throws NdUcSdkException;

  /**
   * 加入组织
   *
   * @throws NdUcSdkException
   */
  @WorkerThread
  void joinOrg(long org_id, long node_id) throws NdUcSdkException;

  /**
   * 更新加入组织状态
   *
   * @param org_id
   * @param apply_id
   * @param params
   * @throws NdUcSdkException
   */
  @WorkerThread
  ApplicationItem modifyApplyingInfo(long org_id, long apply_id, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 更新server时间
   *
   */
  @WorkerThread
  void updateServerTime(@NonNull String serviceTime) throws NdUcSdkException;

  /**
   * 获取server时间
   *
   */
  long getServiceTime();

  /**
   * token交换
   */
  @WorkerThread
  public void exchangeToken(@ExchangeType final int type, final long fromAccessUid, final String fromAccessToken, final long toAccessUid, final String toAccessToken) throws NdUcSdkException;

  /**
   * 获取当前用户对象
   *
   * @return {@link ICurrentUser}
   */
  @Nullable
  ICurrentUser getCurrentUser();

  /**
   * 获取当前组织Uid对象
   *
   */
  @Nullable
  ICurrentUser getOrgUser();

  /**
   * 获取当前个人登陆Uid对象
   *
   */
  @Nullable
  ICurrentUser getPersonUser();

  /**
   * 获取当前游客Uid对象
   *
   */
  @Nullable
  ICurrentUser getGuestUser();

  /**
   * 注册账号登出状态监听,监听当账号掉线、被踢、注销时的回调
   */
  void registerInvalidTokenListener(OnInvalidTokenListener listener);

  /**
   * 解注册账号登出状态监听
   */
  void unregisterInvalidTokenListener();

  /**
   * 生成UC KEY
   */
  String generateUCKey();

}
