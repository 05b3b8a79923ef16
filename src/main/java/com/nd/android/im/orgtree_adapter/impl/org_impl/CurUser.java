/*
 * Adapts the signed-in account's User to the IUser interface. Uid and nicknames come straight from
 * User, while org code, real names, country code, gender and node id are read from the org
 * extension map that getExInfo also returns. Contact and identity fields always come back null,
 * and the user is reported in a single node built from that map.
 */
package com.nd.android.im.orgtree_adapter.impl.org_impl;

import com.nd.android.im.orgtree_adapter.INodeItem;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.impl.AdapterNodeItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CurUser implements IUser{

    /**
     * Account that every getter reads from.
     */
    private User mUser;
    public CurUser(User user){
        mUser = user;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getUid() {
        return mUser.getUid();
    }

    @Override
    public String getOrgCode() {
        // A missing key gives the empty-string default rather than null, as with the real-name
        // getters below.
        return MapHelper.getStringValueByKey(mUser.getOrgExInfo(), "org_user_code", "");
    }

    @Override
    public String getNickName() {
        return mUser.getNickName();
    }

    @Override
    public String getNickNameShort() {
        return mUser.getNickNameShort();
    }

    @Override
    public String getNickNameFull() {
        return mUser.getNickNameFull();
    }

    @Override
    public String getRealName() {
        return MapHelper.getStringValueByKey(mUser.getOrgExInfo(), "real_name", "");
    }

    @Override
    public String getRealNameShort() {
        return MapHelper.getStringValueByKey(mUser.getOrgExInfo(), "real_name_short", "");
    }

    @Override
    public String getRealNameFull() {
        return MapHelper.getStringValueByKey(mUser.getOrgExInfo(), "real_name_full", "");
    }

    @Override
    public String getCountryCode() {
        // Unlike the real-name getters there is no default here: a missing key gives null, and a
        // non-String value fails the cast.
        return (String)getExInfo().get("country_code");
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
        Object gender = getExInfo().get("gender");
        // The value is turned into a string before parsing, so a stored 1 or "1" both give 1. An
        // absent key gives 0, and a non-numeric value throws NumberFormatException.
        return gender == null ? 0 : Integer.parseInt(String.valueOf(gender));
    }

    @Override
    public List<INodeItem> getNodeItems() {
        Object nodeIdValue = getExInfo().get("node_id");
        long nodeId = nodeIdValue == null ? 0 : Long.parseLong(String.valueOf(nodeIdValue));

        List<INodeItem> iNodeItems = new ArrayList<>();
        // Only one item is built, with an empty name and the node id reused as the object id. For
        // node_id 42 this gives (42, "", 42), and with no node_id it gives (0, "", 0).
        iNodeItems.add(new AdapterNodeItem(nodeId, "", nodeId));
        return iNodeItems;
    }

    @Override
    public Map<String, Object> getExInfo() {
        return mUser.getOrgExInfo();
    }
}
