package com.nd.uc.account.interfaces;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ISession;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * Session 接口
 */
public interface ISessionManager {

  /**
   * Imageverify OP Types for Mobile
   */
  @IntDef({MOBILE_REGISTER, MOBILE_RESET_PASSWORD, MOBILE_UPDATE, MOBILE_LOGIN, MOBILE_VALID_OLD, MOBILE_RESET_PASSWORD_ORG})
  @Retention(RetentionPolicy.SOURCE)
  @interface OpTypeMobile{}

  /**
   * Imageverify OP Types for Email.
   */
  @IntDef({EMAIL_REGISTER, EMAIL_RESET_PASSWORD, EMAIL_BINGING, EMAIL_RESET_PASSWORD_ORG, EMAIL_LOGOUT, EMAIL_LOGIN})
  @Retention(RetentionPolicy.SOURCE)
  @interface OpTypeEmail {}

  /***手机用途******************************************************************/

  /**
   * 获取验证码Uri
   *
   * @throws NdUcSdkException
   */
  @WorkerThread
  String getIdentifyCodeUri() throws NdUcSdkException;

  /**
   * 获取SMS验证码
   *
   * @param opType 业务描述{@link OpTypeMobile}
   * @param mobile 手机号
   * @param identify_code 图形验证码结果
   * @throws NdUcSdkException
   */
  @WorkerThread
  void sendSmsCode(@OpTypeMobile int opType, @NonNull final String mobile, @Nullable String identify_code, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 验证手机验证码
   *
   * @param mobile 手机号
   * @throws NdUcSdkException
   */
  @WorkerThread
  void checkSmsCode(@NonNull final String mobile, @NonNull final String smsCode, int opType, Map<String, Object> params) throws NdUcSdkException;

  /**
   * Checks an image code on its own. sendSmsCode and sendEmailCode take the same kind of result as
   * their nullable identify_code argument.
   */
  @WorkerThread
  void validIdentifyCode(@NonNull final String identifyCode) throws NdUcSdkException;

  /**
   * Returns the ISession.
   */
  @WorkerThread
  ISession getSession() throws NdUcSdkException;

  @WorkerThread
  ISession refreshSession() throws NdUcSdkException;

  /**
   * Email Register
   *
   */
  public static final int EMAIL_REGISTER = 0;
  /**
   * Email Reset Password
   */
  public static final int EMAIL_RESET_PASSWORD = 1;
  /**
   * Email Binding
   */
  public static final int EMAIL_BINGING = 2;
  /**
   * Email Reset Password use for org
   *
   */
  public static final int EMAIL_RESET_PASSWORD_ORG = 3;
  /**
   * Email Logout
   */
  public static final int EMAIL_LOGOUT = 4;
  /**
   * Email Login
   */
  public static final int EMAIL_LOGIN = 5;


  /**
   * 发送邮件
   *
   * @param opType 业务描述{@link OpTypeEmail}
   * @param email 邮箱
   * @param identify_code 图形验证码
   * @throws NdUcSdkException
   */
  @WorkerThread
  void sendEmailCode(@OpTypeEmail int opType, @NonNull String email, @Nullable String identify_code) throws NdUcSdkException;

  /**
   * 验证邮件验证码
   *
   * @param email 邮箱
   * @param emailCode 邮箱验证码
   * @param opType 类型
   * @throws NdUcSdkException
   */
  @WorkerThread
  void checkEmailCode(@NonNull final String email, @NonNull final String emailCode, @OpTypeEmail final int opType, Map<String, Object> reqParams) throws NdUcSdkException;

  /**
   * Register
   */
  public static final int MOBILE_REGISTER = 0;
  /**
   * Reset password
   */
  public static final int MOBILE_RESET_PASSWORD = 1;
  /**
   * Update Mobile
   */
  public static final int MOBILE_UPDATE = 2;
  /**
   * For mobile login
   */
  public static final int MOBILE_LOGIN = 3;
  /**
   * Valid Old Mobile
   */
  public static final int MOBILE_VALID_OLD = 5;
  /**
   * Reset password useing for org
   */
  public static final int MOBILE_RESET_PASSWORD_ORG = 6;

}
