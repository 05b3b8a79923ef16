/*
 * Caches the offset between the server clock and the device's SystemClock.elapsedRealtime(), so
 * server time can be estimated as elapsedRealtime() plus the gap without further requests. One
 * process-wide instance is created with double-checked locking. getGap fetches the server time
 * lazily, once, under a lock. On a DaoException nothing is recorded, the next call retries, and
 * Long.MIN_VALUE is returned meanwhile.
 */
package com.nd.social3.org.time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.ServiceTime;
import com.nd.social3.org.internal.http_dao.HttpDao;

public class ServerTimeManager {

    private static final String TAG = "BizUidManager";

    /**
     * The first caller's context is kept for the process lifetime; contexts passed later are
     * ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ServerTimeManager sInstance = null;

    private final Object mLock_prepared = new Object();
    private boolean mPrepared = false;
    private final Context mContext;

    /**
     * 服务器时间和 SystemClock.elapsedRealtime() 的差值
     */
    private long mGap = Long.MIN_VALUE;

    public static ServerTimeManager instance(Context context) {
        if (sInstance == null) {
            synchronized (ServerTimeManager.class) {
                if (sInstance == null) {
                    sInstance = new ServerTimeManager(context);
                }
            }
        }
        return sInstance;
    }

    private ServerTimeManager(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private void prepare() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "prepare()");
        }
        synchronized (mLock_prepared) {
            if (!mPrepared) {
                try {
                    // Blocking request made while holding the lock, so concurrent callers wait for
                    // it to finish.
                    ServiceTime serviceTime = HttpDao.instance(mContext).getServiceTime();
                    long serverTime = serviceTime.getSysTime();
                    long localTime = SystemClock.elapsedRealtime();
                    // Example: server time 9,000,000 at elapsed 2,000 gives a gap of 8,998,000; at
                    // elapsed 5,000 the estimate is 9,003,000. elapsedRealtime is unaffected by
                    // user clock changes.
                    mGap = serverTime - localTime;
                    mPrepared = true;
                } catch (DaoException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @WorkerThread
    public long getGap() {
        prepare();
        return mGap;
    }


}
