package com.nd.android.mycontact.bean;

import com.nd.smartcan.accountclient.core.User;

/**
 * One row of the user search results of OrgTreeView_New.
 */
public class SearchUserItem {

    public User user;
}
