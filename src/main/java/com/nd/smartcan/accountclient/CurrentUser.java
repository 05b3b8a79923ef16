package com.nd.smartcan.accountclient;

import android.support.annotation.WorkerThread;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.Role;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 当前登录用户接口；
 */
public abstract class CurrentUser {
	
	/**
	 * 账号类型：组织账号
	 */
	public static final String ACCOUNT_TYPE_ORG = "org";
	
	/**
	 * 账号类型：个人账号
	 */
	public static final String ACCOUNT_TYPE_PERSON = "person";

	/**
	 * Subclasses supply every accessor and account operation. Methods marked WorkerThread are
	 * expected to run off the main thread. Account-type strings returned by getAccountType are
	 * compared against ACCOUNT_TYPE_ORG and ACCOUNT_TYPE_PERSON. The constructor has no state to
	 * set up. A subclass constructor therefore only has to call super implicitly.
	 */
	public CurrentUser() {
		// Boolean.FALSE unboxes to false, so this branch never runs and nothing is printed. Its
		// only effect is that the compiled class keeps a reference to Hack. Removing it changes no
		// runtime behaviour of this class, but it does drop that class reference.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 当前过期时间，单位为s；
	 *
	 * @return the service time
	 */
	public abstract long getServiceTime();

	/**
	 * 刷新token的时间；
	 *
	 * @return the refresh token time
	 */
	@Deprecated
	public abstract Date getRefreshTokenTime();

	/**
	 * 登录时间
	 *
	 * @return 登录时间
	 */
	@Deprecated
	public abstract long getLoginTime();

	/**
	 * 登录返回的token
	 *
	 * @return 返回登录时的token
	 */
	public abstract String getLoginToken();

	/**
	 * 获取账号类型
	 *
	 * @return 账号类型
	 * @see CurrentUser#ACCOUNT_TYPE_PERSON
	 * @see CurrentUser#ACCOUNT_TYPE_ORG
	 */
	public abstract String getAccountType();

	/**
	 * 获取当前用户城市节点信息<br>
	 * 需先设置当前城市:
	 *
	 * @see #setCurrentNode(long)
	 *
	 * @return 返回当前城市节点；
	 * @deprecated 如需获取最新数据建议使用{@link #getUserInfo}
	 */
	@Deprecated
	@WorkerThread
	public abstract User getUser();

	/**
	 * 设置当前城市节点，将在User中记录
	 *
	 * @param nAreaID 城市节点ID
	 * @return 用户信息
	 */
	@Deprecated
	@WorkerThread
	public abstract User setCurrentNode(long nAreaID)
			throws DaoException, AccountException;

	/**
	 * 获取当前用户的ID
	 */
	public abstract long getUserId();

	/**
	 * 获取当前用户信息
	 *
	 * @return 用户信息
	 * @throws AccountException accountException
	 */
	@WorkerThread
	public abstract User getUserInfo() throws AccountException;

	/**
	 * 获取用户信息
	 *
	 * @param forceRefresh 是否强制刷新；如为true则从服务器获取信息，否则可能从本地；
	 * @param strCodeFlag  获取基础信息之外的其它扩展
	 * @return 用户信息
	 * @throws AccountException accountException
	 */
	@WorkerThread
	public abstract User getUserInfo(String strCodeFlag, boolean forceRefresh) throws AccountException;

	/**
	 * 获取用户信息
	 *
	 * @param forceRefresh 是否强制刷新；如为true则从服务器获取信息，否则可能从本地；
	 * @return 用户信息
	 * @throws AccountException accountException
	 */
	@WorkerThread
	public abstract User getUserInfo(boolean forceRefresh) throws AccountException;

	/**
	 * 设置默认用户
	 *
	 * @throws ResourceException
	 *             the resource exception
	 */
	@Deprecated
	@WorkerThread
	public abstract void setDefaultUser() throws ResourceException;

	/**
	 * 修改昵称
	 *
	 * @param userNickName
	 *            用户昵称；
	 * @throws AccountException
	 *             account exception
	 */
	@WorkerThread
	public abstract void updateUserNickName(String userNickName)
			throws AccountException;

	/**
	 * 修改UC用户名
	 *
	 * @param userName
	 *            新的用户名
	 * @throws IllegalArgumentException          argument exception
	 * @throws AccountException account exception
	 */
	@WorkerThread
	public abstract void updateUserName(String userName)
			throws IllegalArgumentException, AccountException;

	/**
	 * 修改密码
	 *
	 * @param userOldPassword
	 *            用户原密码；
	 * @param userNewPassword
	 *            用户新密码；
	 * @return boolean boolean
	 * @throws IllegalArgumentException          argument exception
	 * @throws AccountException account exception
	 */
	@WorkerThread
	public abstract boolean updatePassword(String userOldPassword,
                                           String userNewPassword) throws IllegalArgumentException,
			AccountException;

	/**
	 * 修改用户扩展信息
	 *
	 * @param mapAddInfo
	 *            新扩展的key-value对
	 * @param strUserId
	 *            the str user id
	 * @return boolean boolean
	 * @throws AccountException
	 *             account exception
	 */
    @Deprecated
	@WorkerThread
	public abstract boolean updateUserExInfo(String strUserId,
                                             Map<String, String> mapAddInfo) throws AccountException;

	/**
	 * 修改域扩展信息。
	 *
	 * @param mapAddInfo 新扩展的key-value对
	 * @return boolean boolean
	 * @throws AccountException account exception
	 */
    @Deprecated
	@WorkerThread
	public abstract boolean updateRealmExInfo(Map<String, String> mapAddInfo)
			throws AccountException;

	/**
	 * 获取第三方用户
	 *
	 * @return 第三方用户
	 * @throws ResourceException resource exception
	 */
	@WorkerThread
	public abstract String getThirdUsers() throws ResourceException;

	/**
	 * 获取相关账户
	 *
	 * @return 相关账户信息
	 * @throws ResourceException ResourceException resource exception
	 */
	@WorkerThread
	public abstract Map relationAccount() throws ResourceException;

	/**
	 * 获取相关账户的user id
	 *
	 * @return 账号id列表
	 */
	public abstract List<Long> getAssociateUsers();

	/**
	 * 绑定邮箱号码
	 *
	 * @param email 邮箱
	 * @throws ResourceException resource exception
	 */
	@WorkerThread
	public abstract void bindEmail(String email) throws ResourceException;

	/**
	 * 解绑邮箱
	 *
	 * @throws ResourceException the resource exception
	 */
	@WorkerThread
	public abstract void unbindEmail() throws ResourceException;

	/**
	 * 解绑定sn绑定的第三方平台
	 *
	 * @param SN 第三方平台唯一标记
	 * @throws ResourceException resource exception
	 */
	@WorkerThread
	public abstract void unbindThirdUser(String SN) throws ResourceException;

	/**
	 * 解绑当前手机号
	 *
	 * @param mobileLocation 归属地
	 * @throws ResourceException resource exception
	 */
	@WorkerThread
	public abstract void unbindMobile(String mobileLocation)
			throws ResourceException;

	/**
	 * 修改绑定手机
	 *
	 * @param oldMobile     原手机号
	 * @param smsCode       短信验证码
	 * @param mobileLoction 手机号归属地
	 * @param strNewMobile  新手机号
	 * @throws IllegalArgumentException argument exception
	 * @throws AccountException         account exception
	 */
	@WorkerThread
	public abstract void updateMobile(String oldMobile, String smsCode,
                                      String mobileLoction, String strNewMobile)
			throws IllegalArgumentException, AccountException;

	/**
	 * 修改绑定手机
	 *
	 * @param oldMobile     原手机号
	 * @param smsCode       短信验证码
	 * @param mobileLoction 手机号归属地
	 * @throws IllegalArgumentException argument exception
	 * @throws AccountException         account exception
	 */
	@WorkerThread
	public abstract void updateMobile(String oldMobile, String smsCode,
                                      String mobileLoction) throws IllegalArgumentException,
			AccountException;

	/**
	 * 修改绑定手机
	 *
	 * @param oldMobile 原手机号
	 * @param smsCode   短信验证码
	 * @throws IllegalArgumentException argument exception
	 * @throws AccountException         account exception
	 */
	@WorkerThread
	public abstract void updateMobile(String oldMobile, String smsCode)
			throws IllegalArgumentException, AccountException;

	/**
	 * 取消用户账号
	 *
	 * @throws ResourceException resource exception
	 */
	@WorkerThread
	public abstract void unRegisterUser(String message) throws ResourceException;

	/**
	 * 获取用户Mobile
	 *
	 * @return 用户 Mobile
	 */
	@WorkerThread
	@Deprecated
	public abstract String getMobile() throws ResourceException;

	/**
	 * 获取当前用户所包含的角色
	 *
	 * @return List of role
	 * {@link Role}
	 */
	@WorkerThread
	@Deprecated
	public abstract List<Role> getRoles(String type) throws ResourceException;

	/**
	 * Kept for callers that still read third-party platform login details. Like getThirdLoginParam
	 * and getMacToken, it declares no checked exception. That allows it to be called without a try
	 * block.
	 */
	@Deprecated
	public abstract IThirdPlatformLoginInfo getTPLoginInfo();

	/**
	 * 获取第三方登录参数
	 * @return 第三方登录参数
	 */
	@Deprecated
	public abstract IThirdLoginParam getThirdLoginParam();

    /**
     * MAC参数
     * @return mac token
     */
	@Deprecated
	public abstract MacToken getMacToken();

	/**
	 * Deprecated like the other login-detail getters. It returns a primitive long, so an
	 * implementation cannot signal "absent" with null. Any absent marker is left to the subclass.
	 */
	@Deprecated
	public abstract long getPassportId();
}
