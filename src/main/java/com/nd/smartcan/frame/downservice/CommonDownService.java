/*
 * An Android service that runs file downloads commanded through start intents. A create order
 * queues a Task on a two-thread pool, while any other order cancels the task with that id; the
 * remove order also deletes its file. Tasks live in mTasks, which the command thread and the
 * worker threads share, and each task removes itself when it ends. A download resumes from the
 * existing file length with an HTTP Range request. It reports its state in broadcasts limited to
 * this app's package, whose action is the task id.
 */
package com.nd.smartcan.frame.downservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static com.nd.smartcan.frame.downservice.CommonDownServiceConstant.*;

/**
 * 通用下载服务：按命令开始（可断点续传）、停止或删除下载任务，并以任务 id 为 action 广播进度与状态
 */
public class CommonDownService extends Service {

    private static final String TAG = "CommonDownService";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * At most two downloads run at once; further tasks wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    /**
     * A concurrent map, because onStartCommand and worker threads both change it. A task stays
     * here from creation until it is stopped or finishes.
     */
    private final Map<String, Task> mTasks = new ConcurrentHashMap<String, Task>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String taskId = intent.getStringExtra(KEY_DOWN_ORDER_TASK_ID);
        String order = intent.getStringExtra(KEY_DOWN_ORDER_CODE);
        if (taskId == null || order == null) {
            return START_NOT_STICKY;
        }
        if (VALUE_ORDER_CODE_CREATE.equals(order)) {
            // A create for an id already present is ignored, so a repeated command neither
            // restarts nor queues a second download.
            if (!mTasks.containsKey(taskId)) {
                Task task = new Task(taskId, intent.getStringExtra(KEY_REMOTE_DOWN_URL),
                        intent.getStringExtra(KEY_REMOTE_DOWN_FILE_PATH),
                        intent.getBooleanExtra(KEY_IS_DOWN_IN_NOT_WIFI, false),
                        intent.getLongExtra(KEY_BROADCAST_TIME, 1000));
                mTasks.put(taskId, task);
                broadcast(task, DOWNLOAD_STATUS.DOWNLOAD_CREATED, null);
                mExecutor.execute(task);
            }
        } else {
            // Removing the entry here lets a later create with the same id start a new task. The
            // running task only sees the flags at its next read.
            Task task = mTasks.remove(taskId);
            if (task != null) {
                task.mCanceled = true;
                task.mRemove = VALUE_ORDER_CODE_REMOVE.equals(order);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Running tasks stop at their next read. shutdownNow also interrupts the workers and drops
        // tasks still queued.
        for (Task task : mTasks.values()) {
            task.mCanceled = true;
        }
        mExecutor.shutdownNow();
        super.onDestroy();
    }

    private void broadcast(Task task, DOWNLOAD_STATUS status, Intent extras) {
        // Setting the package keeps delivery inside this app, and receivers tell tasks apart by
        // the action, which is the task id.
        Intent intent = extras == null ? new Intent() : extras;
        intent.setAction(task.mId);
        intent.setPackage(getPackageName());
        intent.putExtra(BROADCAST_DOWNLOAD_STATUS, status);
        intent.putExtra(BROADCAST_REMOTE_URL, task.mUrl);
        sendBroadcast(intent);
    }

    private final class Task implements Runnable {
        final String mId;
        final String mUrl;
        final String mPath;
        final boolean mAllowNotWifi;
        final long mInterval;
        volatile boolean mCanceled;
        volatile boolean mRemove;

        Task(String id, String url, String path, boolean allowNotWifi, long interval) {
            mId = id;
            mUrl = url;
            mPath = path;
            mAllowNotWifi = allowNotWifi;
            mInterval = interval;
        }

        @Override
        public void run() {
            try {
                // A task limited to Wi-Fi ends with DOWNLOAD_PAUSE, not a failure, when another
                // network is active.
                if (!mAllowNotWifi && NetWorkMonitor.instance().getCurrentType() != NetWorkMonitor.TYPE_WIFI) {
                    broadcast(this, DOWNLOAD_STATUS.DOWNLOAD_PAUSE, null);
                    return;
                }
                broadcast(this, DOWNLOAD_STATUS.DOWNLOAD_PREPARE, null);
                download();
            } catch (Exception e) {
                Logger.w(TAG, "download failed " + mUrl + ": " + e.getMessage());
                Intent extras = new Intent();
                extras.putExtra(BROADCAST_EXCEPTION, e);
                broadcast(this, DOWNLOAD_STATUS.DOWNLOAD_FAILED, extras);
            } finally {
                ((ConcurrentHashMap<String, Task>) mTasks).remove(mId, this);
                // The file is deleted only after a remove order, and only when no newer task with
                // the same id now owns it.
                if (mRemove && !mTasks.containsKey(mId)) {
                    new File(mPath).delete();
                }
            }
        }

        private void download() throws IOException {
            File file = new File(mPath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Bytes already on disk are the resume point; for example, a 4096-byte file sends
            // Range: bytes=4096-.
            long done = file.exists() ? file.length() : 0;
            Request.Builder builder = new Request.Builder().url(mUrl);
            if (done > 0) {
                builder.header("Range", "bytes=" + done + "-");
            }
            Response response = CLIENT.newCall(builder.build()).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // Any success other than 206 Partial Content means the full body was sent, so
                // writing restarts at offset 0.
                if (response.code() != 206) {
                    done = 0;
                }
                ResponseBody body = response.body();
                // contentLength counts only this response's bytes, so the resume offset is added
                // to get the total; the total is -1 if the length is unknown.
                long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
                broadcast(this, DOWNLOAD_STATUS.DOWNLOAD_BEGIN, null);
                RandomAccessFile out = new RandomAccessFile(file, "rw");
                InputStream in = body.byteStream();
                try {
                    // When the server ignored Range, done is 0 and this empties the old file
                    // before rewriting it; on 206 the length already equals done.
                    out.setLength(done);
                    out.seek(done);
                    byte[] buffer = new byte[8192];
                    long last = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        // Checked after each read, so a stop ends within one buffer and keeps the
                        // written bytes for a later resume.
                        if (mCanceled) {
                            broadcast(this, mRemove ? DOWNLOAD_STATUS.DOWNLOAD_CANCEL : DOWNLOAD_STATUS.DOWNLOAD_STOP, null);
                            return;
                        }
                        out.write(buffer, 0, len);
                        done += len;
                        long now = System.currentTimeMillis();
                        // last starts at 0, so the first chunk always broadcasts; after that, at
                        // most one DOWNLOAD_ING is sent per mInterval milliseconds.
                        if (now - last >= mInterval) {
                            last = now;
                            Intent extras = new Intent();
                            extras.putExtra(BROADCAST_PROGRESS, done);
                            extras.putExtra(BROADCAST_TOTAL, total);
                            broadcast(this, DOWNLOAD_STATUS.DOWNLOAD_ING, extras);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                Intent extras = new Intent();
                extras.putExtra(BROADCAST_PROGRESS, done);
                // On finish, total equals the bytes written, even if the length was unknown
                // before.
                extras.putExtra(BROADCAST_TOTAL, done);
                broadcast(this, DOWNLOAD_STATUS.DOWNLOAD_FINISH, extras);
            } finally {
                response.close();
            }
        }
    }
}
