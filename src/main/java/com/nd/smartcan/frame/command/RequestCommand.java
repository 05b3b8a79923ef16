/*
 * Self-posting command: post runs execute on the network executor and delivers the result or the
 * exception to the callback on the main thread. Unlike CommandHandler.postCommand, it ignores
 * getExecutor and always uses the network executor.
 */
package com.nd.smartcan.frame.command;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.commons.util.helper.ExecutorsHelper;

/**
 * 在后台线程执行的命令：post 后在网络线程池中执行 execute，结果在主线程交给回调
 */
public abstract class RequestCommand<T> extends Command<T> {

    public abstract T execute() throws Exception;

    public void post(final CommandCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = execute();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from execute, checked or runtime, ends up in onFail; with a
                    // null callback it is dropped.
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
