/*
 * Static helper that decides which business exceptions may be kept, writes them to SQLite and runs
 * upload passes over the stored rows. canStore checks an exception against an in-memory list of
 * recently accepted ones and rejects repeats within a minute. storeException inserts one row into
 * table_report_exception on a background executor. uploadWithNetwork runs the doUpload of a report
 * built by ReportFactory, or trims the table to 10000 rows when no report is built. The static
 * fields are shared by all callers: upload host, uid, executor, flags and last upload time.
 * setUploadHost must receive a non-empty host before canStore accepts anything.
 */
package com.nd.android.exception;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.exception.network.AbsReport;
import com.nd.android.exception.network.ReportFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class ExceptionReporterUtils {

    private final static String TAG = "ExceptionReporterUtils";
    /**
     * Recently accepted exceptions, each a map holding a Long "time" in millis and the
     * "exception". canStore reads and prunes it under the list's own monitor to count repeats
     * within the last minute.
     */
    private static List<Map<String, Object>> list = new ArrayList<>();
    /**
     * 上次上报日志到服务器的时间，单位毫秒
     */
    static long lastUploadMillis;
    /**
     * Stays null until setUploadHost receives a non-empty value. While it is empty, canStore
     * rejects every exception, and ReportFactory is handed a null host.
     */
    private static String uploadHost = null;
    /**
     * Defaults to 300, and setRequestLimit replaces it only with a positive value.
     */
    private static int requestLimit = 300;

    /**
     * Only ever assigned a non-empty value, and getUid maps the unset null to an empty string for
     * callers.
     */
    private static String uid;

    // 如果外部传入，则用外部传入线程池，否则自己创建
    private static Executor sExecutor;

    private static int initLimit = 30;

    /**
     * Defaults to true until setEnableNoWifi changes it, and issEnableNoWifi reads it.
     */
    private static boolean sEnableNoWifi = true;


    /**
     * Non-null only while uploadWithNetwork runs a pass, where it acts as a busy marker: a call
     * that finds it set returns without uploading.
     */
    private static AbsReport report = null;

    /**
     * The if body never runs, because Boolean.FALSE unboxes to false; it only keeps a reference to
     * Hack.class.
     */
    public ExceptionReporterUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getUid() {
        return TextUtils.isEmpty(uid) ? "" : uid;
    }

    /**
     * Null or empty values are ignored, so an earlier uid is kept rather than cleared.
     */
    protected static void setUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            ExceptionReporterUtils.uid = uid;
        }
    }

    public static boolean issEnableNoWifi() {
        return sEnableNoWifi;
    }

    /**
     * 是否可以保存Exception, 拦截一些请求，比如: <br/>
     * 1. 上下文未设置 <br/>
     * 2. 异常为空  <br/>
     * 3. 异常上报地址host未设置  <br/>
     * 4. 同一个logger同一个error_code超过5次一分钟
     */
    public static boolean canStore(@NonNull BusinessException exception) {
        // Starts true and is cleared by the first failing check. The branches run in order, so a
        // missing context is reported before a null exception or an unset host.
        boolean ret = true;

        if (!ContextProvider.hasContext()) {
            ret = false;
            Log.e(TAG, "exception upload doesn't initial");
        }
        // 请求为空
        else if (exception == null) {
            ret = false;
        }
        // 地址未设置
        else if (TextUtils.isEmpty(uploadHost)) {
            Logger.w(TAG, "还没有设置异常上报地址或者当前环境不支持异常上报，不允许存储异常信息。" +
                    "为了提升初始化效率，组件初始化期间（还没设置host），不允许上报异常日志。");
            ret = false;
        }
        // 队列不足5条时直接加入
        else if (list.size() < 5) {
            // With fewer than five recorded entries, the exception is added without any repeat
            // check and without pruning old entries.
            add2List(exception);
        } else {
            // 同一个logger，并且同一个error_code在一分钟内超过5次，就丢弃
            int count = 0;
            // One timestamp serves both to age existing entries and as the new entry's time, so
            // both are measured from the same instant.
            long currentTime = System.currentTimeMillis();

            // Iteration and removal happen under the list lock, which add2List also takes, so an
            // add from another thread cannot interleave with the iterator.
            synchronized (list) {
                Iterator<Map<String, Object>> iterator = list.iterator();
                while (iterator.hasNext()) {
                    Map<String, Object> map = iterator.next();

                    // Entries younger than 60000 ms are compared and older ones are removed.
                    // Example: an entry stamped at 10000 is dropped once currentTime reaches
                    // 70000.
                    if (currentTime - (long) map.get("time") < 60 * 1000) {
                        String oldLogger = ((BusinessException) map.get("exception")).getLogger();
                        String oldErrorCode = ((BusinessException) map.get("exception")).getErrorCode();

                        // TextUtils.equals treats two nulls as equal, so exceptions lacking a
                        // logger or error code match each other.
                        if (TextUtils.equals(oldLogger, exception.getLogger())
                                && TextUtils.equals(oldErrorCode, exception.getErrorCode())) {
                            count++;
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }

            // The count excludes the incoming exception, so the reject starts once 5 older
            // matches exist.
            if (count >= 5) {
                Log.w(TAG, "同一个logger同一个error_code，一分钟内不得超过5个，否则就丢弃");
                ret = false;
            } else {
                // Only accepted exceptions are recorded, so rejected ones never extend the
                // one-minute window for later ones.
                add2List(exception, currentTime);
            }
        }

        return ret;
    }

    /**
     * Puts the OS release and the app version code and name into the map it receives, then
     * serializes it with map2Byte. A null map is replaced, so the three keys are always present
     * and the result is non-null unless serialization throws.
     */
    private static byte[] extras2Byte(Context context, Map<String, Object> extras) {
        // 业务方不传入，为null，则new 个不为null的再往里添加
        if (extras == null) {
            extras = new HashMap<>();
        }

        extras.put("apm_target_os_ver", Build.VERSION.RELEASE);
        extras.put("apm_target_ver_code", AppUtils.getAppVersionCode(context));
        extras.put("apm_target_ver_name", AppUtils.getAppVersionName(context));

        return map2Byte(extras);
    }

    /**
     * The null checks log and return without storing. Otherwise the insert runs on sExecutor,
     * which is created as a cached thread pool when none was set through setExecutor.
     */
    public static void storeException(@NonNull Context context, @NonNull BusinessException exception) {
        if (context == null) {
            Log.e(TAG, "context 为空，无法存储异常信息");
        } else if (exception == null) {
            Log.e(TAG, "exception 为空，无法存储异常信息");
        } else {
            if (sExecutor == null) {
                Log.i(TAG, "未检测到外部传入的线程池，由异常服务自己创建线程池");
                sExecutor = Executors.newCachedThreadPool();
            }
            sExecutor.execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {

                    try {
                        // 保存至slqite
                        SQLiteDatabase db = DatabaseHelper.instance(context).getWritableDatabase();

                        // Values bind in column order after the null _id: trace id, error code,
                        // stack, serialized extras, level, logger, message and insert time. The
                        // time is taken when the task runs, not when storeException was called.
                        db.execSQL("insert into table_report_exception values(null, ?, ?, ?, ?, ?, ?, ?, ?)",
                                new Object[]{
                                        exception.getTraceId(),
                                        exception.getErrorCode(),
                                        exception.getErrorStack(),
                                        extras2Byte(context, exception.getExtras()),
                                        exception.getLevel(),
                                        exception.getLogger(),
                                        exception.getMessage(),
                                        System.currentTimeMillis(),
                                });

                    } catch (SQLiteFullException e) {
                        // Only these two SQLite failures are caught and logged; any other
                        // exception propagates out of run on the executor thread.
                        Logger.w(TAG, "设备剩余存储空间不足，无法存储异常信息，建议清理。"
                                + "catch SQLiteFullException : " + e.getMessage());

                    } catch (SQLiteDiskIOException e) {
                        Logger.w(TAG, "设备剩余存储空间不足，无法存储异常信息，建议清理。"
                                + "catch SQLiteDiskIOException : " + e.getMessage());
                    }

                }
            });
        }
    }

    /**
     * Each entry is a fresh map with a Long time and the exception, the shape canStore reads back
     * through casts.
     */
    public static void add2List(BusinessException exception, long time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("exception", exception);

        synchronized (list) {
            list.add(map);
        }
    }

    public static void add2List(BusinessException exception) {
        add2List(exception, System.currentTimeMillis());
    }

    /**
     * obj to byte
     */
    public static byte[] map2Byte(Map<String, Object> authMap) {
        // Returns null for a null or empty map. It also returns null when serialization throws,
        // for example when a value is not Serializable, since NotSerializableException is an
        // IOException.
        byte[] data = null;
        if (authMap != null && !authMap.isEmpty()) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(authMap);
                // Flushing before toByteArray pushes buffered block data into the byte array;
                // without it the bytes could be incomplete.
                objectOutputStream.flush();

                data = byteArrayOutputStream.toByteArray();

                objectOutputStream.close();
                byteArrayOutputStream.close();
            } catch (IOException e) {
                Log.w(TAG, "IOException, e = " + e.getMessage());
            }
        }
        return data;
    }

    static void setEnableNoWifi(boolean isEnable) {
        sEnableNoWifi = isEnable;
    }

    /**
     * Runs one pass when no other pass holds report. When ReportFactory returns null, the rows
     * with the lowest ids are deleted instead, leaving at most 10000. report is cleared afterwards
     * in both cases, so the next call starts a new pass.
     */
    static void uploadWithNetwork(Context context) {
        if (report == null) {
            report = ReportFactory.newInstance(context, getUploadHost(), null);

            if (report != null) {
                report.doUpload();
            } else {
                // 删除本地较早的数据，只保留10000条
                deleteEarlierData(context, 10000);
            }

            // 置空
            report = null;
        }
    }

    /**
     * 获取上次上报时间
     */
    public static long getLastUploadTime(@NonNull Context context) {
        // Returns 0 for a null context or before setLastUploadTime has run. The context is only
        // null-checked and never read; the value lives in memory only.
        long ret = 0;
        if (context == null) {
            Log.e(TAG, "context 为空，无法获取上次上报时间");
        } else {
            ret = lastUploadMillis;
        }

        return ret;
    }

    /**
     * 设置上传时间记录
     */
    public static boolean setLastUploadTime(@NonNull Context context) {
        // Records the current time in millis. For a null context it returns false and leaves the
        // value unchanged.
        boolean ret = true;

        if (context == null) {
            Log.e(TAG, "context 为空，无法设置上次上报时间");
            ret = false;
        } else {
            lastUploadMillis = System.currentTimeMillis();
        }

        return ret;
    }

    /**
     * 判断网络是否可用
     *
     * @param context context
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        // Returns false when the context, the ConnectivityManager or the active network info is
        // null; otherwise it returns the active network's isConnected result.
        boolean ret = false;

        if (context == null) {
            Log.e(TAG, "context 为空，无法判断网络是否可用，返回失败");
        } else {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null) {
                    ret = info.isConnected();
                }
            }
        }

        return ret;
    }

    /**
     * 判断wifi是否可用
     *
     * @param context context
     */
    public static boolean isWifiConnected(@NonNull Context context) {
        // True only if the active network is of TYPE_WIFI and connected; another connected type,
        // such as mobile data, gives false.
        boolean ret = false;

        if (context == null) {
            Log.e(TAG, "context 为空，无法判断wifi是否可用，返回失败");
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    ret = activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
                            && activeNetInfo.isConnected();
                }
            }
        }

        return ret;
    }

    /**
     * @deprecated 不再生效，总是返回 false，参考{@link ExceptionUploader#startUploadService(Executor)}
     */
    @Deprecated
    public static boolean setHost(String host) {
        return false;
    }

    /**
     * 设置服务器地址
     */
    static boolean setUploadHost(String host) {
        // The host is logged before the check. A null or empty host returns false and keeps the
        // previous host.
        Log.i(TAG, "设置异常信息上传地址，host = " + host);
        boolean ret = true;

        if (TextUtils.isEmpty(host)) {
            Log.w(TAG, "设置失败，host为空");
            ret = false;
        } else {
            uploadHost = host;
        }

        return ret;
    }

    /**
     * 将str数据gzip压缩写入文件，失败时返回null
     */
    public static File gzip(@NonNull Context context, @NonNull String str) {
        // Writes the characters of str gzip-compressed to upload_exception.gz in the app files
        // directory and returns that file. FileOutputStream truncates, so each call replaces the
        // earlier archive. A null context, an empty str or an IO failure gives null.
        File file = null;
        if (context == null) {
            Log.e(TAG, "context 为空，无法压缩");
        } else if (TextUtils.isEmpty(str)) {
            Log.e(TAG, "str 为空，无法压缩");
        } else {
            BufferedOutputStream out = null;
            try {
                // 输入流
                BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(str.getBytes())));

                // 输出流
                file = new File(context.getFilesDir().getAbsolutePath(), "upload_exception.gz");
                if (!file.exists()) {
                    file.createNewFile();
                }

                out = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file)));

                // 写入基础数据
                out.write("".getBytes());

                // 写入更新数据
                int c;

                Log.i(TAG, "开始写压缩文件...");

                // Reads one char at a time and re-encodes it with the platform default charset; a
                // high surrogate is joined with the following char before encoding.
                while ((c = in.read()) != -1) {
                    String s = String.valueOf((char) c);
                    // Example: an emoji arrives as a high surrogate followed by a low surrogate,
                    // and both are joined into one two-char string so getBytes encodes the pair
                    // rather than each half alone.
                    if (Character.isHighSurrogate((char) c) && (c = in.read()) != -1) {
                        s += (char) c;
                    }
                    out.write(s.getBytes());
                }
                in.close();
                // Closing finishes the gzip stream and writes its trailer, so the file is complete
                // only after this close and before the return.
                out.close();
                return file;
            } catch (UnsupportedEncodingException e) {
                Log.w(TAG, "UnsupportedEncodingException, e = " + e.getMessage());
            } catch (FileNotFoundException e) {
                Log.w(TAG, "FileNotFoundException, e = " + e.getMessage());
            } catch (IOException e) {
                Log.w(TAG, "IOException, e = " + e.getMessage());
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // Reached only after a caught exception, since the success path returns inside the
            // try; the partly written file is not returned.
            file = null;
        }

        return file;
    }

    /**
     * 删除本地最早期的数据
     *
     * @param limit 本地保留的最大条数
     */
    public static void deleteEarlierData(@NonNull Context context, long limit) {
        // A null context or a non-positive limit only logs. Otherwise the rows with the lowest _id
        // values are deleted so that at most limit rows remain.
        if (context == null) {
            Log.e(TAG, "context 为空，无法删除早期数据");
        } else if (limit <= 0) {
            Log.e(TAG, "limit 不合法，无法删除早期数据");
        } else {
            // 删除的条数
            long count = DatabaseHelper.instance(context).getCount() - limit;

            // Example: 10250 rows with limit 10000 give count 250, so the 250 lowest ids are
            // deleted; 9000 rows give a negative count, and nothing is deleted.
            if (count > 0) {
                SQLiteDatabase db = DatabaseHelper.instance(context).getWritableDatabase();

                try {
                    // 删除旧的
                    db.execSQL("delete from table_report_exception where _id " +
                            "in (select _id from table_report_exception order by _id " +
                            "asc limit 0," + count + ")");

                    // VACUUM rebuilds the database file so that space freed by the delete is
                    // returned to the disk. It runs only when a delete happened.
                    db.execSQL("VACUUM");
                } catch (SQLiteFullException e) {
                    Logger.w(TAG, "设备剩余存储空间不足，无法存储异常信息，建议清理。"
                            + "catch SQLiteFullException : " + e.getMessage());

                } catch (SQLiteDiskIOException e) {
                    Logger.w(TAG, "设备剩余存储空间不足，无法存储异常信息，建议清理。"
                            + "catch SQLiteDiskIOException : " + e.getMessage());
                }
            }
        }

    }

    /**
     * 获取异常上传地址
     */
    public static String getUploadHost() {
        return uploadHost;
    }

    /**
     * 设置 executor
     */
    public static void setExecutor(Executor executor) {
        // Accepts null, in which case the next storeException call creates its own cached pool.
        sExecutor = executor;
    }

    /**
     * 设置请求时限
     */
    public static boolean setRequestLimit(int limit) {
        // A non-positive limit returns false and keeps the previous value, which is 300 by
        // default.
        Logger.i(TAG, "设置异常信息请求时限，limit = " + limit);
        boolean ret = true;

        if (limit <= 0) {
            Logger.w(TAG, "limit的值不是正数");
            ret = false;
        } else {
            requestLimit = limit;
        }

        return ret;
    }

    /**
     * 获取请求时限
     */
    public static int getRequestLimit() {
        return requestLimit;
    }

}
