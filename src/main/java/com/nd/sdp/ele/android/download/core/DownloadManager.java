/*
 * Keeps download tasks in memory under increasing ids and runs each started task as one job on a
 * single background thread, so tasks download one after another in the order they were started. A
 * job first turns the task's repositories into resources through the handler registered under each
 * repository's name. It then downloads each unfinished resource with an emitter from the current
 * thread factory and reports progress after each one. The task and running maps are guarded by the
 * manager's monitor, and a job keeps going only while isRunning finds its own future still
 * registered, which is how pause, delete and reDownload stop it. Listener callbacks are posted to
 * the main thread, and init must run before getInstance.
 */
package com.nd.sdp.ele.android.download.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.ele.android.download.core.utils.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Holds the download tasks, resolves each task's repositories into resources through the
 * repository handler registered under the repository's name, and downloads the resources one
 * task at a time with the emitters of the last added thread factory.
 */
public class DownloadManager {
    /**
     * Set once by init; getInstance throws until then.
     */
    private static DownloadManager sInstance;

    private final Context mContext;
    private final ServiceType mServiceType;
    /**
     * Insertion order is kept, so getDownloadTasks lists tasks in the order they were added.
     */
    private final Map<Long, DownloadTask> mTasks = new LinkedHashMap<>();
    private final Map<String, AbsRepositoryHandler> mHandlers = new HashMap<>();
    /**
     * Holds the future of each started, unfinished task; removing an entry is how pause and delete
     * tell its job to stop.
     */
    private final Map<Long, Future<?>> mRunning = new HashMap<>();
    /**
     * Copy-on-write lets post iterate on the main thread while listeners are added or removed from
     * other threads.
     */
    private final List<DownloadListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * One thread: a started task waits in the queue, as STATUS_WAITING, until the jobs ahead of it
     * end.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read afresh by each job for each resource and by deleteFiles, so replacing it mid-download
     * affects the resources that follow.
     */
    private DownloadThreadFactory mThreadFactory = new DownloadThreadFactory();
    /**
     * Ids start at 1 and only grow, so a deleted task's id is never reused.
     */
    private long mNextTaskId = 1;

    private DownloadManager(Context context, ServiceType serviceType) {
        // Uses the application context, falling back to the given one when that is null; the
        // singleton keeps it for its lifetime.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mServiceType = serviceType;
    }

    /**
     * A second init is ignored, so the first context and service type stay.
     */
    public static synchronized void init(Context context, ServiceType serviceType) {
        if (sInstance == null) {
            sInstance = new DownloadManager(context, serviceType);
        }
    }

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("DownloadManager.init was not called");
        }
        return sInstance;
    }

    public ServiceType getServiceType() {
        return mServiceType;
    }

    /**
     * Stored in preferences and read by resolve, so a new root applies only to tasks not yet
     * resolved.
     */
    public void setRootDownloadDirectory(String path) {
        new ServicePrefCache(mContext).setRootDir(path);
    }

    /**
     * Replaces the factory; only the last one given is used.
     */
    public void addDownloadThreadFactory(DownloadThreadFactory factory) {
        mThreadFactory = factory;
    }

    /**
     * A handler given under the same name replaces the earlier one.
     */
    public void setRepositoryHandler(String name, AbsRepositoryHandler handler) {
        mHandlers.put(name, handler);
    }

    /**
     * A listener already registered is not added twice.
     */
    public void registerDownloadListener(DownloadListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterDownloadListener(DownloadListener listener) {
        mListeners.remove(listener);
    }

    /** Adds the task (waiting, not started) and answers its id. */
    public synchronized long add(TaskCreator creator) {
        DownloadTask task = new DownloadTask();
        task.setTaskId(mNextTaskId++);
        task.setTitle(creator.mTitle);
        task.setDescription(creator.mDescription);
        task.setExtraData(creator.mExtraData);
        // The creator's repository objects themselves go into the task and are stamped with its
        // id.
        for (ResourceRepository repository : creator.mRepositories) {
            repository.setTaskId(task.getTaskId());
            task.getRepositories().add(repository);
        }
        // The task is only stored; nothing downloads until start is called.
        mTasks.put(task.getTaskId(), task);
        return task.getTaskId();
    }

    public synchronized DownloadTask getDownloadTask(long taskId) {
        return mTasks.get(taskId);
    }

    /** The tasks whose description is the filter; all tasks for an empty filter. */
    public synchronized List<DownloadTask> getDownloadTasks(String customFilter) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (DownloadTask task : mTasks.values()) {
            // The match is exact and case-sensitive, and a task with a null description is listed
            // only for an empty filter.
            if (TextUtils.isEmpty(customFilter) || customFilter.equals(task.getDescription())) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    public synchronized void start(long taskId) {
        final DownloadTask task = mTasks.get(taskId);
        // Unknown, completed, queued or running tasks are ignored, so repeated starts never queue
        // a task twice.
        if (task == null || task.isCompleted() || mRunning.containsKey(taskId)) {
            return;
        }
        task.setStatus(DownloadStatus.STATUS_WAITING);
        // The one-element array lets the job see its own future, which exists only once submit
        // returns. The job's isRunning call waits on this monitor until start has stored the
        // future in self and in mRunning.
        final Future<?>[] self = new Future<?>[1];
        self[0] = mExecutor.submit(() -> run(task, self));
        mRunning.put(taskId, self[0]);
    }

    public void start(List<Long> taskIds) {
        for (Long taskId : taskIds) {
            start(taskId);
        }
    }

    /**
     * Same as start: the task joins the end of the queue.
     */
    public void startRightNow(long taskId) {
        start(taskId);
    }

    public void startRightNow(List<Long> taskIds) {
        start(taskIds);
    }

    public synchronized void pause(long taskId) {
        DownloadTask task = mTasks.get(taskId);
        // The entry is removed first, even when the task is unknown or completed.
        Future<?> future = mRunning.remove(taskId);
        if (task == null || task.isCompleted()) {
            return;
        }
        if (future != null) {
            // cancel(false) drops a queued job but does not interrupt a running one, which stops
            // when the emitter's cancel check or isRunning finds it no longer registered.
            future.cancel(false);
        }
        task.setStatus(DownloadStatus.STATUS_PAUSE);
        // onPause is posted even for a task that was only waiting or never started.
        post(listener -> listener.onPause(taskId));
    }

    public void pause(List<Long> taskIds) {
        for (Long taskId : taskIds) {
            pause(taskId);
        }
    }

    public synchronized void pauseAll() {
        // Iterates over a copy because pause removes entries from mRunning.
        for (Long taskId : new ArrayList<>(mRunning.keySet())) {
            pause(taskId);
        }
    }

    /** Drops the task's resources and downloads it again from its repositories. */
    public synchronized void reDownload(long taskId) {
        DownloadTask task = mTasks.get(taskId);
        if (task == null) {
            return;
        }
        // Pausing first unregisters the old job so it stops, and clearing the resources makes the
        // next job resolve the repositories again.
        pause(taskId);
        deleteFiles(task);
        task.getResources().clear();
        task.setProgress(0);
        task.setStatus(DownloadStatus.STATUS_WAITING);
        start(taskId);
    }

    public void reDownload(List<Long> taskIds) {
        for (Long taskId : taskIds) {
            reDownload(taskId);
        }
    }

    public synchronized void delete(long taskId, boolean deleteFile) {
        // Removing both the task and its future makes isRunning false, so the job stops without
        // any listener callback.
        DownloadTask task = mTasks.remove(taskId);
        Future<?> future = mRunning.remove(taskId);
        if (future != null) {
            future.cancel(false);
        }
        if (task != null && deleteFile) {
            deleteFiles(task);
        }
    }

    public void delete(List<Long> taskIds, boolean deleteFile) {
        for (Long taskId : taskIds) {
            delete(taskId, deleteFile);
        }
    }

    private void deleteFiles(DownloadTask task) {
        for (DownloadResource resource : task.getResources()) {
            // Each resource's file is deleted through a delete thread from the current factory.
            mThreadFactory.beforeCreateDeleteResourceThread(resource).delete();
        }
    }

    private void run(DownloadTask task, Future<?>[] self) {
        long taskId = task.getTaskId();
        // Handed to each emitter; it turns true once the task is paused, deleted or restarted.
        AbsResEmitter.Cancel cancelled = () -> !isRunning(task, self);
        try {
            if (task.getResources().isEmpty()) {
                task.setStatus(DownloadStatus.STATUS_PREPARING);
                resolve(task);
            }
            task.setStatus(DownloadStatus.STATUS_DOWNLOADING);
            List<DownloadResource> resources = task.getResources();
            for (int i = 0; i < resources.size(); i++) {
                DownloadResource resource = resources.get(i);
                if (resource.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                    continue;
                }
                AbsResEmitter emitter = mThreadFactory.beforeCreateResourceThread(mContext, resource);
                // false means the job was stopped; it returns without changing the status or
                // calling listeners, because pause has already done that.
                if (!emitter.emit(cancelled)) {
                    return;
                }
                resource.setStatus(DownloadStatus.STATUS_COMPLETED);
                // Counts by position: with 4 resources, finishing the third (i = 2) gives 3*100/4
                // = 75; with 3 resources, the first gives 33.
                int progress = (i + 1) * 100 / resources.size();
                task.setProgress(progress);
                post(listener -> listener.onProgress(taskId, progress));
            }
            // Checking and finishing under the monitor stops a concurrent pause or delete from
            // slipping in between the check and marking the task completed.
            synchronized (this) {
                if (!isRunning(task, self)) {
                    return;
                }
                mRunning.remove(taskId);
                task.setProgress(100);
                task.setStatus(DownloadStatus.STATUS_COMPLETED);
            }
            post(listener -> listener.onComplete(taskId));
        } catch (Exception e) {
            // An exception in a job that was already stopped is dropped without an onError.
            if (!isRunning(task, self)) {
                return;
            }
            synchronized (this) {
                if (!isRunning(task, self)) {
                    return;
                }
                mRunning.remove(taskId);
                task.setStatus(DownloadStatus.STATUS_ERROR);
            }
            // A DownloadException (such as a missing handler) maps to REPOSITORY_ERROR, an
            // IOException to NETWORK_ERROR, and anything else to STORAGE_ERROR.
            ErrorType errorType = e instanceof DownloadException ? ErrorType.REPOSITORY_ERROR
                    : e instanceof java.io.IOException ? ErrorType.NETWORK_ERROR : ErrorType.STORAGE_ERROR;
            post(listener -> listener.onError(taskId, errorType));
        }
    }

    private synchronized boolean isRunning(DownloadTask task, Future<?>[] self) {
        // Compared by identity: after a pause and a new start, the old job's future differs from
        // the registered one, so it stops.
        return mRunning.get(task.getTaskId()) == self[0] && mTasks.get(task.getTaskId()) == task;
    }

    /** Asks each repository's handler for its resources and gives each a local path. */
    private void resolve(DownloadTask task) throws Exception {
        String rootDir = new ServicePrefCache(mContext).getRootDir();
        List<DownloadResource> resources = new ArrayList<>();
        for (ResourceRepository repository : task.getRepositories()) {
            AbsRepositoryHandler handler = mHandlers.get(repository.getName());
            if (handler == null) {
                // One missing handler fails the whole task with REPOSITORY_ERROR.
                throw new DownloadException("no repository handler for " + repository.getName());
            }
            AbsRepositoryHandler.ResourceCreator creator = handler.query(repository, 0);
            // A null creator adds no resources; if every repository gives none, the task completes
            // at 100 with nothing downloaded.
            if (creator == null) {
                continue;
            }
            for (DownloadResource resource : creator.getResources()) {
                resource.setTaskId(task.getTaskId());
                if (resource.getLocalPath() == null) {
                    // For example, root "dl" and task 7 give "dl/7/" plus the MD5 of the URI, so
                    // two resources with the same URI in one task share a file.
                    resource.setLocalPath(rootDir + File.separator + task.getTaskId() + File.separator
                            + MD5.toMd5(resource.getUri()));
                }
                resources.add(resource);
            }
        }
        // Resources are added only after every repository resolves, so a failure leaves the list
        // empty and the next start resolves again.
        task.getResources().addAll(resources);
    }

    private void post(ListenerCall call) {
        // Runs on the main looper and calls the listeners registered at delivery time, in
        // registration order.
        mMainHandler.post(() -> {
            for (DownloadListener listener : mListeners) {
                call.call(listener);
            }
        });
    }

    private interface ListenerCall {
        void call(DownloadListener listener);
    }
}
