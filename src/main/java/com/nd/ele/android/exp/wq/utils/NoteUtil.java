package com.nd.ele.android.exp.wq.utils;

import android.content.Context;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens the note module's pages for a wrong question: a new note on it, or its note to edit. The note module
 * answers with the event "event_receive_note_content" carrying the question back as "other_data".
 */
public final class NoteUtil {

    private static final String NOTE = "cmp://com.nd.sdp.component.ele-note/";

    private static final String NOTE_EVENT = "event_receive_note_content";

    private NoteUtil() {
    }

    public static void cmpLaunchAddNote(Context context, String wrongQuestionId) {
        AppFactory.instance().goPage(context, NOTE + "add_note?target_id=" + Uri.encode(String.valueOf(wrongQuestionId))
                + "&trigger_event_name=" + NOTE_EVENT + "&other_data=" + Uri.encode(String.valueOf(wrongQuestionId)));
    }

    public static void cmpLaunchEditNote(Context context, String noteId, String wrongQuestionId) {
        AppFactory.instance().goPage(context, NOTE + "edit_note?id=" + Uri.encode(String.valueOf(noteId))
                + "&target_id=" + Uri.encode(String.valueOf(wrongQuestionId)) + "&trigger_event_name=" + NOTE_EVENT
                + "&other_data=" + Uri.encode(String.valueOf(wrongQuestionId)));
    }
}
