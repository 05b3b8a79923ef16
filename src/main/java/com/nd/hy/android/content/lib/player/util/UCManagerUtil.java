/*
 * Resolves display names and user records through the account client. getNickName falls back from
 * the nickname to real_name in the org extra info, then to the numeric uid, so it returns an empty
 * string only for a null user. getUserById returns null when the lookup throws DaoException.
 */
package com.nd.hy.android.content.lib.player.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

public class UCManagerUtil {

    public UCManagerUtil() {
        if ( Boolean.FALSE ) { System.out.println(Hack.class); }
    }

    public static String getNickName(User user) {
        String nickName = "";
        if (user != null) {
            nickName = user.getNickName();
            if (TextUtils.isEmpty(nickName) && null != user.getOrgExInfo()) {
                nickName = (String) user.getOrgExInfo().get("real_name");
            }
            if (TextUtils.isEmpty(nickName)) {
                nickName = String.valueOf(user.getUid());
            }
        }

        return nickName;
    }

    public static User getUserById(String uid) {
        User user = null;
        try {
            // A non-numeric uid makes Long.valueOf throw NumberFormatException, which is not
            // caught here.
            user = UCManager.getInstance().getUserById(Long.valueOf(uid), null);
        }
        catch (DaoException e) {
            e.printStackTrace();
        }
        return user;

    }

}
