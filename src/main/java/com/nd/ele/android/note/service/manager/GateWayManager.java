/*
 * Implements the gateway service of NoteDataLayer by forwarding each call, with its arguments
 * unchanged, to the API object that the base class's getGateWayApi() returns. Each method hands
 * back that call's Observable as is, adding no mapping, caching, threading or error handling. Any
 * subscription, retry or scheduling therefore belongs to the caller. The class holds no state of
 * its own, so the methods may be called in any order.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class GateWayManager extends BaseManager implements NoteDataLayer.GateWayService {


    /**
     * Builds no state; every request goes through getGateWayApi() at the time of the call.
     */
    public GateWayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<PageResult<NoteBookVo>> getMyNoteBooks(int page, int size) {
        return getGateWayApi().getMyNoteBooks(page, size);
    }

    /**
     * Passes the notebook id through as given; the gateway decides what a null or empty id means.
     */
    @Override
    public Observable<PageResult<NoteVo>> getMyNotes(String noteBookId, int page, int size) {
        return getGateWayApi().getMyNotes(noteBookId, page, size);
    }

    @Override
    public Observable<PageResult<NoteVo>> getMyAllNotes(int page, int size) {
        return getGateWayApi().getMyAllNotes(page, size);
    }

    /**
     * Overload that also sends an apiVersion; the three-argument getMyNotes above sends none, so
     * both can reach different gateway versions.
     */
    @Override
    public Observable<PageResult<NoteVo>> getMyNotes(String apiVersion, String noteBookId, int page, int size) {
        return getGateWayApi().getMyNotes(apiVersion, noteBookId, page, size);
    }

    @Override
    public Observable<PageResult<NoteVo>> getMyNotesNum(int page, int size) {
        return getGateWayApi().getMyNotesNum(page, size);
    }

    /**
     * Takes a unit id besides the notebook id and yields one NoteBookAndChildrenVo rather than a
     * page.
     */
    @Override
    public Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(String noteBookId, String unitId) {
        return getGateWayApi().getNoteBookAndChildren(noteBookId, unitId);
    }

    @Override
    public Observable<PageResult<NoteVo>> getNotesByNoteBookId(String noteBookId, int page, int size) {
        return getGateWayApi().getNotesByNoteBookId(noteBookId, page, size);
    }

    @Override
    public Observable<PageResult<NoteVo>> searchNotes(String noteBookId, String keyword, int order, int page, int size) {
        return getGateWayApi().searchNotes(noteBookId, keyword, order, page, size);
    }

    /**
     * Same as the five-argument searchNotes but with an apiVersion passed in front.
     */
    @Override
    public Observable<PageResult<NoteVo>> searchNotes(String apiVersion, String noteBookId, String keyword, int order, int page, int size) {
        return getGateWayApi().searchNotes(apiVersion, noteBookId, keyword, order, page, size);
    }

    @Override
    public Observable<NoteVo> getNoteByNoteId(String noteId) {
        return getGateWayApi().getNoteByNoteId(noteId);
    }

    @Override
    public Observable<UcUserDisplayFacade> getCurrentUserInfo() {
        return getGateWayApi().getCurrentUserInfo();
    }

    /**
     * Takes only order and size, with no page number, so the result is a single list and not a
     * PageResult.
     */
    @Override
    public Observable<NoteUserListVo> getNoteUserListVo(String noteBookId, int order, int size) {
        return getGateWayApi().getNoteUserListVo(noteBookId, order, size);
    }

    @Override
    public Observable<PageResult<NoteVo>> getNewestOrHottestNotes(String apiVersion, String noteBookId, int order, int page, int size) {
        return getGateWayApi().getNewestOrHottestNotes(apiVersion, noteBookId, order, page, size);
    }
}
