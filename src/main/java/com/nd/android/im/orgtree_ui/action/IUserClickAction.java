package com.nd.android.im.orgtree_ui.action;

import android.app.Activity;

import com.nd.social3.org.UserInfo;

/** What a tap on a user of the org tree does (open the chat, hand the user back...). */
public interface IUserClickAction {
    void userClick(Activity activity, UserInfo userInfo);
}
