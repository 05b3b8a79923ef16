/*
 * Presents the current UCManager user through IUser, reading UCManager anew on every call instead
 * of holding user data. The URI is the current user id as a string. getName falls back to that URI
 * and getOrgId to an empty string when there is no current user or the lookup throws, and both log
 * the fallback.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import android.util.Log;

import com.nd.sdp.android.proxylayer.ucProxy.IUser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.frame.exception.DaoException;

class UcUser implements IUser {

    UcUser() {
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getUri() {
        return "" + UCManager.getInstance().getCurrentUserId();
    }

    @Override
    public String getName() {
        try {
            CurrentUser user = UCManager.getInstance().getCurrentUser();

            if (user != null) {
                return user.getUserInfo().getUserName();
            }
        } catch (AccountException pE) {
            pE.printStackTrace();
        }

        Log.e("AppFactoryUser", "getName on a null current user");

        // With no user, the name falls back to the id string, for example "12345".
        return getUri();
    }

    @Override
    public String getOrgId() {
        try {
            CurrentUser user = UCManager.getInstance().getCurrentUser();

            if (user != null) {
                // The org id is turned into a string by appending "".
                return user.getUserInfo().getOrgNode().getOrgId() + "";
            }
        } catch (DaoException pE) {
            pE.printStackTrace();
        } catch (AccountException pE) {
            pE.printStackTrace();
        }

        Log.e("AppFactoryUser", "getOrgId on a null current user");

        // An empty string, not null, when there is no user or the lookup fails.
        return "";
    }
}
