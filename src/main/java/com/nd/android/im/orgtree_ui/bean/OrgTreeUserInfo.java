/*
 * Wraps a UserInfo so org-tree UI code can pass users around; the constructor's argument is
 * returned as given.
 */
package com.nd.android.im.orgtree_ui.bean;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;

public class OrgTreeUserInfo {
    private UserInfo mUserInfo;

    public OrgTreeUserInfo(UserInfo userInfo){
        mUserInfo = userInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserInfo getUserInfo(){
        return mUserInfo;
    }
}
