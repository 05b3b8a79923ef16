/*
 * Minimal UserInfo for guest mode that holds only a uid and a name. The name is exposed only
 * through getNickName. Every other getter returns null, except getGender, which returns 0.
 */
package com.nd.sdp.cq.commonres.user.bean;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.UserInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 访客模式个人信息
 */
public class UserInfoGuestMode implements UserInfo {
    private final long mUid;
    private final String mName;

    /**
     * Both fields are final, so an instance never changes after construction.
     */
    public UserInfoGuestMode(long uid, String name) {
        mName = name;
        mUid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public String getRealName() {
        return null;
    }

    @Override
    public String getRealNamePy() {
        return null;
    }

    @Override
    public String getRealNamePinyin() {
        return null;
    }

    @Override
    public String getNickName() {
        // The only getter that returns the supplied name, so callers needing a guest's name must
        // read it here.
        return mName;
    }

    @Override
    public String getNicknamePy() {
        return null;
    }

    @Override
    public String getNickNamePinyin() {
        return null;
    }

    @Override
    public String getOrgUserCode() {
        return null;
    }

    @Override
    public String getCountryCode() {
        return null;
    }

    @Override
    public String getMobile() {
        return null;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getTelephone() {
        return null;
    }

    @Override
    public String getPassport() {
        return null;
    }

    @Override
    public String getIdCard() {
        return null;
    }

    @Override
    public Date getBirthday() {
        return null;
    }

    @Override
    public int getGender() {
        // Gender is fixed at 0 because guests carry no profile data.
        return 0;
    }

    @Override
    public List<? extends NodeItem> getNodeItems() {
        return null;
    }

    @Override
    public Map<String, Object> getExtInfo() {
        return null;
    }

    @Override
    public String getDisplayName() {
        // Returns null rather than the name, so code relying on getDisplayName gets nothing for a
        // guest.
        return null;
    }

    @Override
    public String getSignature() {
        return null;
    }
}
