/*
 * Stand-in for the lottery UI's command callback (com.nd.android.u.tast.lottery.command): the result of a
 * background command, handed on only while the page that started it is still open.
 */
package com.nd.android.u.tast.lottery.command;

import android.app.Activity;

import com.nd.smartcan.frame.command.CommandCallback;

public abstract class CommandCallback2<T> implements CommandCallback<T> {

    private final Activity mActivity;

    public CommandCallback2(Activity activity) {
        mActivity = activity;
    }

    public abstract void onError(Exception ex);

    @Override
    public final void onFail(Exception e) {
        if (mActivity != null && !mActivity.isFinishing()) {
            onError(e);
        }
    }

}
