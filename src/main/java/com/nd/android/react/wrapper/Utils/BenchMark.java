/*
 * Measures time to interactive for a React Native page. registerTTI() records a start time in a
 * static field. A marker listener, added once when the class is loaded, logs the milliseconds
 * elapsed when React reports CONTENT_APPEARED.
 */
package com.nd.android.react.wrapper.Utils;

import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import javax.annotation.Nullable;

public class BenchMark {

    private static long mTTIStartTime;
    private static long mTTIEndTime;

    private static ReactMarker.MarkerListener mListenerForTTI = new ReactMarker.MarkerListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void logMarker(ReactMarkerConstants name, @Nullable String tag, int instanceKey) {
            // Only this marker ends the measurement. If registerTTI() never ran, the start is
            // still 0 and the logged value is the whole wall-clock time.
            if (name == ReactMarkerConstants.CONTENT_APPEARED) {
                mTTIEndTime = System.currentTimeMillis();
                Logger.i("MeasureTTI", "TTI=" + (mTTIEndTime - mTTIStartTime));
            }
        }
    };

    static {
        // A static initializer adds the listener exactly once, the first time the class is used.
        ReactMarker.addListener(mListenerForTTI);
    }

    public BenchMark() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void registerTTI() {
        mTTIStartTime = System.currentTimeMillis();
    }
}
