/*
 * Declares the write requests of the note service for Retrofit: creating, updating and deleting a
 * note, and adding or removing a praise, taking an excerpt and reporting, each of the latter
 * addressed by the note id in the path.
 */
package com.nd.ele.android.note.service.api;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import rx.Observable;

/**
 * The note api (component property ele_note_api_host).
 */
public interface NoteApi {

    @POST("/v1/notes")
    Observable<Note> addNote(@Body NoteForCreate note);

    @PUT("/v1/notes/{note_id}")
    Observable<Note> updateNote(@Path("note_id") String noteId, @Body NoteForUpdate note);

    @DELETE("/v1/notes/{note_id}")
    Observable<Response> deleteNote(@Path("note_id") String noteId);

    /**
     * doPraise, doNoteExcerpt and report take a body that NoteManager fills with an empty string,
     * since these actions carry no data of their own.
     */
    @POST("/v1/notes/{note_id}/praises")
    Observable<Response> doPraise(@Path("note_id") String noteId, @Body String empty);

    @DELETE("/v1/notes/{note_id}/praises")
    Observable<Response> cancelPraise(@Path("note_id") String noteId);

    @POST("/v1/notes/{note_id}/excerpts")
    Observable<Note> doNoteExcerpt(@Path("note_id") String noteId, @Body String empty);

    @POST("/v1/notes/{note_id}/reports")
    Observable<Response> report(@Path("note_id") String noteId, @Body String empty);
}
