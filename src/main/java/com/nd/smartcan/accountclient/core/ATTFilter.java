/*
 * Lists the user fields a search can filter on, each carrying the snake_case name that getValue
 * returns.
 */
package com.nd.smartcan.accountclient.core;

/**
 * 用户搜索的属性
 */
public enum ATTFilter {
    UserName("user_name"),
    OrgUserCode("org_user_code"),
    NickName("nick_name"),
    RealName("real_name");

    private final String mValue;

    ATTFilter(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
