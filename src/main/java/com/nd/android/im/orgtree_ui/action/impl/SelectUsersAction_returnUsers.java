/*
 * Finishes a multi-user selection screen by handing the chosen user id list back to its caller as
 * the activity result. The result code tells the caller whether the selection was completed or
 * abandoned, and the list is sent either way.
 */
package com.nd.android.im.orgtree_ui.action.impl;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.im.orgtree_ui.action.ISelectUsersAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 选择人员点击触发事件 - 结果以list形式返回
 */
public class SelectUsersAction_returnUsers implements ISelectUsersAction{
    private static final String RESULT_UIDS = "uids";

    public SelectUsersAction_returnUsers() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void userClick(Activity activity, ArrayList<String> userList, boolean isClickComplete) {
        Intent aIntent = new Intent();
        aIntent.putExtra(RESULT_UIDS, userList);
        int resultCode;
        if (isClickComplete){
            resultCode = android.app.Activity.RESULT_OK;
        }
        else{
            resultCode = android.app.Activity.RESULT_CANCELED;
        }
        // setResult must come before finish so the caller's onActivityResult receives this result.
        activity.setResult(resultCode, aIntent);
        activity.finish();
    }
}
