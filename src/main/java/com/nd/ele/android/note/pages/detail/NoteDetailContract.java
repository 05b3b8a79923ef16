package com.nd.ele.android.note.pages.detail;

import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;

/**
 * The note detail page: showing, adding, editing, deleting, praising, excerpting and reporting one note.
 */
public interface NoteDetailContract {

    interface View extends BaseView {

        void showNetError();

        void showReportResult(boolean success);

        void showDeleteResult(boolean success);

        /**
         * The note as the server has it; null when it could not be fetched.
         */
        void showFetchDetailResult(NoteVo noteVo);

        /**
         * The saved note; addOrUpdate is true for a new note.
         */
        void showAddOrUpdateResult(Note note, boolean addOrUpdate);

        /**
         * The server refused the note (errMsg, may be empty); restoreEditorText keeps what was typed.
         */
        void showAddOrUpdateResultFailure(String errMsg, boolean restoreEditorText);

        void showExcerptResult(Note data);

        void showPraiseResult(boolean success);

        void showCancelPraiseResult(boolean success);
    }

    interface Presenter {

        /**
         * Fetches the note shown.
         */
        void start();

        void getNoteByNoteId(String noteId);

        void addNote(NoteForCreate note);

        void updateNote(String noteId, NoteForUpdate note);

        void deleteNote(String noteId);

        void doOrCancelPraise(NoteItemViewModel data);

        void doNoteExcerpt(NoteItemViewModel data);

        void report(String noteId);
    }
}
