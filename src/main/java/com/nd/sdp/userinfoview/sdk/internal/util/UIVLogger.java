/*
 * Buffers diagnostic messages per template id and user id in an LRU cache, then reports the
 * buffered list as an error or a warning through ExceptionReporter. instance() returns one shared
 * logger created lazily, though the constructor is also public. The intended order is putLog calls
 * followed by eLogger or wLogger. The two-argument reporting methods read the buffer and hand it
 * to the three-argument ones, which remove the buffer only when the report succeeds.
 */
package com.nd.sdp.userinfoview.sdk.internal.util;

import android.util.Log;
import android.util.LruCache;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.sdp.userinfoview.sdk.internal.report.ReportBusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIVLogger {
    private static final String ERROR_CODE = "987";
    private static final String TAG = "UIVLogger";
    /**
     * The field is volatile so the double-checked locking in instance() never hands out a partly
     * constructed logger.
     */
    private static volatile UIVLogger sInstance;

    private LruCache<String, List<String>> mLogCache;

    public UIVLogger() {
        // With LruCache's default size of one per entry, at most 500 template/user buffers are
        // kept. The least recently used buffer is evicted beyond that.
        mLogCache = new LruCache<String, List<String>>(500);
    }

    public static UIVLogger instance() {
        if (sInstance == null) {
            synchronized (UIVLogger.class) {
                if (sInstance == null) {
                    sInstance = new UIVLogger();
                }
            }
        }

        return sInstance;
    }

    public void putLog(String templateId, long uid, String msg) {
        // The key is templateId concatenated with uid, for example "tpl" and 42 give "tpl42".
        List<String> msgList = mLogCache.get(templateId + uid);
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        msgList.add(msg);
        // Putting the list back stores a newly created list and marks the entry as most recently
        // used.
        mLogCache.put(templateId + uid, msgList);
    }

    public void eLogger(String templateId, long uid) {
        List<String> msgList = mLogCache.get(templateId + uid);
        // Nothing is reported when no messages have been buffered for this key.
        if (msgList != null && !msgList.isEmpty()) {
            eLogger(templateId, uid, msgList);
        }
    }

    public void wLogger(String templateId, long uid) {
        List<String> msgList = mLogCache.get(templateId + uid);
        if (msgList != null && !msgList.isEmpty()) {
            wLogger(templateId, uid, msgList);
        }
    }

    public void eLogger(String templateId, long uid, List<String> msgList) {
        Map<String, Object> extrasMap = new HashMap<>();
        extrasMap.put("templateId", templateId);
        extrasMap.put("uid", uid);
        BusinessException ex = new ReportBusinessException("userinfo-view-single-app", ERROR_CODE,
                msgList);
        ex.setLevel(ExcLevel.ERROR);
        ex.setExtras(extrasMap);
        boolean success = ExceptionReporter.reportException(ex);
        // On failure the buffer stays in the cache, so a later call reports the same messages plus
        // any added since.
        if (!success) {
            Log.e(TAG, "reportErrorException-" + String.valueOf(success) + ",message-");
        } else {
            mLogCache.remove(templateId + uid);
        }
    }

    public void wLogger(String templateId, long uid, List<String> msgList) {
        Map<String, Object> extrasMap = new HashMap<>();
        extrasMap.put("templateId", templateId);
        extrasMap.put("uid", uid);
        // Warnings carry a different package-name string than errors, while both use the same
        // ERROR_CODE.
        BusinessException ex = new ReportBusinessException("com.nd.sdp.component" +
                ".userinfo-view-single-app", ERROR_CODE, msgList);
        ex.setLevel(ExcLevel.WARN);
        ex.setExtras(extrasMap);
        boolean success = ExceptionReporter.reportException(ex);
        if (!success) {
            Log.w(TAG, "reportWarnException-" + String.valueOf(success) + ",message-");
        } else {
            mLogCache.remove(templateId + uid);
        }
    }
}
