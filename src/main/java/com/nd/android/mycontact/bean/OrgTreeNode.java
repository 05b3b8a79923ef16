package com.nd.android.mycontact.bean;

import com.nd.smartcan.accountclient.core.User;

/**
 * One row of the user search results.
 */
public class OrgTreeNode {

    public User user;
}
