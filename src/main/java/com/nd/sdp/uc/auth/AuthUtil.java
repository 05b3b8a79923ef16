/*
 * Converts between the authentication SDK's model, the organization SDK and the account-client
 * types. It maps exceptions to AccountException or ResourceException, copies users and MAC tokens,
 * folds an organization UserInfo into a User with extra fields in its org-ex-info map, and maps
 * legacy SMS codes to SMSOpType. Null inputs to the object converters give null or an empty list.
 * Exceptions that carry no status of their own get Status(-1).
 */
package com.nd.sdp.uc.auth;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthUtil {

    /**
     * Message for every exception built by newUnsupportedOperationException, which the DAO's
     * unsupported methods throw.
     */
    private final static String MSG_UNSUPPORTED_OPERATION_EXCEPTION = "UC新认证SDK不支持该方法";

    public AuthUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AccountException convertAccountException(ResourceException re) {
        // Status and extra error info pass through unchanged, so callers see the same code the
        // REST layer reported.
        return new AccountException(re.getStatus(), re.getExtraErrorInfo());
    }

    /**
     * Only the uid and nick name are copied. A null user gives null.
     */
    public static User convertUser(com.nd.uc.authentication.model.User user) {
        User ret = null;
        if (user != null) {
            ret = new User(user.getUid());
            ret.setNickName(user.getNickName());
        }
        return ret;
    }

    /**
     * A null or empty list gives a new empty list. Each element goes through convertUser, so a
     * null element becomes a null entry.
     */
    public static List<User> convertUserList(List<com.nd.uc.authentication.model.User> userList) {
        List<User> retList = new ArrayList<>();
        if (userList != null && !userList.isEmpty()) {
            for (com.nd.uc.authentication.model.User user : userList) {
                retList.add(convertUser(user));
            }
        }
        return retList;
    }

    public static AccountException convertAccountException(DaoException de) {
        return new AccountException(de.getStatus(), de.getExtraErrorInfo());
    }

    public static UnsupportedOperationException newUnsupportedOperationException() {
        return new UnsupportedOperationException(MSG_UNSUPPORTED_OPERATION_EXCEPTION);
    }

    public static ResourceException convertResourceException(DaoException de) {
        // The status goes into the constructor and the extra error info is set afterwards, since
        // this constructor takes only the status.
        ResourceException resourceException = new ResourceException(de.getStatus());
        resourceException.setExtraErrorInfo(de.getExtraErrorInfo());
        return resourceException;
    }

    /**
     * An OrgException has no status here, so -1 is used. The error info names "OrgException" with
     * the exception message and leaves the remaining four fields null.
     */
    public static AccountException convertAccountException(OrgException oe) {
        return new AccountException(new Status(-1),
                new ExtraErrorInfo("OrgException", oe.getMessage(), null, null, null, null));
    }
    /**
     * With a null argument the AccountException carries no extra info. Otherwise the info code is
     * the simple class name, for example "IllegalStateException", plus the message.
     */
    public static AccountException newAccountException(Exception e) {
        ExtraErrorInfo extraError = null;
        if (e != null) {
            ExtraErrorInfo error = new ExtraErrorInfo(e.getClass().getSimpleName(), e.getMessage(), null, null, null, null);
            extraError = error;
        }

        return new AccountException(new Status(-1), extraError);
    }

    public static ResourceException newResourceException() {
        return new ResourceException(new Status(-1));
    }

    /**
     * Copies all six token fields one by one. A null token gives null.
     */
    public static MacToken convert(com.nd.uc.authentication.model.MacToken uaMacToken) {
        MacToken macToken = null;
        if (uaMacToken != null) {
            macToken = new MacToken();
            macToken.setAccessToken(uaMacToken.getAccessToken());
            macToken.setCurrentTime(uaMacToken.getCurrentTime());
            macToken.setExpireAt(uaMacToken.getExpireAt());
            macToken.setMacAlgorithm(uaMacToken.getMacAlgorithm());
            macToken.setMacKey(uaMacToken.getMacKey());
            macToken.setRefreshToken(uaMacToken.getRefreshToken());
        }
        return macToken;
    }

    /**
     * 将 After Org UserInfoEntity 转换成 UC User
     */
    public static User convertOrgUserToUcUser(UserInfo userInfoEntity, User ucUser) {
        // A null entity returns ucUser untouched, which may itself be null.
        if (userInfoEntity == null) {
            return ucUser;
        }

        // When a User is passed in, it is filled in place and returned, so its scalar fields are
        // overwritten. Its existing org-ex-info entries stay unless a key below replaces them.
        User retUcUser = ucUser;
        if (ucUser == null) {
            retUcUser = new User();
        }

        retUcUser.setUid(userInfoEntity.getUid());
        retUcUser.setNickName(userInfoEntity.getNickName());
        retUcUser.setNickNameShort(userInfoEntity.getNicknamePy());
        retUcUser.setNickNameFull(userInfoEntity.getNickNamePinyin());
        retUcUser.setMobile(userInfoEntity.getMobile());
        retUcUser.setEmail(userInfoEntity.getEmail());
        // The mobile and email status values become the bind flags.
        retUcUser.setIsbindMobile(userInfoEntity.getMobileStatus());
        retUcUser.setIsbindEmail(userInfoEntity.getEmailStatus());

        Map<String, Object> orgExInfo = retUcUser.getOrgExInfo();
        if (userInfoEntity.getExtInfo() != null && !userInfoEntity.getExtInfo().isEmpty()) {
            // The free-form extension info is copied first, so the named fields below win on the
            // same key. For example, an extension "gender" entry is replaced whenever getGender()
            // is non-null.
            orgExInfo.putAll(userInfoEntity.getExtInfo());
        }
        // Null values are skipped, so an absent real name leaves any earlier entry for that key in
        // place.
        mapPutNotEmpty(orgExInfo, "real_name", userInfoEntity.getRealName());
        mapPutNotEmpty(orgExInfo, "real_name_short", userInfoEntity.getRealNamePy());
        mapPutNotEmpty(orgExInfo, "real_name_full", userInfoEntity.getRealNamePinyin());

        mapPutNotEmpty(orgExInfo, "org_user_code", userInfoEntity.getOrgUserCode());
        mapPutNotEmpty(orgExInfo, "country_code", userInfoEntity.getCountryCode());
        mapPutNotEmpty(orgExInfo, "gender", userInfoEntity.getGender());
        mapPutNotEmpty(orgExInfo, "passport", userInfoEntity.getPassport());
        mapPutNotEmpty(orgExInfo, "id_card", userInfoEntity.getIdCard());
        mapPutNotEmpty(orgExInfo, "birthday", userInfoEntity.getBirthday());
        mapPutNotEmpty(orgExInfo, "org_id", userInfoEntity.getOrgId());
        mapPutNotEmpty(orgExInfo, "org_name", userInfoEntity.getOrgCode());

        return retUcUser;
    }

    /**
     * Stores only when the map is non-null, the key is non-empty and the value is non-null. An
     * empty-string value is still stored because only the key is checked for emptiness.
     */
    private static void mapPutNotEmpty(Map<String, Object> map, String key, Object value) {
        if (map != null && !TextUtils.isEmpty(key) && value != null) {
            map.put(key, value);
        }
    }

    /**
     * 原有短信类型
     *
     */
    public static SMSOpType convertOldSMSOpType(int oldSmsOpType) {
        SMSOpType smsOpType;
        // Legacy codes 1 through 6 map to one type each. Any other code, such as 0 or 7, falls
        // back to REGISTER, the same as code 6.
        switch(oldSmsOpType) {
            case 1:
                smsOpType = SMSOpType.RESETPWD;
                break;
            case 2:
                smsOpType = SMSOpType.UPDATEMOBILE;
                break;
            case 3:
                smsOpType = SMSOpType.SMSLOGIN;
                break;
            case 4:
                smsOpType = SMSOpType.RESETPWDBYSECURITY;
                break;
            case 5:
                smsOpType = SMSOpType.VERIFYNEWMOBILE;
                break;
            case 6:
                smsOpType = SMSOpType.REGISTER;
                break;
            default:
                smsOpType = SMSOpType.REGISTER;
                break;
        }

        return smsOpType;
    }

}
