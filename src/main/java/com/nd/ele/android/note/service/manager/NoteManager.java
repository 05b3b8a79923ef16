/*
 * Implements the note-writing service by forwarding each call to the shared NoteApi client, which
 * BaseManager's getNoteApi builds on first use. Each method returns the client's Observable
 * unchanged.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.service.NoteDataLayer;

import retrofit.client.Response;
import rx.Observable;

/**
 * Pass-through to the note api from BaseManager.
 */
public class NoteManager extends BaseManager implements NoteDataLayer.NoteService {

    @Override
    public Observable<Note> addNote(NoteForCreate note) {
        return getNoteApi().addNote(note);
    }

    @Override
    public Observable<Note> updateNote(String noteId, NoteForUpdate note) {
        return getNoteApi().updateNote(noteId, note);
    }

    @Override
    public Observable<Response> deleteNote(String noteId) {
        return getNoteApi().deleteNote(noteId);
    }

    @Override
    public Observable<Response> doPraise(String noteId) {
        // Praise, excerpt and report send an empty string as their body, because NoteApi declares
        // a body for these POST requests.
        return getNoteApi().doPraise(noteId, "");
    }

    @Override
    public Observable<Response> cancelPraise(String noteId) {
        return getNoteApi().cancelPraise(noteId);
    }

    @Override
    public Observable<Note> doNoteExcerpt(String noteId) {
        return getNoteApi().doNoteExcerpt(noteId, "");
    }

    @Override
    public Observable<Response> report(String noteId) {
        return getNoteApi().report(noteId, "");
    }
}
