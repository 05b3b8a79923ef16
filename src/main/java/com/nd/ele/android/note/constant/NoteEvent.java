package com.nd.ele.android.note.constant;

import com.nd.ele.android.note.model.NoteVo;

import java.io.Serializable;

/**
 * What the note pages tell each other on the event bus (event ele_note_cmp.EVENT_NOTE_CHANGE): the note and
 * what happened to it (ele_note_cmp.add_note, edit_note, del_note, my_note_reported_4_times).
 */
public class NoteEvent implements Serializable {

    private NoteVo mNote;
    private String mType;

    public NoteVo getNote() {
        return mNote;
    }

    public NoteEvent setNote(NoteVo note) {
        mNote = note;
        return this;
    }

    public String getType() {
        return mType;
    }

    public NoteEvent setType(String type) {
        mType = type;
        return this;
    }
}
