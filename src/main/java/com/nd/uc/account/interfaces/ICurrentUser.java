package com.nd.uc.account.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.MacToken;
import com.nd.uc.account.bean.NodePath;
import com.nd.uc.account.bean.ThirdAccount;
import com.nd.uc.account.bean.User;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * Current User Operations
 */
public interface ICurrentUser {

  /**
   * 第三方登陆的账号类型
   */
  public static final String ACCOUNT_THIRD_LOGIN = "third_login";
  /**
   * 当前账号
   */
  public static final String ACCOUNT_TYPE_CURRENT_USER = "current_user";
  /**
   * 当前账号及所属组织
   */
  public static final String ACCOUNT_TYPE_BOTH = "org_and_person";
  /**
   * 当前账号所属组织
   */
  public static final String ACCOUNT_TYPE_ORG = "org";
  /**
   * 当前账号
   */
  public static final String ACCOUNT_TYPE_PERSON = "person";
  /**
   * 游客账号
   */
  public static final String ACCOUNT_TYPE_GUEST = "guest";

  @StringDef({ACCOUNT_TYPE_BOTH, ACCOUNT_TYPE_CURRENT_USER, ACCOUNT_TYPE_ORG, ACCOUNT_TYPE_PERSON, ACCOUNT_TYPE_GUEST})
  @Retention(RetentionPolicy.SOURCE)
  public @interface AccountType {
  }

  /**
   * 获取用户昵称、密码相关的权限集合（包括修改个人信息和密码）
   * <p/>
   * 根据返回字段可得出。当前用户是否是非教育行政组织管理员。针对情况，客户端可作不同逻辑处理
   * <ul>
   * <li>特殊管理员可以进行密码修改
   * <li>非特殊管理员只能修改个人信息
   * <li>非管理员，普通组织用户和个人用户一样可修改密码和个人信息
   * </ul>
   *
   * @return {@link CurrentUserInfo}
   * @throws NdUcSdkException
   */
  @NonNull
  CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException;

  /**
   * 获取用户昵称、密码相关的权限集合（包括修改个人信息和密码）
   * <br/>
   * 根据返回字段可得出。当前用户是否是非教育行政组织管理员。针对情况，客户端可作不同逻辑处理
   * <ul>
   * <li>特殊管理员可以进行密码修改
   * <li>非特殊管理员只能修改个人信息
   * <li>非管理员，普通组织用户和个人用户一样可修改密码和个人信息
   * </ul>
   *
   * @return {@link CurrentUserInfo}
   * @throws NdUcSdkException
   */
  @NonNull
  CurrentUserInfo getCurrentUserInfo(Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取已绑定的第三方平台
   */
  List<ThirdAccount> getBoundThirdAccounts() throws NdUcSdkException;

  /**
   * 获取头像图片URL
   * <br/>
   * size :<br/>
   * 320 - 1080p; <br/>
   * 200 - 720p; <br/>
   * 48 - 普通图标(竖X横)
   */
  String getAvatarUrl(int size);

  /**
   * 获取服务器时间
   */
  long getServiceTime();

  /**
   * 获取关联用户列表
   * <br/>
   * params : 查询用户关联类型、学校Id、关联状态、自定义返回字段等
   */
  List<User> getAssociateUsers(int page, int pageSize, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取当前用户的clientId
   */
  String getLoginToken() throws NdUcSdkException;

  /**
   * 获得远程资源签名
   */
  MacToken getMacToken();

  /**
   * 更新用户信息
   *
   * @param params 用户字段更新值
   * @throws NdUcSdkException
   */
  void updateUserInfo(Map<String, Object> params) throws NdUcSdkException;

  /**
   * 修改用户名
   *
   * @param userName 用户名
   * @throws NdUcSdkException
   */
  void updateUserName(String userName) throws NdUcSdkException;

  /**
   * 修改昵称
   *
   * @param nickName 昵称
   * @throws NdUcSdkException
   */
  void updateNickName(String nickName) throws NdUcSdkException;

  /**
   * 修改密码
   *
   * @param oldPwd 老密码
   * @param newPwd 新密码
   * @throws NdUcSdkException
   */
  void updatePassword(String oldPwd, String newPwd) throws NdUcSdkException;

  /**
   * 验证手机
   *
   * @param smsCode 验证码
   * @throws NdUcSdkException
   */
  void checkMobile(String smsCode) throws NdUcSdkException;

  /**
   * 修改手机
   *
   * @param newMobile 新手机
   * @param newSmsCode 新手机验证码
   * @param oldMobile 老手机
   * @param oldSmsCode 老手机验证码
   * @throws NdUcSdkException
   */
  void updateMobile(String newMobile, String newSmsCode, String oldMobile, String oldSmsCode) throws NdUcSdkException;

  /**
   * 绑定第三方账号
   *
   * @param thirdParty 第三方平台名称
   * @param nickName 第三方平台用户昵称
   * @param accessToken 第三方平台token
   * @param openId 第三方平台用户Id
   * @throws NdUcSdkException
   */
  void bindThirdAccount(String thirdParty, String nickName, String accessToken, String openId) throws NdUcSdkException;

  /**
   * 解绑定第三方账号
   *
   * @param thirdParty 第三方平台名称
   * @param nickName 第三方平台用户昵称
   * @param openId 第三方平台用户Id
   * @throws NdUcSdkException
   */
  void unbindThirdAccount(String thirdParty, String nickName, String openId) throws NdUcSdkException;

  /**
   * 是否初始密码
   *
   * @return true - 初始密码; false - 非初始密码
   * @throws NdUcSdkException
   */
  boolean isInitialPassword() throws NdUcSdkException;

  /**
   * 初始化当前用户密码
   *
   * @param pwd 新密码
   * @throws NdUcSdkException
   */
  void resetInitialPassword(String pwd) throws NdUcSdkException;

  /**
   * 根据组织Id和组织成员编码列表获取组织成员信息<br/>
   *
   * @param appCodes 组织成员编码
   * @return {@link ApplicationItem}
   * @throws NdUcSdkException
   */
  List<ApplicationItem> getApplicationItems(List<String> appCodes) throws NdUcSdkException;

  /**
   * 所在组织申请列表<br/>
   * <p/>
   * <ul>
   * <li>1、申请中
   * <li>2、通过
   * <li>3、拒绝
   * </ul>
   *
   * @throws NdUcSdkException
   */
  List<ApplicationItem> getApplicationItems(int page, int page_size, int status) throws NdUcSdkException;

  /**
   * 修改email
   */
  void updateEmail(int old_op_type, String email, String id_code, Map<String, Object> param) throws NdUcSdkException;

  /**
   * 解绑email
   */
  void unbindEmail() throws NdUcSdkException;

  /**
   * Same name and signature as IAuthenticationManager.generateUCKey. Its doc names that method as
   * the source of the key that loginWithUcKey accepts.
   */
  String generateUCKey();

  List<NodePath> getNodePaths() throws NdUcSdkException;

  /**
   * Unlike getServiceTime's siblings that talk to the account, this declares no checked exception.
   */
  long getClientLoginTime();

  /**
   * Takes only the mobile number. There is no op type and no image code here, unlike
   * ISessionManager.sendSmsCode.
   */
  void sendSmsCodeToMobile(String mobile) throws NdUcSdkException;

  /**
   * 当前用户id
   */
  long getCurrentUserId();

  /**
   * 账号类型
   */
  @AccountType
  String getAccountType();
}
