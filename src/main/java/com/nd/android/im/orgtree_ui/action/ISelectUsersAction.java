package com.nd.android.im.orgtree_ui.action;

import android.app.Activity;

import java.util.ArrayList;

/** What the user picker does with the users picked. */
public interface ISelectUsersAction {
    void userClick(Activity activity, ArrayList<String> userList, boolean isClickComplete);
}
