package com.nd.ele.android.note.util;

import com.nd.cloudatlas.CloudAtlas;

import java.util.Map;

/**
 * Sends the note pages' statistics events (e101_note_*) with their values to the statistics collector.
 */
public class CloudAltasUtils {

    private CloudAltasUtils() {
    }

    public static void onEvent(String eventId, Map<String, String> values) {
        CloudAtlas.onEvent(eventId, values);
    }

    public static void onEvent(String eventId, Map<String, String> values, int value) {
        CloudAtlas.onEvent(eventId, values, value);
    }
}
