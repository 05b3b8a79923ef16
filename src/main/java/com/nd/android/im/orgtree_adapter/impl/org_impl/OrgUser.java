/*
 * Adapts an org-directory UserInfo to IUser, mostly by direct delegation, so every field,
 * including mobile, email and birthday, comes from the directory record. It differs from the
 * account-based CurUser in that names and org code come from typed getters rather than map
 * lookups. The user's node memberships are copied into AdapterNodeItem objects.
 */
package com.nd.android.im.orgtree_adapter.impl.org_impl;

import com.nd.android.im.orgtree_adapter.INodeItem;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.impl.AdapterNodeItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrgUser implements IUser {

    /**
     * Directory record behind every getter.
     */
    private UserInfo mUserInfo;

    public OrgUser(UserInfo userInfo){
        mUserInfo = userInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getUid() {
        return mUserInfo.getUid();
    }

    @Override
    public String getOrgCode() {
        return mUserInfo.getOrgUserCode();
    }

    @Override
    public String getNickName() {
        return mUserInfo.getNickName();
    }

    @Override
    public String getNickNameShort() {
        // Short forms come from the Py getters and full forms from the Pinyin getters, both for
        // nicknames here and for real names below.
        return mUserInfo.getNicknamePy();
    }

    @Override
    public String getNickNameFull() {
        return mUserInfo.getNickNamePinyin();
    }

    @Override
    public String getRealName() {
        return mUserInfo.getRealName();
    }

    @Override
    public String getRealNameShort() {
        return mUserInfo.getRealNamePy();
    }

    @Override
    public String getRealNameFull() {

        return mUserInfo.getRealNamePinyin();
    }

    @Override
    public String getCountryCode() {
        return mUserInfo.getCountryCode();
    }

    @Override
    public String getMobile() {

        return mUserInfo.getMobile();
    }

    @Override
    public String getEmail() {
        return mUserInfo.getEmail();
    }

    @Override
    public String getTelephone() {
        return mUserInfo.getTelephone();
    }

    @Override
    public String getPassport() {
        return mUserInfo.getPassport();
    }

    @Override
    public String getIdCard() {
        return mUserInfo.getIdCard();
    }

    @Override
    public Date getBirthday() {
        return mUserInfo.getBirthday();
    }

    @Override
    public int getGender() {
        return mUserInfo.getGender();
    }

    @Override
    public List<INodeItem> getNodeItems() {
        List<INodeItem> iNodeItems = new ArrayList<>();

        // A null record or an empty node list gives an empty, non-null list.
        if (mUserInfo != null && !CollectionUtils.isEmpty(mUserInfo.getNodeItems())){
            for (NodeItem nodeItem : mUserInfo.getNodeItems()){
                // Each membership becomes one item, in the same order, keeping its node id, node
                // name and object id.
                iNodeItems.add(new AdapterNodeItem(nodeItem.getNodeId(), nodeItem.getNodeName(), nodeItem.getObjId()));
            }
        }
        return iNodeItems;
    }

    @Override
    public Map<String, Object> getExInfo() {
        // Extension data comes from the record's getExtInfo, not from a separate lookup.
        return mUserInfo.getExtInfo();
    }

}
