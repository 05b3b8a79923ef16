package com.nd.android.im.orgtree_ui.interf;

import android.support.v7.widget.Toolbar;

import com.nd.social3.org.UserInfo;

/** The activity that hosts the org tree: takes the tree's toolbar and a tap on a user. */
public interface IOrgTreeActivityCallback {
    void setToolbar(Toolbar toolbar);

    void onUserClick(UserInfo userInfo);
}
