// Stand-in for com.nd.android.im.orgtree_adapter.IUser of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.orgtree_adapter;

import com.nd.android.im.orgtree_adapter.INodeItem;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IUser {
    long getUid();

    String getOrgCode();

    String getNickName();

    String getNickNameShort();

    String getNickNameFull();

    String getRealName();

    String getRealNameShort();

    String getRealNameFull();

    String getCountryCode();

    String getMobile();

    String getEmail();

    String getTelephone();

    String getPassport();

    String getIdCard();

    Date getBirthday();

    int getGender();

    List<INodeItem> getNodeItems();

    Map<String, Object> getExInfo();
}
