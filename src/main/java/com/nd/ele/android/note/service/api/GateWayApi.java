/*
 * Declares the read requests of the note gateway for Retrofit. Each method maps to one GET path
 * with its query and path parameters and returns an Observable of the parsed body. Several methods
 * share a path and differ only in which query parameters they send.
 */
package com.nd.ele.android.note.service.api;

import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The note gateway (component property ele_note_gate_way_host); api_version (v1, v2) is left out when null.
 */
public interface GateWayApi {

    @GET("/v1/note_books/mine")
    Observable<PageResult<NoteBookVo>> getMyNoteBooks(@Query("page") int page, @Query("size") int size);

    /**
     * getMyNotes, getMyAllNotes and getMyNotesNum all call this path; only the target_id and
     * api_version parameters tell them apart, so getMyAllNotes and getMyNotesNum send identical
     * queries.
     */
    @GET("/v1/notes/mine")
    Observable<PageResult<NoteVo>> getMyNotes(@Query("target_id") String noteBookId, @Query("page") int page, @Query("size") int size);

    @GET("/v1/notes/mine")
    Observable<PageResult<NoteVo>> getMyAllNotes(@Query("page") int page, @Query("size") int size);

    @GET("/v1/notes/mine")
    Observable<PageResult<NoteVo>> getMyNotes(@Query("api_version") String apiVersion, @Query("target_id") String noteBookId,
                                              @Query("page") int page, @Query("size") int size);

    @GET("/v1/notes/mine")
    Observable<PageResult<NoteVo>> getMyNotesNum(@Query("page") int page, @Query("size") int size);

    /**
     * The book id goes into the path while unit_id is a query parameter, left out of the address
     * when null.
     */
    @GET("/v1/note_books/{note_book_id}")
    Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(@Path("note_book_id") String noteBookId, @Query("unit_id") String unitId);

    /**
     * getNotesByNoteBookId, both searchNotes forms and getNewestOrHottestNotes share this path;
     * getNotesByNoteBookId sends no keyword and no order.
     */
    @GET("/v1/notes/search")
    Observable<PageResult<NoteVo>> getNotesByNoteBookId(@Query("target_id") String noteBookId, @Query("page") int page, @Query("size") int size);

    @GET("/v1/notes/search")
    Observable<PageResult<NoteVo>> searchNotes(@Query("target_id") String noteBookId, @Query("keyword") String keyword,
                                               @Query("order") int order, @Query("page") int page, @Query("size") int size);

    @GET("/v1/notes/search")
    Observable<PageResult<NoteVo>> searchNotes(@Query("api_version") String apiVersion, @Query("target_id") String noteBookId,
                                               @Query("keyword") String keyword, @Query("order") int order,
                                               @Query("page") int page, @Query("size") int size);

    @GET("/v1/notes/{note_id}")
    Observable<NoteVo> getNoteByNoteId(@Path("note_id") String noteId);

    @GET("/v1/users/me")
    Observable<UcUserDisplayFacade> getCurrentUserInfo();

    @GET("/v1/notes/users")
    Observable<NoteUserListVo> getNoteUserListVo(@Query("target_id") String noteBookId, @Query("api_version") int order,
                                                 @Query("size") int size);

    @GET("/v1/notes/search")
    Observable<PageResult<NoteVo>> getNewestOrHottestNotes(@Query("api_version") String apiVersion, @Query("target_id") String noteBookId,
                                                           @Query("order") int order, @Query("page") int page, @Query("size") int size);
}
