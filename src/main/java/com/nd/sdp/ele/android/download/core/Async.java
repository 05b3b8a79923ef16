/*
 * Queues download-manager commands as a chain of RxJava map steps and runs them only when go()
 * subscribes. Each builder method wraps the current commandsObs in one more map, so the commands
 * run in call order on one emission. go() and the two lookup methods apply sAutoLifeCycle, which
 * runs the work on the io scheduler and delivers the result on the main thread or a Handler
 * thread.
 */
package com.nd.sdp.ele.android.download.core;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.schedulers.HandlerScheduler;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Async {
    /**
     * 这个方法定义了异步调用的默认行为
     */
    private static Observable.Transformer<Object, Object> sAutoLifeCycle = obs -> obs
            .subscribeOn(Schedulers.io())
            .observeOn(
                    (Looper.myLooper() == Looper.getMainLooper())
                            ? AndroidSchedulers.mainThread()
                            : HandlerScheduler.from(new Handler())
            );

    /**
     * Head of the pending command chain; null until the first command or go() call, and never
     * cleared, so a later go() on the same instance runs every queued command again.
     */
    Observable<?> commandsObs;

    protected Async() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 比较特殊，所以跟其他的命令区别开
     */
    public Async add(TaskCreator builder) {
        // Unlike the other commands, this one passes the manager's add result down the chain, so
        // add(builder).go(cb) hands that result to cb, while start(1).go(cb) hands cb null.
        addCommand(v -> DownloadManager.getInstance().add(builder));
        return this;
    }

    public Async start(long taskId) {
        addCommand(v -> {
            DownloadManager.getInstance().start(taskId);
            return null;
        });
        return this;
    }

    public Async start(List<Long> taskId) {
        addCommand(v -> {
            DownloadManager.getInstance().start(taskId);
            return null;
        });
        return this;
    }

    public Async startRightNow(long taskId) {
        addCommand(v -> {
            DownloadManager.getInstance().startRightNow(taskId);
            return null;
        });
        return this;
    }

    public Async startRightNow(List<Long> taskId) {
        addCommand(v -> {
            DownloadManager.getInstance().startRightNow(taskId);
            return null;
        });
        return this;
    }

    public Async pause(long taskId) {
        addCommand(v -> {
            DownloadManager.getInstance().pause(taskId);
            return null;
        });
        return this;
    }

    public Async pause(List<Long> taskId) {
        addCommand(v -> {
            DownloadManager.getInstance().pause(taskId);
            return null;
        });
        return this;
    }

    public Async pauseAll() {
        addCommand(v -> {
            DownloadManager.getInstance().pauseAll();
            return null;
        });
        return this;
    }

    public Async reDownload(long taskId) {
        addCommand(v -> {
            DownloadManager.getInstance().reDownload(taskId);
            return null;
        });
        return this;
    }

    public Async reDownload(List<Long> taskId) {
        addCommand(v -> {
            DownloadManager.getInstance().reDownload(taskId);
            return null;
        });
        return this;
    }

    public Async delete(long taskId, boolean deleteFile) {
        addCommand(v -> {
            DownloadManager.getInstance().delete(taskId, deleteFile);
            return null;
        });
        return this;
    }

    public Async delete(List<Long> taskId, boolean deleteFile) {
        addCommand(v -> {
            DownloadManager.getInstance().delete(taskId, deleteFile);
            return null;
        });
        return this;
    }

    private void addCommand(Func1<? super Object, ?> onNextWrapper) {
        // Wraps the existing chain rather than replacing it, so for start(1).pause(2), pause runs
        // only after start has returned, within the same emission.
        commandsObs = getObs().map(onNextWrapper);

    }

    private Observable<?> getObs() {
        if (commandsObs == null) {
            // A single null emission is what triggers the chain; defer keeps it cold, so nothing
            // runs until subscription.
            commandsObs = Observable.defer(() -> Observable.just(null));
        }
        return commandsObs;
    }

    /**
     * 这个命令是有返回值的
     */
    public void getDownloadTask(long taskId, Action1<DownloadTask> subscriber) {
        // Deferred so the manager lookup happens on the io thread at subscription time rather than
        // on the calling thread now.
        Observable
                .defer(() -> Observable.just(DownloadManager.getInstance().getDownloadTask(taskId)))
                .compose(sAutoLifeCycle)
                .map(v -> (DownloadTask) v)
                .subscribe(
                        subscriber,
                        Throwable::printStackTrace
                );
    }


    public void getDownloadTasks(String customFilter, Action1<List<DownloadTask>> subscriber) {
        Observable
                .defer(() -> Observable.just(DownloadManager.getInstance().getDownloadTasks(customFilter)))
                .compose(sAutoLifeCycle)
                .map(v -> (List<DownloadTask>) v)
                .subscribe(
                        subscriber,
                        Throwable::printStackTrace
                );
    }

    /**
     * Runs the queued commands with a no-op callback for the final value.
     */
    public void go() {
        go(v -> {
        });
    }

    public void go(Action1<Object> onCompleted) {
        // With no commands queued, this still emits the single null to onCompleted.
        getObs().compose(sAutoLifeCycle)
                .subscribe(
                        onCompleted,
                        Throwable::printStackTrace
                );
    }
}
