/*
 * Asks another component, through the app factory's synchronous event mechanism, for enrollment
 * entrance information about a list of unit ids, then unwraps the first reply into a map. A
 * private constructor keeps the class static-only.
 */
package com.nd.hy.android.lesson.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;
import java.util.Map;

/**
 * 与应用工厂交互的信息
 */

public class AppFactoryEventUtil {

    /**
     * The parameter key, event name and result key must match exactly what the responding
     * component uses.
     */
    private static final String KEY_ELENROLL_UNIT_IDS = "KEY_ELENROLL_UNIT_IDS";
    private static final String ELENROLL_GET_ENROLL_ENTRANCE_INFOS = "ELENROLL_GET_ENROLL_ENTRANCE_INFOS";
    private static final String KEY_ELENROLL_GET_ENROLL_ENTRANCE_INFOS_RESULT = "KEY_ELENROLL_GET_ENROLL_ENTRANCE_INFOS_RESULT";

    private AppFactoryEventUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static Map<String, Map<String, Object>> getEnrollInfos(Context context, List<String> unitIds) {
        // Null or empty input returns null without firing the event.
        if (unitIds == null || unitIds.isEmpty()) {
            return null;
        }
        MapScriptable params = new MapScriptable();
        params.put(KEY_ELENROLL_UNIT_IDS, unitIds);
        // Only the first element of the returned array is read; any further replies are ignored.
        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(context, ELENROLL_GET_ENROLL_ENTRANCE_INFOS, params);
        if (mapScriptables != null && mapScriptables.length > 0) {
            MapScriptable mapScriptable = mapScriptables[0];
            if (mapScriptable != null) {
                Object mapObject = mapScriptable.get(KEY_ELENROLL_GET_ENROLL_ENTRANCE_INFOS_RESULT);
                if (mapObject instanceof Map) {
                    // Unchecked cast: only the outer Map type is verified, so wrongly typed nested
                    // keys or values surface later, where they are used.
                    return (Map<String, Map<String, Object>>) mapObject;
                }
            }
        }
        // Null also covers no reply, a null first reply, or a result that is not a Map.
        return null;
    }


}
