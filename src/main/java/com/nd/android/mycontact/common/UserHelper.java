package com.nd.android.mycontact.common;

import android.text.TextUtils;

import com.nd.android.mycontact.OrgConfig;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

/**
 * Display names of users in the org tree and the screens that show the same names.
 */
public final class UserHelper {

    private UserHelper() {
    }

    /**
     * The real name when the org tree shows real names, else the nickname, then the user code when
     * the org tree shows codes, and the uid when all are empty. Null for a null user.
     */
    public static String getUserDisplayName(User user) {
        if (user == null) {
            return null;
        }
        String name = null;
        Map<String, Object> orgExInfo = user.getOrgExInfo();
        if (OrgConfig.isOrgUserNameNeedRealName()) {
            name = getString(orgExInfo, "real_name");
        }
        if (isBlank(name)) {
            name = user.getNickName();
        }
        if (isBlank(name) && OrgConfig.isOrgCodeVisible()) {
            name = getString(orgExInfo, "org_user_code");
        }
        if (isBlank(name)) {
            name = String.valueOf(user.getUid());
        }
        return name;
    }

    private static String getString(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static boolean isBlank(String name) {
        return TextUtils.isEmpty(name) || name.trim().isEmpty() || "null".equals(name.trim());
    }
}
