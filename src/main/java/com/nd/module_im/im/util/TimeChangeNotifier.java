/*
 * Turns the system's minute tick, clock change and time zone change broadcasts into emissions of
 * one shared RxJava subject, so subscribers know to draw times again. init registers the receiver
 * and unregister removes it. The subject lives on between the two, so a subscription taken before
 * init or after unregister gets nothing until the next init.
 */
package com.nd.module_im.im.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.subjects.PublishSubject;

/**
 * Tells the IM screens each minute and on a change of the clock or time zone, so relative times
 * ("3 minutes ago") are shown again.
 */
public enum TimeChangeNotifier {
    INSTANCE;

    /**
     * It is never completed or errored. Each broadcast emits null, since Void has no other value.
     */
    private final PublishSubject<Void> mUpdatePublishSubject = PublishSubject.create();
    private Context mContext;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mUpdatePublishSubject.onNext(null);
        }
    };

    /**
     * Does nothing while already registered. The application context is kept, so the receiver does
     * not hold on to an activity.
     */
    public synchronized void init(Context context) {
        if (mContext != null) {
            return;
        }
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        mContext.registerReceiver(mReceiver, filter);
    }

    public synchronized void unregister() {
        if (mContext != null) {
            mContext.unregisterReceiver(mReceiver);
            // Clearing the context lets a later init register again.
            mContext = null;
        }
    }

    public PublishSubject<Void> getUpdatePublishSubject() {
        return mUpdatePublishSubject;
    }
}
