/*
 * Runs commands off the main thread and hands their outcome back on it. The RetrieveDataCommand
 * overload only delegates to the command's retrieveData. The Command overload runs execute on the
 * command's own executor, or on the network executor when that is null. It then posts onSuccess or
 * onFail through a Handler on the main looper.
 */
package com.nd.smartcan.frame.command;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.commons.util.helper.ExecutorsHelper;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 投递后台命令：命令在其线程池（默认网络线程池）中执行，结果在主线程交给回调
 */
public final class CommandHandler {

    private CommandHandler() {
    }

    /** 让取数命令为监听者取数据（命令自己决定在哪个线程取、何时回调） */
    public static <T> void postCommand(RetrieveDataCommand<T> command, T listener, Map<String, Object> params,
                                       boolean forceRefresh) {
        command.retrieveData(listener, params, forceRefresh);
    }

    public static <T> void postCommand(final Command<T> command, final CommandCallback<T> callback) {
        // Created on the calling thread but bound to the main looper, so postCommand works when
        // called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        Executor executor = command.getExecutor();
        if (executor == null) {
            executor = ExecutorsHelper.instance().getNetworkExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = command.execute();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null callback is allowed: the command still runs, and its outcome
                            // is dropped.
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFail(e);
                            }
                        }
                    });
                }
            }
        });
    }
}
