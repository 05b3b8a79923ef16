/*
 * Static helpers that bridge the new authentication and organisation SDKs to the account client:
 * they translate between exception types, map legacy integer SMS operation codes to SMSOpType, and
 * copy organisation user data into the account client's User. Exceptions from other layers are
 * rewrapped with their Status and ExtraErrorInfo when available, or with Status -1 and a
 * message-only ExtraErrorInfo otherwise. The two user converters share one field mapping and
 * either fill a caller-supplied User in place or create a new one.
 */
package com.nd.sdp.uc.adapter.auth;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.uc.account.NdUcSdkException;

import java.util.Map;

public class AuthUtil {

    private static final String MSG_UNSUPPORTED_OPERATION_EXCEPTION = "UC新认证SDK不支持该方法";

    public AuthUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AccountException convertAccountException(ResourceException e) {
        return new AccountException(e.getStatus(), e.getExtraErrorInfo());
    }

    public static AccountException convertAccountException(DaoException e) {
        return new AccountException(e.getStatus(), e.getExtraErrorInfo());
    }

    public static ResourceException convertResourceException(DaoException e) {
        // Only status and extra error info are carried across into the new exception.
        ResourceException out = new ResourceException(e.getStatus());
        out.setExtraErrorInfo(e.getExtraErrorInfo());
        return out;
    }

    public static AccountException convertAccountException(OrgException e) {
        // OrgException has no Status, so -1 is used and the error code field is set to the literal
        // "OrgException" with the exception's message.
        return new AccountException(new Status(-1), new ExtraErrorInfo("OrgException", e.getMessage(), null, null, null, null));
    }

    public static UnsupportedOperationException newUnsupportedOperationException() {
        return new UnsupportedOperationException(MSG_UNSUPPORTED_OPERATION_EXCEPTION);
    }

    public static SMSOpType convertOldSMSOpType(int opType) {
        SMSOpType smsOpType;
        // Codes 1 to 6 map one-to-one; any other value, such as 0 or 7, falls back to REGISTER,
        // the same result as code 6.
        switch (opType) {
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
    public static AccountException newAccountException(Exception e) {
        // A null exception still yields an AccountException with Status -1, just without extra
        // error info; otherwise the error code is the exception's simple class name.
        return new AccountException(new Status(-1), e != null ? new ExtraErrorInfo(e.getClass().getSimpleName(), e.getMessage(), null, null, null, null) : null);
    }

    public static ResourceException newResourceException() {
        return new ResourceException(new Status(-1));
    }

    /**
     * The exception is returned, not thrown; the caller must throw it.
     */
    public static ResourceException throwResourceException(NdUcSdkException e) {
        ResourceException resourceException;
        Throwable t = e.getCause();
        // When the SDK wrapped a ResourceException, that same instance is returned with its
        // original status; otherwise a new one with a null status carries only the SDK message.
        if (t instanceof ResourceException) {
            resourceException = (ResourceException)t;
        } else {
            resourceException = new ResourceException(null);
            resourceException.setExtraErrorInfo(new ExtraErrorInfo("", e.getMessage(), "", "", "", null));
        }
        return resourceException;
    }

    public static AccountException throwAccountException(NdUcSdkException e) {
        AccountException accountException;
        Throwable t = e.getCause();
        // Same unwrapping as above, but the cause's status and extra info are copied into a new
        // AccountException; other causes get Status -1 and the SDK exception's class name as error
        // code.
        if (t instanceof ResourceException) {
            ResourceException re = (ResourceException)t;
            accountException = new AccountException(re.getStatus(), re.getExtraErrorInfo());
        } else {
            accountException = new AccountException(new Status(-1), new ExtraErrorInfo(e.getClass().getSimpleName(), e.getMessage(), null, null, null, null));
        }
        return accountException;
    }

    /**
     * Copies identity, contact and organisation fields from an Org SDK UserInfo into u, or into a
     * new User when u is null, and returns it; a null userInfo returns u unchanged, which may
     * itself be null.
     */
    public static User convertOrgUserToUcUser(UserInfo userInfo, User u){
        if(userInfo == null){
            return u;
        }
        User ucUser = u;
        if(ucUser == null){
            ucUser = new User();
        }
        ucUser.setUid(userInfo.getUid());
        ucUser.setNickName(userInfo.getNickName());
        ucUser.setNickNameShort(userInfo.getNicknamePy());
        ucUser.setNickNameFull(userInfo.getNickNamePinyin());
        ucUser.setMobile(userInfo.getMobile());
        ucUser.setEmail(userInfo.getEmail());
        ucUser.setIsbindMobile(userInfo.getMobileStatus());
        ucUser.setIsbindEmail(userInfo.getEmailStatus());
        // Entries are written into the User's own orgExInfo map, so a supplied u keeps any
        // existing keys not set below.
        Map<String, Object> orgExInfo = ucUser.getOrgExInfo();
        if(userInfo.getExtInfo() != null && !userInfo.getExtInfo().isEmpty()){
            orgExInfo.putAll(userInfo.getExtInfo());
            // The whole extension map is copied first, so the raw "realm" entry also stays in
            // orgExInfo; that entry must be a map or the cast throws ClassCastException.
            final Map<String, Object> realmExInfo = (Map<String, Object>)userInfo.getExtInfo().get("realm");
            if(realmExInfo != null && !realmExInfo.isEmpty()){
                ucUser.getRealmExInfo().putAll(realmExInfo);
            }
        }
        if(userInfo.getNodeItems() != null && !userInfo.getNodeItems().isEmpty()){
            // Only the first node item supplies node_id and node_name; later items are ignored.
            orgExInfo.put("node_id", ((NodeItem) userInfo.getNodeItems().get(0)).getNodeId());
            orgExInfo.put("node_name", ((NodeItem) userInfo.getNodeItems().get(0)).getNodeName());
        }
        // Non-null values override same-named keys copied from the extension map above; null ones
        // leave the earlier value in place.
        mapPutNotEmpty(orgExInfo, "real_name", userInfo.getRealName());
        mapPutNotEmpty(orgExInfo, "real_name_short", userInfo.getRealNamePy());
        mapPutNotEmpty(orgExInfo, "real_name_full", userInfo.getRealNamePinyin());
        mapPutNotEmpty(orgExInfo, "org_user_code", userInfo.getOrgUserCode());
        mapPutNotEmpty(orgExInfo, "org_id", userInfo.getOrgId());
        // org_name is filled from the organisation code, not the organisation name.
        mapPutNotEmpty(orgExInfo, "org_name", userInfo.getOrgCode());
        return ucUser;
    }

    /**
     * Same mapping for the authentication SDK's user bean, with one extra key, org_full_name,
     * taken from the organisation name.
     */
    public static User convertOrgUserToUcUser(com.nd.uc.account.bean.User userInfo, User u){
        if(userInfo == null){
            return u;
        }
        User ucUser = u;
        if(ucUser == null){
            ucUser = new User();
        }
        ucUser.setUid(userInfo.getUid());
        ucUser.setNickName(userInfo.getNickName());
        ucUser.setNickNameShort(userInfo.getNicknamePy());
        ucUser.setNickNameFull(userInfo.getNickNamePinyin());
        ucUser.setMobile(userInfo.getMobile());
        ucUser.setEmail(userInfo.getEmail());
        ucUser.setIsbindMobile(userInfo.getMobileStatus());
        ucUser.setIsbindEmail(userInfo.getEmailStatus());
        Map<String, Object> orgExInfo = ucUser.getOrgExInfo();
        if(userInfo.getExtInfo() != null && !userInfo.getExtInfo().isEmpty()){
            orgExInfo.putAll(userInfo.getExtInfo());
            final Map<String, Object> realmExInfo = (Map<String, Object>)userInfo.getExtInfo().get("realm");
            if(realmExInfo != null && !realmExInfo.isEmpty()){
                ucUser.getRealmExInfo().putAll(realmExInfo);
            }
        }
        if(userInfo.getNodeItems() != null && !userInfo.getNodeItems().isEmpty()){
            orgExInfo.put("node_id", ((com.nd.uc.account.bean.NodeItem) userInfo.getNodeItems().get(0)).getNodeId());
            orgExInfo.put("node_name", ((com.nd.uc.account.bean.NodeItem) userInfo.getNodeItems().get(0)).getNodeName());
        }
        mapPutNotEmpty(orgExInfo, "real_name", userInfo.getRealName());
        mapPutNotEmpty(orgExInfo, "real_name_short", userInfo.getRealNamePy());
        mapPutNotEmpty(orgExInfo, "real_name_full", userInfo.getRealNamePinyin());
        mapPutNotEmpty(orgExInfo, "org_user_code", userInfo.getOrgUserCode());
        mapPutNotEmpty(orgExInfo, "org_id", userInfo.getOrgId());
        mapPutNotEmpty(orgExInfo, "org_name", userInfo.getOrgCode());
        mapPutNotEmpty(orgExInfo, "org_full_name", userInfo.getOrgName());
        return ucUser;
    }

    private static void mapPutNotEmpty(Map<String, Object> map, String key, Object value) {
        // A null map or a null value makes this a no-op, and an empty key is never stored.
        if (map != null && !TextUtils.isEmpty(key) && value != null) {
            map.put(key, value);
        }
    }

}
