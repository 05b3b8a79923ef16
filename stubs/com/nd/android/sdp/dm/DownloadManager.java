// Stand-in for the maker's download manager SDK (com.nd.android.sdp.dm): downloads files in the background,
// records each task (by url) in the downloads table and tells the registered listeners its progress.
package com.nd.android.sdp.dm;

import android.app.Notification;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.android.sdp.dm.downloader.BaseDownloader;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.ITempFileNameStragedy;
import com.nd.android.sdp.dm.options.Md5TempFileNameStragedy;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.processor.DataProcessorListener;
import com.nd.android.sdp.dm.processor.DefaultDataProcessor;
import com.nd.android.sdp.dm.provider.DownloadDbHelper;
import com.nd.android.sdp.dm.provider.DownloadProvider;
import com.nd.android.sdp.dm.state.State;
import com.nd.android.sdp.dm.utils.NotificationUtils2;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.functions.Func0;

public enum DownloadManager implements IDownloadManager {
    INSTANCE;

    /** The error codes that listeners receive. */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_FILE = 3;

    private static final String TABLE = "downloads";

    private final DownloadObserver mObserver = new DownloadObserver();
    private final Map<String, Task> mTasks = new ConcurrentHashMap<>();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private Class<?> mConfigClass;

    private static class Task {
        final String url;
        volatile boolean paused;
        volatile boolean canceled;

        Task(String url) {
            this.url = url;
        }
    }

    public synchronized void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (mContext != appContext) {
            mContext = appContext;
            DownloadProvider.initAuthority(mContext);
        }
    }

    /**
     * @param configClass the caller's download configuration, kept for the tasks it starts
     */
    public void init(Context context, Class<?> configClass) {
        init(context);
        mConfigClass = configClass;
    }

    public Class<?> getConfigClass() {
        return mConfigClass;
    }

    public void start(Context context, String url, DownloadOptions options) {
        start(context, url, null, options);
    }

    @Override
    public void start(Context context, final String url, final String md5, DownloadOptions options) {
        init(context);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final DownloadOptions opts = options == null ? new DownloadOptionsBuilder().build() : options;
        Task running = mTasks.get(url);
        if (running != null && !running.paused && !running.canceled) {
            return;
        }
        final File target = targetFile(url, md5, opts);
        Cursor cursor = query(url);
        try {
            if (cursor.moveToFirst() && !opts.isForceOverride()
                    && cursor.getInt(cursor.getColumnIndexOrThrow("state")) == State.FINISHED.getValue()
                    && target.getPath().equals(cursor.getString(cursor.getColumnIndexOrThrow("file_path")))
                    && target.exists()) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mObserver.notifyComplete(url);
                    }
                });
                return;
            }
        } finally {
            cursor.close();
        }
        ITempFileNameStragedy stragedy = opts.getTempFileNameStragedy() != null
                ? opts.getTempFileNameStragedy() : new Md5TempFileNameStragedy();
        final File temp = new File(target.getParentFile(), stragedy.getTempFileName(url));
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("md5", md5);
        values.put("file_path", target.getPath());
        values.put("temp_path", temp.getPath());
        values.put("state", State.DOWNLOADING.getValue());
        values.put("update_time", System.currentTimeMillis());
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        final Task task = new Task(url);
        mTasks.put(url, task);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(task, md5, opts, target, temp);
            }
        });
    }

    private void download(final Task task, String md5, final DownloadOptions opts, File target, File temp) {
        final String url = task.url;
        log(opts, url, "start", target.getPath());
        boolean whole;
        try {
            whole = new DefaultDataProcessor().processData(fullUrl(url, opts), temp, opts.getDownloader(),
                    opts.getRequestHeaders(), new DataProcessorListener() {
                        @Override
                        public boolean isCanceled() {
                            return task.paused || task.canceled;
                        }

                        @Override
                        public void onNotifyProgress(final long currentSize, final long totalSize) {
                            ContentValues values = new ContentValues();
                            values.put("current_size", currentSize);
                            values.put("total_size", totalSize);
                            update(url, values);
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mObserver.notifyProgress(url, currentSize, totalSize);
                                }
                            });
                        }
                    });
        } catch (Throwable e) {
            mTasks.remove(url);
            setState(url, State.ERROR);
            log(opts, url, "error", String.valueOf(e));
            final int code = e instanceof IOException ? (e instanceof BaseDownloader.HttpStatusException
                    ? ERROR_HTTP : ERROR_NETWORK) : ERROR_FILE;
            final Integer reason = e instanceof BaseDownloader.HttpStatusException
                    ? ((BaseDownloader.HttpStatusException) e).getCode() : null;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mObserver.notifyError(url, code, reason);
                }
            });
            return;
        }
        mTasks.remove(url);
        if (!whole || task.paused || task.canceled) {
            if (task.canceled) {
                temp.delete();
                db().delete(TABLE, "url=?", new String[]{url});
                log(opts, url, "cancel", null);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mObserver.notifyCancel(url);
                    }
                });
            } else {
                setState(url, State.PAUSING);
                log(opts, url, "pause", null);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mObserver.notifyPause(url);
                    }
                });
            }
            return;
        }
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            setState(url, State.ERROR);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mObserver.notifyError(url, ERROR_FILE, null);
                }
            });
            return;
        }
        ContentValues values = new ContentValues();
        values.put("state", State.FINISHED.getValue());
        values.put("current_size", target.length());
        values.put("total_size", target.length());
        update(url, values);
        log(opts, url, "complete", target.getPath());
        if (opts.isNeedNotificationBar()) {
            Notification notification = new Notification.Builder(mContext, "downloader")
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentTitle(target.getName())
                    .build();
            NotificationUtils2.showNotification(mContext, url.hashCode(), notification);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mObserver.notifyComplete(url);
            }
        });
    }

    @Override
    public void pause(Context context, String url) {
        Task task = mTasks.get(url);
        if (task != null) {
            task.paused = true;
        }
    }

    public void pauseAll(Context context) {
        for (Task task : mTasks.values()) {
            task.paused = true;
        }
    }

    /**
     * Stops the task and forgets it: its record and the part downloaded are removed.
     */
    @Override
    public void cancel(Context context, final String url) {
        init(context);
        Task task = mTasks.get(url);
        if (task != null) {
            task.canceled = true;
            return;
        }
        Cursor cursor = query(url);
        try {
            if (cursor.moveToFirst()) {
                String tempPath = cursor.getString(cursor.getColumnIndexOrThrow("temp_path"));
                if (cursor.getInt(cursor.getColumnIndexOrThrow("state")) != State.FINISHED.getValue()
                        && tempPath != null) {
                    new File(tempPath).delete();
                }
                db().delete(TABLE, "url=?", new String[]{url});
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mObserver.notifyCancel(url);
                    }
                });
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener) {
        init(context);
        mObserver.register(listener);
    }

    @Override
    public void unregisterDownloadListener(DownloadObserver.OnDownloadLisener listener) {
        mObserver.unregister(listener);
    }

    /**
     * @return the record of the url, or null when it was never started (or there is no url)
     */
    @Override
    public <T extends IDownloadInfo> T getDownloadInfo(Context context, Class<T> infoClass, String url)
            throws InstantiationException, IllegalAccessException {
        init(context);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Cursor cursor = query(url);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T info = infoClass.newInstance();
            info.setCursor(cursor);
            return info;
        } finally {
            cursor.close();
        }
    }

    @Override
    public <T extends IDownloadInfo> ArrayMap<String, IDownloadInfo> getDownloadInfos(Context context,
                                                                                     Class<T> infoClass,
                                                                                     String... urls)
            throws InstantiationException, IllegalAccessException {
        ArrayMap<String, IDownloadInfo> infos = new ArrayMap<>();
        for (String url : urls) {
            T info = getDownloadInfo(context, infoClass, url);
            if (info != null) {
                infos.put(url, info);
            }
        }
        return infos;
    }

    /**
     * Emits (true, record) when the url has a record, else (false, null).
     */
    public Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfoObs(final Context context,
                                                                      final Class<? extends IDownloadInfo> infoClass,
                                                                      final String url) {
        return Observable.defer(new Func0<Observable<Pair<Boolean, IDownloadInfo>>>() {
            @Override
            public Observable<Pair<Boolean, IDownloadInfo>> call() {
                try {
                    IDownloadInfo info = getDownloadInfo(context, infoClass, url);
                    return Observable.just(Pair.create(info != null, info));
                } catch (InstantiationException | IllegalAccessException e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * @return a finished download's file with that md5 that is still on disk, or null
     */
    public File getDownloadedFile(Context context, String md5) {
        init(context);
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        Cursor cursor = db().query(TABLE, new String[]{"file_path"}, "md5=? AND state=?",
                new String[]{md5, String.valueOf(State.FINISHED.getValue())}, null, null, "update_time DESC");
        try {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                if (file.exists()) {
                    return file;
                }
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public Observable<Pair<Boolean, File>> getDownloadedFileObs(final Context context, final String md5) {
        return Observable.defer(new Func0<Observable<Pair<Boolean, File>>>() {
            @Override
            public Observable<Pair<Boolean, File>> call() {
                File file = getDownloadedFile(context, md5);
                return Observable.just(Pair.create(file != null, file));
            }
        });
    }

    private File targetFile(String url, String md5, DownloadOptions opts) {
        String dir = opts.getParentDirPath();
        if (TextUtils.isEmpty(dir)) {
            File external = mContext.getExternalFilesDir("download");
            dir = (external != null ? external : new File(mContext.getFilesDir(), "download")).getPath();
        }
        String name = opts.getFileName();
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(url).getLastPathSegment();
            if (TextUtils.isEmpty(name)) {
                name = TextUtils.isEmpty(md5) ? new Md5TempFileNameStragedy().getTempFileName(url) : md5;
            }
        }
        return new File(dir, name);
    }

    private static String fullUrl(String url, DownloadOptions opts) {
        Map<String, String> params = opts.getUrlParams();
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!TextUtils.isEmpty(param.getValue())) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    private static void log(DownloadOptions opts, String url, String event, String detail) {
        if (opts.getDownloadLogger() != null) {
            opts.getDownloadLogger().log(url, event, detail);
        }
    }

    private SQLiteDatabase db() {
        return DownloadDbHelper.getInstance(mContext).getWritableDatabase();
    }

    private Cursor query(String url) {
        return db().query(TABLE, null, "url=?", new String[]{url}, null, null, null);
    }

    private void update(String url, ContentValues values) {
        values.put("update_time", System.currentTimeMillis());
        db().update(TABLE, values, "url=?", new String[]{url});
    }

    private void setState(String url, State state) {
        ContentValues values = new ContentValues();
        values.put("state", state.getValue());
        update(url, values);
    }
}
