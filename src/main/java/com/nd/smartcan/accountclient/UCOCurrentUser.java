/*
 * Implements the current user for a UCOManager login. Token facts (id, access token, MAC key,
 * expiry) come straight from the stored LoginResult, profile reads go through the user DAO, and
 * profile changes go to REST resources under users/{id}. resource() builds each URL with the user
 * id bound from the login result. send() attaches an optional body, picks the HTTP verb from a
 * small integer code and converts ResourceException into AccountException. The fetched User is
 * cached in a volatile field that name and mobile edits reset, so the next getUser reloads it.
 * Third-party login fields are always empty for this type.
 */
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.Role;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.commons.util.helper.ObjectMapperHelper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import com.fasterxml.jackson.databind.JsonNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * UCOManager 登录的当前用户：用户信息经 UC 服务读取与修改（${UCBaseUrl}users/${user_id}...）
 */
class UCOCurrentUser extends CurrentUser {

    /**
     * Final and the only source of id, token, MAC fields and expiry for every getter below.
     */
    private final LoginResult mLoginResult;
    private final UCOManager mManager;
    /**
     * Captured when this object is built, not taken from the server response.
     */
    private final long mLoginTime = System.currentTimeMillis();
    /**
     * Cache written by getUserInfo and setCurrentNode and reset to null by some edits; volatile so
     * a value written on one thread is seen by getUser on another.
     */
    private volatile User mUser;

    UCOCurrentUser(LoginResult loginResult, UCOManager manager) {
        mLoginResult = loginResult;
        mManager = manager;
    }

    /**
     * The path is appended after users/${user_id}, so "" addresses the user itself, "/email" a
     * subresource, and "?message=..." a query on the user.
     */
    private ClientResource resource(String path) {
        ClientResource cr = UCOManager.resource("users/${user_id}" + path);
        cr.bindArgument("user_id", getUserId());
        return cr;
    }

    /**
     * Method codes: 1 POST, 2 PUT, 3 DELETE, 7 PATCH; any other code, such as the 0 used by reads,
     * falls to GET. Returns the response body text.
     */
    private String send(ClientResource cr, int method, Object body) throws AccountException {
        if (body != null) {
            cr.addField(body);
        }
        try {
            switch (method) {
                case 1:
                    return cr.post();
                case 2:
                    return cr.put();
                case 3:
                    return cr.delete();
                case 7:
                    return cr.patch();
                default:
                    return cr.get();
            }
        } catch (ResourceException e) {
            // Callers declaring only ResourceException still compile around this throw, so
            // AccountException is assignable to ResourceException or unchecked.
            throw UCOManager.toAccountException(cr, e);
        }
    }

    /**
     * Builds a single-entry map that becomes the request body.
     */
    private static Map<String, String> body(String key, String value) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        return map;
    }

    // ---------------------------------------------------------------- 登录信息

    /**
     * @return 令牌剩余有效秒数
     */
    @Override
    public long getServiceTime() {
        Date expires = parseTime(mLoginResult.getExpiresAt());
        // Example: an expiry 90.5 s ahead gives 90500 ms / 1000 = 90; a past expiry clamps to 0,
        // and a missing or unparseable value also gives 0.
        return expires == null ? 0 : Math.max(0, (expires.getTime() - System.currentTimeMillis()) / 1000);
    }

    private static Date parseTime(String text) {
        if (text == null) {
            return null;
        }
        try {
            // A fresh formatter is created per call because SimpleDateFormat is not thread-safe; Z
            // expects a numeric zone offset such as +0800.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public Date getRefreshTokenTime() {
        // Returns the same expiry as getServiceTime, as a Date, or null when it can't be parsed.
        return parseTime(mLoginResult.getExpiresAt());
    }

    @Override
    public long getLoginTime() {
        return mLoginTime;
    }

    @Override
    public String getLoginToken() {
        return mLoginResult.getAccessToken();
    }

    @Override
    public String getAccountType() {
        return ACCOUNT_TYPE_ORG;
    }

    @Override
    public long getUserId() {
        return mLoginResult.getUserId();
    }

    @Override
    public MacToken getMacToken() {
        // Builds a new MacToken from the three login fields on each call.
        return new MacToken(mLoginResult.getAccessToken(), mLoginResult.getMacKey(), mLoginResult.getMacAlgorithm());
    }

    /**
     * @return 0：非第三方登录没有通行证 id
     */
    @Override
    public long getPassportId() {
        return 0;
    }

    /**
     * @return null：不是第三方平台登录
     */
    @Override
    public IThirdPlatformLoginInfo getTPLoginInfo() {
        return null;
    }

    @Override
    public IThirdLoginParam getThirdLoginParam() {
        // Null as well, for the same reason as getTPLoginInfo.
        return null;
    }

    // ---------------------------------------------------------------- 用户信息

    @Override
    public User getUser() {
        // Returns the cached user or loads it; a load failure yields null and leaves the cache
        // empty, so the next call retries.
        User user = mUser;
        if (user == null) {
            try {
                user = getUserInfo(false);
            } catch (AccountException e) {
                return null;
            }
        }
        return user;
    }

    @Override
    public User getUserInfo() throws AccountException {
        return getUserInfo(false);
    }

    /**
     * strCodeFlag is ignored.
     */
    @Override
    public User getUserInfo(String strCodeFlag, boolean forceRefresh) throws AccountException {
        return getUserInfo(forceRefresh);
    }

    @Override
    public User getUserInfo(boolean forceRefresh) throws AccountException {
        try {
            // Always asks the DAO, with an empty realm, and passes forceRefresh on; whatever comes
            // back, null included, replaces the cache.
            mUser = UCDaoFactory.getInstance().newUserDao().get(getUserId(), "", forceRefresh);
            return mUser;
        } catch (DaoException e) {
            // Keeps the DAO status and extra error info in the AccountException.
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        }
    }

    @Override
    public void setDefaultUser() throws ResourceException {
        // Forces a fresh fetch into the cache.
        getUserInfo(true);
    }

    @Override
    public User setCurrentNode(long nAreaID) throws DaoException, AccountException {
        User user = getUserInfo(false);
        // The org id is read from the user's org_exinfo map; a missing user or missing key becomes
        // an AccountException.
        Object orgId = user == null ? null : user.getOrgExInfo().get("org_id");
        if (orgId == null) {
            throw new AccountException(Status.CONNECTOR_ERROR_UNKNOWN, null);
        }
        // Parses the id through its string form; for example, an Integer 123 becomes "123" and
        // then 123L. The DAO result becomes the new cache.
        mUser = UCDaoFactory.getInstance().newUserDao().setCurrentNode(getUserId(),
                Long.parseLong(orgId.toString()), nAreaID);
        return mUser;
    }

    @Override
    public void updateUserNickName(String userNickName) throws AccountException {
        // PATCH of nick_name on the user itself; unlike updateUserName there is no empty check.
        // The cache is cleared afterwards.
        send(resource(""), 7, body("nick_name", userNickName));
        mUser = null;
    }

    @Override
    public void updateUserName(String userName) throws IllegalArgumentException, AccountException {
        // An empty or null name is rejected before any request is sent.
        if (userName == null || userName.length() == 0) {
            throw new IllegalArgumentException("user name is empty");
        }
        send(resource(""), 7, body("user_name", userName));
        mUser = null;
    }

    @Override
    public boolean updatePassword(String userOldPassword, String userNewPassword)
            throws IllegalArgumentException, AccountException {
        if (userOldPassword == null || userNewPassword == null) {
            throw new IllegalArgumentException("password is empty");
        }
        Map<String, String> body = new HashMap<String, String>();
        // Both passwords go through the proxy's encrypt before a PUT to /password; a failure
        // surfaces as an exception, so true is the only return. The cache is not cleared.
        body.put("old_password", mManager.getUCManagerProxy().encrypt(userOldPassword));
        body.put("new_password", mManager.getUCManagerProxy().encrypt(userNewPassword));
        send(resource("/password"), 2, body);
        return true;
    }

    @Override
    public boolean updateUserExInfo(String strUserId, Map<String, String> mapAddInfo) throws AccountException {
        // Targets the user id passed in, not the current user, and sends the map under org_exinfo.
        ClientResource cr = UCOManager.resource("users/${user_id}");
        cr.bindArgument("user_id", strUserId);
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("org_exinfo", mapAddInfo);
        send(cr, 7, body);
        return true;
    }

    @Override
    public boolean updateRealmExInfo(Map<String, String> mapAddInfo) throws AccountException {
        Map<String, Object> body = new HashMap<String, Object>();
        // Same PATCH shape, but under realm_exinfo and for the current user.
        body.put("realm_exinfo", mapAddInfo);
        send(resource(""), 7, body);
        return true;
    }

    @Override
    public String getThirdUsers() throws ResourceException {
        // GET that returns the raw response text.
        return send(resource("/third_users"), 0, null);
    }

    @Override
    public Map relationAccount() throws ResourceException {
        try {
            // Parses the relations response into a Map; JSON errors become ResourceException with
            // CONNECTOR_ERROR_UNKNOWN.
            return ObjectMapperHelper.getObjectMapper().readValue(send(resource("/relations"), 0, null), Map.class);
        } catch (java.io.IOException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, e);
        }
    }

    /**
     * @return 关联账户的用户 id（relations 中 items 的 user_id）
     */
    @Override
    public List<Long> getAssociateUsers() {
        List<Long> result = new ArrayList<Long>();
        try {
            // Any failure, including a request error, returns the list built so far, which is
            // empty when the response didn't parse.
            JsonNode items = ObjectMapperHelper.getObjectMapper().readTree(send(resource("/relations"), 0, null))
                    .get("items");
            if (items != null) {
                for (JsonNode item : items) {
                    // path() with asLong() gives 0 for an item without user_id; for example,
                    // {"items":[{"user_id":5},{}]} yields [5, 0].
                    result.add(item.path("user_id").asLong());
                }
            }
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    @Override
    public void bindEmail(String email) throws ResourceException {
        // PUT sets the email, and unbindEmail issues DELETE on the same resource.
        send(resource("/email"), 2, body("email", email));
    }

    @Override
    public void unbindEmail() throws ResourceException {
        send(resource("/email"), 3, null);
    }

    @Override
    public void unbindThirdUser(String SN) throws ResourceException {
        ClientResource cr = resource("/third_users/${sn}");
        // The serial number fills the ${sn} path segment.
        cr.bindArgument("sn", SN);
        send(cr, 3, null);
    }

    @Override
    public void unbindMobile(String mobileLocation) throws ResourceException {
        ClientResource cr = resource("/mobile?location=${location}");
        // A null location is sent as an empty query value.
        cr.bindArgument("location", mobileLocation == null ? "" : mobileLocation);
        send(cr, 3, null);
    }

    @Override
    public void updateMobile(String oldMobile, String smsCode, String mobileLoction, String strNewMobile)
            throws IllegalArgumentException, AccountException {
        // Old mobile and SMS code are required; location and new mobile are optional and left out
        // of the body when null.
        if (oldMobile == null || smsCode == null) {
            throw new IllegalArgumentException("mobile or sms code is empty");
        }
        Map<String, String> body = new HashMap<String, String>();
        body.put("old_mobile", oldMobile);
        body.put("sms_code", smsCode);
        if (mobileLoction != null) {
            body.put("location", mobileLoction);
        }
        if (strNewMobile != null) {
            body.put("mobile", strNewMobile);
        }
        // PUT to /mobile, then the cache is cleared so the next read shows the new number.
        send(resource("/mobile"), 2, body);
        mUser = null;
    }

    @Override
    public void updateMobile(String oldMobile, String smsCode, String mobileLoction)
            throws IllegalArgumentException, AccountException {
        updateMobile(oldMobile, smsCode, mobileLoction, null);
    }

    @Override
    public void updateMobile(String oldMobile, String smsCode) throws IllegalArgumentException, AccountException {
        // Both shorter overloads delegate with nulls for the omitted fields.
        updateMobile(oldMobile, smsCode, null, null);
    }

    @Override
    public void unRegisterUser(String message) throws ResourceException {
        // DELETE on the user itself with a message query; a null message is sent as an empty
        // string.
        ClientResource cr = resource("?message=${message}");
        cr.bindArgument("message", message == null ? "" : message);
        send(cr, 3, null);
    }

    @Override
    public String getMobile() throws ResourceException {
        // Goes through getUserInfo(false), so each call reaches the DAO rather than reading the
        // cache.
        User user = getUserInfo(false);
        return user == null ? null : user.getMobile();
    }

    @Override
    public List<Role> getRoles(String type) throws ResourceException {
        ClientResource cr = resource("/roles?type=${type}");
        cr.bindArgument("type", type == null ? "" : type);
        List<Role> result = new ArrayList<Role>();
        try {
            // Converts each element of items into a Role; a response without items gives an empty
            // list.
            JsonNode items = ObjectMapperHelper.getObjectMapper().readTree(send(cr, 0, null)).get("items");
            if (items != null) {
                for (JsonNode item : items) {
                    result.add(ObjectMapperHelper.getObjectMapper().treeToValue(item, Role.class));
                }
            }
        } catch (java.io.IOException e) {
            // treeToValue's JsonProcessingException is an IOException, so mapping failures also
            // arrive here as ResourceException.
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, e);
        }
        return result;
    }
}
