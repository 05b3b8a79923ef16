package com.nd.ele.android.exp.wq.model;

import java.io.Serializable;

/**
 * A note written or changed for a wrong question, as the note module hands it back: the question, the note and
 * its text.
 */
public class NoteReturn implements Serializable {

    private final String mWrongQuestionId;

    private final String mNoteId;

    private final String mContent;

    public NoteReturn(String wrongQuestionId, String noteId, String content) {
        mWrongQuestionId = wrongQuestionId;
        mNoteId = noteId;
        mContent = content;
    }

    public String getWrongQuestionId() {
        return mWrongQuestionId;
    }

    public String getNoteId() {
        return mNoteId;
    }

    public String getContent() {
        return mContent;
    }
}
