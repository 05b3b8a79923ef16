/*
 * Process-wide scheduler for file transfers. submit derives a task id from the url, the path and
 * the direction, records a TransferTask in runningTasks and hands it to a fixed-size thread pool.
 * On a pool thread each task runs its processor's onPreExecute, processData and onPostExecute in
 * turn. It passes itself as the adapter, so the processor can poll the stop and pause flags, fetch
 * the stream opener and report progress. Listener callbacks go through post, which uses the
 * configured Handler when init supplied one and otherwise runs them on the calling thread. A task
 * leaves runningTasks as soon as its processor returns or throws, so the same transfer can then be
 * submitted again.
 */
package com.nd.smartcan.datatransfer;

import android.os.Handler;
import android.util.Log;

import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.smartcan.datatransfer.assist.IDecodeFile;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.datatransfer.process.IDataProcessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs upload and download tasks on a thread pool. A task is known by the id that DefaultKeyGenerator
 * makes of its remote url, local path and direction; it runs its DataProcessOptions' data processor
 * and reports to its IDataProcessListener. stop(id, true) stops a running task, stop(id, false)
 * pauses it; the processor sees both flags and ends early.
 */
public final class DataTransfer {

    private static final String TAG = DataTransfer.class.getSimpleName();

    private static volatile DataTransfer instance;

    private final IKeyGenerator keyGenerator = new DefaultKeyGenerator();
    /**
     * Holds each task from submission until its run finishes. It is a ConcurrentHashMap because
     * stop and isTaskExist read it without the lock that guards submit.
     */
    private final Map<String, TransferTask> runningTasks = new ConcurrentHashMap<String, TransferTask>();
    /**
     * Null until init. While it is null, post runs callbacks directly on the calling thread.
     */
    private DataTransferConfiguration configuration;
    /**
     * Created lazily by getExecutor, which is called only from the synchronized submit.
     */
    private ThreadPoolExecutor executor;

    private DataTransfer() {
    }

    public static DataTransfer getInstance() {
        // Double-checked locking: instance is volatile, so a thread that skips the lock never sees
        // a half-built object.
        if (instance == null) {
            synchronized (DataTransfer.class) {
                if (instance == null) {
                    instance = new DataTransfer();
                }
            }
        }
        return instance;
    }

    /**
     * The first configuration stays in force; later calls are ignored.
     */
    public synchronized void init(DataTransferConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("DataTransfer configuration can not be null");
        }
        if (this.configuration == null) {
            this.configuration = configuration;
        } else {
            Log.w(TAG, "DataTransfer is already initialised");
        }
    }

    public boolean isTaskExist(String taskId) {
        // A null id answers false instead of reaching ConcurrentHashMap, which throws on null
        // keys.
        return taskId != null && runningTasks.containsKey(taskId);
    }

    /**
     * Queues the upload of localPath to remoteUrl and returns the task id. When the same task is
     * still running, rejectDuplicate decides: true throws DuplicateTaskException, false returns
     * the running task's id.
     */
    public String upFile(String remoteUrl, String localPath, IDataProcessListener listener,
                         DataProcessOptions options, boolean rejectDuplicate) throws DuplicateTaskException {
        if (options == null || options.getDataProcessor() == null) {
            throw new IllegalArgumentException("an upload needs a data processor");
        }
        return submit(remoteUrl, localPath, false, listener, options, rejectDuplicate);
    }

    /**
     * Queues the download of remoteUrl to localPath and returns the task id; without a data
     * processor the file is written by DefaultDataProcessorForDownFile.
     */
    public String downFile(String remoteUrl, String localPath, IDataProcessListener listener,
                           DataProcessOptions options) throws DuplicateTaskException {
        // Downloads always reject a duplicate, so a second call for the same url and path throws
        // while the first one is still running.
        return submit(remoteUrl, localPath, true, listener, options, true);
    }

    /**
     * Stops (isStop true) or pauses (false) a running task; false when no such task runs.
     */
    public boolean stop(String taskId, boolean isStop) {
        TransferTask task = taskId == null ? null : runningTasks.get(taskId);
        if (task == null) {
            return false;
        }
        // Only sets a volatile flag. The work ends when the processor next checks isStop or
        // isPause, and the flag also suppresses the result callback.
        if (isStop) {
            task.stopped = true;
        } else {
            task.paused = true;
        }
        return true;
    }

    /**
     * Synchronized so that the check for an existing id and the put cannot interleave between two
     * callers; otherwise both could start the same transfer.
     */
    private synchronized String submit(String remoteUrl, String localPath, boolean isDownload,
                                       IDataProcessListener listener, DataProcessOptions options,
                                       boolean rejectDuplicate) throws DuplicateTaskException {
        // The direction is part of the hashed source, so the same url and path submitted once as a
        // download and once as an upload get two different ids.
        String taskId = keyGenerator.generate(remoteUrl, localPath, isDownload);
        if (runningTasks.containsKey(taskId)) {
            if (rejectDuplicate) {
                throw new DuplicateTaskException(taskId);
            }
            return taskId;
        }
        TransferTask task = new TransferTask(taskId, remoteUrl, localPath, isDownload, listener, options);
        // The task is put in the map before execute, so it is already there when its run removes
        // it in finally. In the other order, a fast task could finish first and leave a stale
        // entry behind.
        runningTasks.put(taskId, task);
        getExecutor().execute(task);
        return taskId;
    }

    private ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            int size = DataTransferConfiguration.DEFAULT_THREAD_POOL_SIZE;
            // Core and maximum size are both DEFAULT_THREAD_POOL_SIZE (3), and the queue is
            // unbounded. At most three transfers run at once and the rest wait in submission
            // order. Because core threads may time out, idle threads end after 30 seconds.
            executor = new ThreadPoolExecutor(size, size, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    private void post(Runnable runnable) {
        // Without a Handler the runnable runs synchronously on the caller, which for progress and
        // results is the pool thread.
        Handler handler = configuration == null ? null : configuration.handler;
        if (handler != null) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * One submitted transfer: it is both the Runnable on the pool and the adapter that its
     * processor talks to.
     */
    private final class TransferTask implements Runnable, IDataProcessListenerForAdapter {
        private final String taskId;
        private final String remoteUrl;
        private final String localPath;
        private final boolean isDownload;
        private final IDataProcessListener listener;
        private final IDataProcessor processor;
        private final Map<String, Object> requestPropertyHashMap;
        private final IDecodeFile decodeFile;
        /**
         * Volatile because stop writes these flags from the caller's thread while the processor
         * reads them on the pool thread.
         */
        volatile boolean stopped;
        volatile boolean paused;

        TransferTask(String taskId, String remoteUrl, String localPath, boolean isDownload,
                     IDataProcessListener listener, DataProcessOptions options) {
            this.taskId = taskId;
            this.remoteUrl = remoteUrl;
            this.localPath = localPath;
            this.isDownload = isDownload;
            this.listener = listener;
            IDataProcessor dataProcessor = options == null ? null : options.getDataProcessor();
            // Null options or a null processor fall back to the default download writer; upFile
            // has already rejected this case for uploads.
            this.processor = dataProcessor != null ? dataProcessor : new DefaultDataProcessorForDownFile();
            this.requestPropertyHashMap = options == null ? null : options.getRequestPropertyHashMap();
            this.decodeFile = options == null ? null : options.getDecodeFile();
        }

        @Override
        public void run() {
            // The begin callback is posted before onPreExecute, so the listener sees begin even
            // for a task that fails at once.
            if (listener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNotifyBeginExecute(remoteUrl, localPath, isDownload);
                    }
                });
            }
            Object result = null;
            Exception failure = null;
            try {
                // The three steps run in order. An exception from any of them skips the remaining
                // steps and is kept as the failure.
                Object preResult = processor.onPreExecute();
                // The extra argument is always null here, and the task itself is passed as the
                // adapter.
                result = processor.processData(remoteUrl, localPath, this, null, requestPropertyHashMap, preResult);
                result = processor.onPostExecute(result);
            } catch (Exception e) {
                Log.w(TAG, "task " + taskId + " failed: " + e.getMessage());
                failure = e;
            } finally {
                // The task is removed whether the work succeeded or threw, so its id is free for a
                // new submit even before the result callback is delivered.
                runningTasks.remove(taskId);
            }
            // A stopped or paused task ends without a result callback.
            if (listener == null || stopped || paused) {
                return;
            }
            final Object finalResult = result;
            final Exception finalFailure = failure;
            // Exactly one of fail or post-execute is delivered. A null result still counts as
            // success when nothing threw.
            post(new Runnable() {
                @Override
                public void run() {
                    if (finalFailure != null) {
                        listener.onNotifyPostFail(remoteUrl, localPath, isDownload, finalFailure);
                    } else {
                        listener.onNotifyPostExecute(remoteUrl, localPath, isDownload, finalResult);
                    }
                }
            });
        }

        @Override
        public boolean isStop() {
            return stopped;
        }

        @Override
        public boolean isPause() {
            return paused;
        }

        @Override
        public IDecodeFile getDecodeFile() {
            return decodeFile;
        }

        @Override
        public void onNotifyProgress(final long transedSize, final long totalSize) {
            if (listener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNotifyProgress(remoteUrl, localPath, isDownload, transedSize, totalSize);
                    }
                });
            }
        }
    }
}
