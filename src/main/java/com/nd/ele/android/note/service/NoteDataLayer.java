/*
 * Gives the note pages one shared access point to the two remote services. getInstance builds, on
 * its first call, a NoteManager for writing and acting on notes and a GateWayManager for reading
 * them. Callers take the service they need through getNoteService or getGateWayService and
 * subscribe to the Observable each method returns. The same two services are kept for the rest of
 * the process.
 */
package com.nd.ele.android.note.service;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.service.manager.GateWayManager;
import com.nd.ele.android.note.service.manager.NoteManager;

import retrofit.client.Response;
import rx.Observable;

/**
 * The note module's data: the note service (ele_note_api_host: writing, praising, excerpting, reporting notes)
 * and the gateway (ele_note_gate_way_host: the lists and details of notes, note books and users).
 */
public class NoteDataLayer {

    private static NoteDataLayer sInstance;

    private final NoteService mNoteService;
    private final GateWayService mGateWayService;

    /**
     * Package-private, so only code in this package can build a layer around other service
     * implementations; all other code goes through getInstance.
     */
    NoteDataLayer(NoteService noteService, GateWayService gateWayService) {
        mNoteService = noteService;
        mGateWayService = gateWayService;
    }

    /**
     * Synchronized so two threads calling it first at the same time cannot build two layers; once
     * set, the instance is never replaced.
     */
    public static synchronized NoteDataLayer getInstance() {
        if (sInstance == null) {
            sInstance = new NoteDataLayer(new NoteManager(), new GateWayManager());
        }
        return sInstance;
    }

    public NoteService getNoteService() {
        return mNoteService;
    }

    public GateWayService getGateWayService() {
        return mGateWayService;
    }

    /**
     * Writing notes and acting on them (the note api).
     */
    public interface NoteService {

        Observable<Note> addNote(NoteForCreate note);

        Observable<Note> updateNote(String noteId, NoteForUpdate note);

        Observable<Response> deleteNote(String noteId);

        Observable<Response> doPraise(String noteId);

        Observable<Response> cancelPraise(String noteId);

        Observable<Note> doNoteExcerpt(String noteId);

        Observable<Response> report(String noteId);
    }

    /**
     * Reading notes (the note gateway); page is from 0.
     */
    public interface GateWayService {

        Observable<PageResult<NoteBookVo>> getMyNoteBooks(int page, int size);

        /**
         * Lists the user's notes of one book; the four-argument form below does the same but also
         * sends an API version.
         */
        Observable<PageResult<NoteVo>> getMyNotes(String noteBookId, int page, int size);

        /**
         * Lists the user's notes across all books, as it takes no book id.
         */
        Observable<PageResult<NoteVo>> getMyAllNotes(int page, int size);

        Observable<PageResult<NoteVo>> getMyNotes(String apiVersion, String noteBookId, int page, int size);

        Observable<PageResult<NoteVo>> getMyNotesNum(int page, int size);

        Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(String noteBookId, String unitId);

        Observable<PageResult<NoteVo>> getNotesByNoteBookId(String noteBookId, int page, int size);

        /**
         * Two forms, with and without an API version, as GateWayApi declares them.
         */
        Observable<PageResult<NoteVo>> searchNotes(String noteBookId, String keyword, int order, int page, int size);

        Observable<PageResult<NoteVo>> searchNotes(String apiVersion, String noteBookId, String keyword, int order, int page, int size);

        Observable<NoteVo> getNoteByNoteId(String noteId);

        Observable<UcUserDisplayFacade> getCurrentUserInfo();

        Observable<NoteUserListVo> getNoteUserListVo(String noteBookId, int order, int size);

        /**
         * order and page are passed through unchanged to the gateway's search request.
         */
        Observable<PageResult<NoteVo>> getNewestOrHottestNotes(String apiVersion, String noteBookId, int order, int page, int size);
    }
}
