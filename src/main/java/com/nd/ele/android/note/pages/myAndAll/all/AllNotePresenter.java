/*
 * Drives the all-notes list of one target. start() fires the page request and the avatar request
 * side by side. Each result reaches the view only if the WeakReference still holds it, and paging
 * values are read from the view when a request starts. Praise and excerpt change the item's model
 * and post the change on the event bus before the server answers. A failed excerpt sets the flag
 * back and posts again, while a failed praise only shows a toast.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import android.content.Context;
import android.widget.TextView;

import com.nd.ele.android.note.NoteHelper;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.hy.android.commons.bus.EventBus;

import java.lang.ref.WeakReference;

import retrofit.client.Response;
import rx.Observable;
import rx.functions.Action1;

/**
 * Loads all notes of a target (newest first, or hottest: sort type 1), the avatars of their writers, and praises
 * or excerpts a note of the list.
 */
public class AllNotePresenter implements AllNoteContract.Presenter {

    /**
     * The number of writers whose avatars fetchNoteUserListVo asks for.
     */
    private static final int USER_COUNT = 3;

    private final Context mContext;
    private final WeakReference<AllNoteContract.View> mView;
    private final Observable.Transformer mTransformer;
    private final NoteDataLayer.GateWayService mGateWayService;
    private final NoteDataLayer.NoteService mNoteService;
    private final String mTargetId;
    private final String mApiVersion;

    public AllNotePresenter(Context context, AllNoteContract.View view, Observable.Transformer transformer,
                            NoteDataLayer.GateWayService gateWayService, NoteDataLayer.NoteService noteService,
                            String targetId, String apiVersion) {
        mContext = context;
        mView = new WeakReference<>(view);
        mTransformer = transformer;
        mGateWayService = gateWayService;
        mNoteService = noteService;
        mTargetId = targetId;
        mApiVersion = apiVersion;
    }

    @SuppressWarnings("unchecked")
    private <T> Observable<T> compose(Observable<T> source) {
        return source.compose(mTransformer);
    }

    private AllNoteContract.View view() {
        return mView.get();
    }

    @Override
    public void start() {
        fetchAllNotes();
        fetchNoteUserListVo();
    }

    @Override
    public void fetchAllNotes() {
        // Sort type 0, newest first, is what start() loads; type 1 is asked for through
        // getNewestOrHottestNotes.
        getNewestOrHottestNotes(0);
    }

    @Override
    public void getNewestOrHottestNotes(int sortType) {
        if (view() == null) {
            return;
        }
        // The index is captured before the request, so the callback uses the index that was asked
        // for, not whatever the view holds when the answer arrives. Index 0 replaces the list and
        // any other index appends to it. A null page shows a total of 0.
        final int pageIndex = view().getPageIndex();
        compose(NoteHelper.getNewestOrHottestNotes(mGateWayService, mApiVersion, mTargetId, sortType, pageIndex,
                view().getPageSize())).subscribe(new Action1<PageResult<NoteVo>>() {
            @Override
            public void call(PageResult<NoteVo> data) {
                if (view() != null) {
                    view().setViewStatusCompleted();
                    view().showAllNotes(data, pageIndex == 0);
                    view().showTotalNum(data == null ? 0 : data.getCount());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view() != null) {
                    view().setViewStatusCompleted();
                    view().showNetError();
                }
            }
        });
    }

    @Override
    public void fetchNoteUserListVo() {
        // Only the text v2, in any letter case, selects gateway version 2. Null, empty or any
        // other value gives 1. Example: "V2" gives 2 and "v3" gives 1.
        int gateWayVersion = "v2".equalsIgnoreCase(mApiVersion) ? 2 : 1;
        compose(mGateWayService.getNoteUserListVo(mTargetId, gateWayVersion, USER_COUNT)).subscribe(new Action1<NoteUserListVo>() {
            @Override
            public void call(NoteUserListVo users) {
                if (view() != null) {
                    view().showUsersAvatar(users);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // the list shows without the avatars
            }
        });
    }

    @Override
    public void doOrCancelPraise(NoteItemViewModel data, TextView btnPraise) {
        // Nothing happens for a null item or when needLogin reports true; both checks come before
        // any request.
        if (data == null || CommonUtil.needLogin(mContext)) {
            return;
        }
        // The request is chosen from the state before the flip on the next line. The flip and the
        // bus event do not wait for the server, and neither doPraise nor cancelPraise restores the
        // state when the request fails.
        if (data.isIPraised()) {
            cancelPraise(data.getNoteId());
        } else {
            doPraise(data.getNoteId());
        }
        data.switchIPraisedAndUpdateNum();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(data.getData())
                .setType("ele_note_cmp.edit_note"));
    }

    @Override
    public void doPraise(final String noteId) {
        compose(mNoteService.doPraise(noteId)).subscribe(new Action1<Response>() {
            @Override
            public void call(Response response) {
                // The success is recorded before the view check, so it is recorded even when the
                // page is gone.
                BuryPointUtils.praiseSuccess(mContext);
                if (view() != null) {
                    view().showPraise(noteId);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                CommonUtil.toastNetError(mContext);
            }
        });
    }

    @Override
    public void cancelPraise(final String noteId) {
        compose(mNoteService.cancelPraise(noteId)).subscribe(new Action1<Response>() {
            @Override
            public void call(Response response) {
                BuryPointUtils.cancelPraiseSuccess(mContext);
                if (view() != null) {
                    view().showCancelPraise(noteId);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                CommonUtil.toastNetError(mContext);
            }
        });
    }

    @Override
    public void doNoteExcerpt(final NoteItemViewModel data) {
        // needLogin is checked first. The null test comes before data.getData(), so a null item
        // never reaches getData(). A note that is already excerpted also returns here.
        if (CommonUtil.needLogin(mContext) || data == null || data.getData().getiExcerpted()) {
            return;
        }
        // The item and every bus listener see the excerpt before the request is sent.
        data.switchIExceptedAndUpdateUI();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(data.getData())
                .setType("ele_note_cmp.edit_note"));
        compose(mNoteService.doNoteExcerpt(data.getNoteId())).subscribe(new Action1<Note>() {
            @Override
            public void call(Note note) {
                if (view() != null) {
                    view().showExcerpt(data.getNoteId());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure, setIExceptedNum(false) is called and the change is posted again, so
                // listeners get the note's state after that call.
                data.setIExceptedNum(false);
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(data.getData())
                        .setType("ele_note_cmp.edit_note"));
                CommonUtil.toastNetError(mContext);
            }
        });
    }
}
