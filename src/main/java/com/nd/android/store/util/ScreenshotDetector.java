/*
 * Watches the media store's external images collection and calls the listener for each change
 * whose item's display name contains "screenshot" in any letter case. Callers pair start and stop
 * around the time the page is visible. start does nothing while already watching, and stop clears
 * the observer so a later start registers again.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * 截屏检测：页面显示期间，媒体库新增名字含 "screenshot" 的图片时通知监听者（商品详情页据此弹出分享）
 */
public class ScreenshotDetector {

    /**
     * 截屏监听
     */
    public interface ScreenshotListener {
        void onScreenshot();
    }

    private final Context mContext;
    private ScreenshotListener mListener;
    private ContentObserver mObserver;

    private ScreenshotDetector(Context context) {
        // Only the application context is kept, so the detector holds no reference to an Activity
        // passed in.
        mContext = context.getApplicationContext();
    }

    public static ScreenshotDetector create(Context context) {
        return new ScreenshotDetector(context);
    }

    public void setScreenshotListener(ScreenshotListener listener) {
        mListener = listener;
    }

    /**
     * 开始监听媒体库
     */
    public void start() {
        if (mObserver != null) {
            return;
        }
        // The handler on the main looper makes onChange, including the media query and the
        // listener call, run on the main thread.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // The listener is read at each change, so it can be set or replaced after start.
                if (mListener != null && isScreenshot(uri)) {
                    mListener.onScreenshot();
                }
            }
        };
        // Descendant notifications are enabled, so changes to individual image items arrive with
        // their own URI.
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
    }

    /**
     * 停止监听
     */
    public void stop() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    private boolean isScreenshot(Uri uri) {
        if (uri == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null);
            // A name such as "Screenshot_01.png" is lowercased with Locale.ROOT and matches. An
            // empty cursor or a null name gives false.
            return cursor != null && cursor.moveToFirst()
                    && cursor.getString(0) != null
                    && cursor.getString(0).toLowerCase(Locale.ROOT).contains("screenshot");
        } catch (RuntimeException e) {
            // A failed query, such as one denied for lack of permission, is treated as not a
            // screenshot.
            return false;
        } finally {
            // The cursor is closed on every path, including after a failed query.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
