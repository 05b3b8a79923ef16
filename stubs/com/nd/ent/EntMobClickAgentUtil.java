// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part social3.
// The analytics service it reports to is not rebuilt: events are written to the log.
package com.nd.ent;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * 统计埋点
 */
public final class EntMobClickAgentUtil {

    private static final String TAG = "EntMobClickAgent";

    private EntMobClickAgentUtil() {
    }

    public static void triggerEvent(Context context, String eventId, String label) {
        Log.d(TAG, eventId + " " + label);
    }

    public static void triggerEventValue(Context context, String eventId, Map<String, ?> values) {
        Log.d(TAG, eventId + " " + values);
    }
}
