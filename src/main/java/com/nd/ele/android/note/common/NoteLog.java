package com.nd.ele.android.note.common;

import android.util.Log;

/**
 * The note module's log lines, under the tag "Note" with the place they come from.
 */
public class NoteLog {

    private static final String TAG = "Note";

    private NoteLog() {
    }

    public static void d(String where, String message) {
        Log.d(TAG, where + ": " + message);
    }

    public static void w(String where, String message) {
        Log.w(TAG, where + ": " + message);
    }

    public static void e(String where, String message) {
        Log.e(TAG, where + ": " + message);
    }
}
