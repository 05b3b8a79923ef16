/*
 * Posts commands through the framework CommandHandler after checking that the caller's activity
 * can still use the result. It rejects a null activity, fails at once when the network is down,
 * and can optionally hold the activity weakly so results for a finished or collected activity are
 * dropped.
 */
package com.nd.android.playingreward.util;

import android.app.Activity;

import com.nd.android.playingreward.command.RewardCallback;
import com.nd.android.playingreward.exception.RewardException;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

import java.lang.ref.WeakReference;

public final class CommandExecutor {

    /**
     * 执行Command，命令执行回调会根据当前UI组件的状态进行处理。
     * 
     * @param activityContainer
     *            当前的UI组件。
     * @param command
     *            待执行的命令对象。
     * @param commandCallback
     *            返回命令结果的回调对象。
     * @param useWeakRef
     *            是否使用弱引用处理命令回调。true为使用弱引用，false为不使用
     */
    public static <T> void postCommandSafely(Activity activityContainer, Command<T> command,
            final RewardCallback<T> commandCallback, boolean useWeakRef) {

        // With no activity nothing is posted and the callback is never called.
        if (activityContainer == null) {
            return;
        }

        if (!DeviceHelper.isNetworkAvailable(activityContainer.getApplicationContext())) {
            // When offline the command is not posted. The callback gets a RewardException with the
            // localized network-unavailable text and null status and detail.
            commandCallback.onFail(new RewardException(activityContainer.getString(R.string.reward_network_unavailable), null, null));
            return;
        }

        if (useWeakRef) {
            // Only the activity is held weakly; commandCallback is still captured strongly by the
            // wrapper.
            final WeakReference<Activity> activityRef = new WeakReference<>(
                    activityContainer);

            CommandHandler.postCommand(command, new CommandCallback<T>() {
                @Override
                public void onFail(Exception e) {
                    // A result for a collected or finishing activity is dropped silently, so
                    // neither callback method runs.
                    if (activityRef.get() == null || activityRef.get().isFinishing()) {
                        return;
                    }

                    commandCallback.onFail(e);
                }

                @Override
                public void onSuccess(T data) {
                    if (activityRef.get() == null || activityRef.get().isFinishing()) {
                        return;
                    }

                    commandCallback.onSuccess(data);
                }
            });
        } else {
            // Without the weak reference the callback runs whatever state the activity is in.
            CommandHandler.postCommand(command, commandCallback);
        }
    }

}
