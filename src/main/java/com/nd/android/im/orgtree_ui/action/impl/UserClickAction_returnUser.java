/*
 * Returns the tapped user's uid to the calling screen as a string result and closes the current
 * screen, so it fits screens opened for a result.
 */
package com.nd.android.im.orgtree_ui.action.impl;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.im.orgtree_ui.action.IUserClickAction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;

/**
 *
 * 返回数据的一种：返回单个userId给上个页面
 */
public class UserClickAction_returnUser implements IUserClickAction {
    public static final String RESULT_UID = "uid";

    public UserClickAction_returnUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void userClick(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent();
        // Concatenating with an empty string stores the uid as text, so callers read it with
        // getStringExtra.
        intent.putExtra(RESULT_UID, "" + userInfo.getUid());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
