/*
 * Last-resort hint provider for any Throwable: each call appends the error to a log file in the
 * app's external cache directory and returns the same generic retry text. getErrorHint calls
 * writeThrowable, which stamps each entry with the component id and a timestamp from
 * getCurrentChinaMainlandTimeString.
 */
package com.nd.ent.error.processor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.ent.error.IProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 默认处理器：
 * 处理的类型为Throwable；
 * 将错误信息写入App的外部缓存目录，反馈时方便拿到错误log；
 */
public class DefaultProcessor implements IProcessor<Throwable> {

    private final Context mContext;
    /**
     * Written as the first word of each log entry, so the entry shows which component logged it.
     */
    private final String mComponentId;

    public DefaultProcessor(Context context, String componentId) {
        if (context == null || TextUtils.isEmpty(componentId)) {
            throw new IllegalArgumentException("context or componentId is null");
        }
        mContext = context;
        mComponentId = componentId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Class<Throwable> getClazz() {
        return Throwable.class;
    }

    @NonNull
    @Override
    public String getErrorHint(@Nullable Throwable throwable) {
        try {
            // A null throwable is replaced by a placeholder, so the log still gets an entry with a
            // stack trace for this call.
            throwable = throwable != null ? throwable : new Throwable("getErrorHint(null)!!!");
            writeThrowable(throwable);
        } catch (Exception e) {
            // Any failure while writing is only printed; the hint is returned regardless.
            ThrowableExtension.printStackTrace(e);
        }
        // The result never depends on the throwable.
        return mContext.getString(R.string.ent_error_error_retry);
    }

    private void writeThrowable(Throwable pThrowable) throws IOException {
        // Null when external storage is unavailable; nothing is written then.
        File cacheDir = mContext.getExternalCacheDir();

        if (cacheDir != null) {
            File file = new File(cacheDir.getAbsolutePath() + File.separator + "ent_error.txt");
            // Opened in append mode, so entries from every call build up in one ent_error.txt.
            PrintWriter printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
            printWriter.println(mComponentId +  " " + getCurrentChinaMainlandTimeString());
            printWriter.println("message=[" + pThrowable.getMessage() + "]");
            // Each entry has three parts: id and time, the message in brackets (printed as null
            // when absent), then the full stack trace.
            printWriter.println(Log.getStackTraceString(pThrowable));
            printWriter.close();
        }
    }

    private String getCurrentChinaMainlandTimeString() {
        long currentChinaMainlandTime = System.currentTimeMillis();
        // Formatted in China mainland time (Asia/Shanghai); Locale.CHINA only affects the formatting
        // symbols.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(new Date(currentChinaMainlandTime));
    }
}
