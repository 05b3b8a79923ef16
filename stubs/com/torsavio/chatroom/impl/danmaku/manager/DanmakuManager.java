// Stand-in for the danmaku (bullet comment) manager of the maker's live chat room library
// (com.torsavio.chatroom.impl.danmaku.manager): the user's switch "show danmaku", kept in preferences,
// and the pages that follow it told of each change.
package com.torsavio.chatroom.impl.danmaku.manager;

import android.content.Context;
import android.content.SharedPreferences;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public final class DanmakuManager {

    private static final String PREFS = "smart_live_danmaku";
    private static final String KEY_DISPLAY = "display";
    private static DanmakuManager sInstance;

    private final SharedPreferences mPrefs;
    private BehaviorSubject<Boolean> mDisplayStatus;

    private DanmakuManager(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized DanmakuManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DanmakuManager(context);
        }
        return sInstance;
    }

    /** Reads the switch (on unless the user turned it off). */
    public synchronized void preInit() {
        if (mDisplayStatus == null) {
            mDisplayStatus = BehaviorSubject.create(mPrefs.getBoolean(KEY_DISPLAY, true));
        }
    }

    public boolean getDisplayStatus() {
        preInit();
        return mDisplayStatus.getValue();
    }

    /** Keeps the new switch and tells the pages that follow it. */
    public void notifyDisplayStatusChange(boolean display) {
        preInit();
        mPrefs.edit().putBoolean(KEY_DISPLAY, display).apply();
        mDisplayStatus.onNext(display);
    }

    public Observable<Boolean> getDisplayStatusObservable() {
        preInit();
        return mDisplayStatus.asObservable();
    }
}
