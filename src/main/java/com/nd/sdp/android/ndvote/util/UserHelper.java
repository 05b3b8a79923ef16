package com.nd.sdp.android.ndvote.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

/**
 * The class For User process
 */
public class UserHelper {

    public UserHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * To get user display name
     * @param user              user
     * @return                  user display name
     */
    @Deprecated
    public static final String getUserDisplayName(User user) {
        // Returns null only for a null user. Otherwise the uid is the last fallback, so the result
        // is never empty.
        String userDisplayName = null;
        if (user == null) {
            return null;
        }

        // name priority: nick name, real name, user name, uid
        userDisplayName = user.getNickName();
        if (TextUtils.isEmpty(userDisplayName)) {
            Map<String, Object> orgMap = user.getOrgExInfo();
            // The real name is used only when the org map has the key; its value is turned to text
            // with String.valueOf.
            if (orgMap != null && orgMap.containsKey("real_name")) {
                userDisplayName = String.valueOf(orgMap.get("real_name"));
            }

            if (TextUtils.isEmpty(userDisplayName)) {
                userDisplayName = user.getUserName();
                if (TextUtils.isEmpty(userDisplayName)) {
                    userDisplayName = String.valueOf(user.getUid());
                }
            }
        }

        return userDisplayName;
    }

}
