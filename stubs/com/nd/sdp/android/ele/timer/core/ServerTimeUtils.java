// Stand-in for the e-learning timer SDK (com.nd.sdp.android.ele.timer): keeps the offset between the server clock
// (read through a GetTimeable) and the device clock, so callers can read the server time without asking again.
package com.nd.sdp.android.ele.timer.core;

import android.content.Context;
import android.os.AsyncTask;

public class ServerTimeUtils {

    private static GetTimeable sTimeable;
    private static boolean sTimerReady;
    private static long sOffsetMillis;

    public static boolean isHasInit() {
        return sTimeable != null;
    }

    public static boolean isTimerReady() {
        return sTimerReady;
    }

    public static void init(Context context, GetTimeable timeable) {
        sTimeable = timeable;
        sTimerReady = false;
    }

    /**
     * Starts with a server time already known (e.g. from a response) and keeps the source for later syncs.
     */
    public static void init(Context context, long serverTimeMillis, GetTimeable timeable) {
        sTimeable = timeable;
        if (serverTimeMillis > 0) {
            setServerTime(serverTimeMillis);
        } else {
            sTimerReady = false;
        }
    }

    static void setServerTime(long serverTimeMillis) {
        sOffsetMillis = serverTimeMillis - System.currentTimeMillis();
        sTimerReady = true;
    }

    /**
     * @return the server time now, or the device time while no sync has been made
     */
    public static long getServerTimeMillis() {
        return System.currentTimeMillis() + (sTimerReady ? sOffsetMillis : 0);
    }

    public static void onDestroy() {
        sTimeable = null;
        sTimerReady = false;
        sOffsetMillis = 0;
    }

    /**
     * Reads the server time off the main thread and reports it on the main thread.
     */
    public static class QueryTimeTask extends AsyncTask<Void, Void, Long> {

        public interface QueryTimeCallback {
            void onDoSuccess(Long date);

            void onDoFail(Throwable throwable);
        }

        private final QueryTimeCallback mCallback;
        private Throwable mError;

        public QueryTimeTask(QueryTimeCallback callback) {
            mCallback = callback;
        }

        @Override
        protected Long doInBackground(Void... voids) {
            GetTimeable timeable = sTimeable;
            if (timeable == null) {
                mError = new IllegalStateException("ServerTimeUtils has no time source");
                return null;
            }
            try {
                return timeable.queryTime();
            } catch (Throwable t) {
                mError = t;
                return null;
            }
        }

        @Override
        protected void onPostExecute(Long time) {
            if (time == null) {
                if (mCallback != null) {
                    mCallback.onDoFail(mError);
                }
                return;
            }
            if (time > 0) {
                setServerTime(time);
            }
            if (mCallback != null) {
                mCallback.onDoSuccess(time);
            }
        }
    }
}
