package com.nd.ele.android.note.base;

import android.widget.TextView;

import com.nd.ele.android.note.model.NoteItemViewModel;

/**
 * What every note list presenter does: load its first page, and praise or excerpt a note of its list.
 */
public interface NotePresenter {

    void start();

    /**
     * Praises the note, or takes the praise back when the user has praised it already; btnPraise plays the
     * praise animation.
     */
    void doOrCancelPraise(NoteItemViewModel data, TextView btnPraise);

    void doPraise(String noteId);

    void cancelPraise(String noteId);

    /**
     * Copies another user's note into the user's own notes.
     */
    void doNoteExcerpt(NoteItemViewModel data);
}
