package com.nd.module_im.im.util;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Clicks of a view, at most one per 500 ms (a double tap counts once).
 */
public final class ViewClickThrottle {
    private static final long WINDOW_MS = 500;

    private ViewClickThrottle() {
    }

    public static Observable<Void> observeClicks(View view) {
        return RxView.clicks(view).throttleFirst(WINDOW_MS, TimeUnit.MILLISECONDS);
    }
}
