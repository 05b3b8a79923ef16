/*
 * Posts a Command through CommandHandler on behalf of an activity, after checking that the
 * activity is non-null and the network is up. Without network the callback fails at once with
 * ErrorCode.APP_NO_NETWORK. Otherwise onlySuccess chooses whether results are dropped once the
 * activity is finishing.
 */
package com.nd.android.store.util;

import android.app.Activity;

import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.exception.CmdException;
import com.nd.android.store.exception.ErrorCode;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

public class CommandRunner {

    public static <T> void execute(Activity activity, Command<T> cmd, ResultCallback<T> callback, boolean onlySuccess) {
        // With a null activity nothing is posted and the callback is never called.
        if (activity != null) {
            if (NetworkUtils2.isNetworkAvailable(activity.getApplicationContext())) {
                // True wraps the callback so that results arriving after the activity starts
                // finishing are discarded; false hands it straight to the handler.
                if (onlySuccess) {
                    CommandHandler.postCommand(cmd, new CommandCallback<T>() {
                        @Override
                        public void onSuccess(T pData) {
                            if (!activity.isFinishing()) {
                                callback.onSuccess(pData);
                            }
                        }

                        @Override
                        public void onFail(Exception ex) {
                            if (!activity.isFinishing()) {
                                callback.onFail(ex);
                            }
                        }
                    });
                } else {
                    CommandHandler.postCommand(cmd, callback);
                }
            } else {
                // Runs synchronously on the caller's thread, before anything is posted.
                callback.onFail(new CmdException(activity.getString(R.string.store_network_unavailable),
                        null,
                        null,
                        ErrorCode.APP_NO_NETWORK));
            }
        }
    }
}
