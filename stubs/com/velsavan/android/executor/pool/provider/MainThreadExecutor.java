// Stand-in for the main-thread executor of the maker's executor-pool library
// (com.velsavan.android.executor.pool.provider), which the first commit lacks: runs tasks on the UI thread.
package com.velsavan.android.executor.pool.provider;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            handler.post(command);
        }
    }
}
