/*
 * Feeds the my-notes page. start() asks for the current user and the requested page of notes side
 * by side, and the note count is refreshed only with page 0. Results reach the view only while its
 * WeakReference still holds it. For a praise or its cancel, the request is sent, the item flips at
 * once and two bus events announce the change. The request's own callbacks only record the success
 * or show a network toast.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import android.content.Context;
import android.widget.TextView;

import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.hy.android.commons.bus.EventBus;

import java.lang.ref.WeakReference;

import retrofit.client.Response;
import rx.Observable;
import rx.functions.Action1;

/**
 * Loads "my notes" (the user, the count, the pages) and praises or excerpts a note of the list; the page is held
 * weakly, so a result that comes after the page is gone is dropped.
 */
public class NewMyNotePresenter implements NewMyNoteContract.Presenter {

    private final Context mContext;
    /**
     * The view is held weakly so that a pending request does not keep a closed page from being
     * collected.
     */
    private final WeakReference<NewMyNoteContract.View> mView;
    private final Observable.Transformer mTransformer;
    private final NoteDataLayer.GateWayService mGateWayService;
    private final NoteDataLayer.NoteService mNoteService;

    public NewMyNotePresenter(Context context, NewMyNoteContract.View view, Observable.Transformer transformer,
                              NoteDataLayer.GateWayService gateWayService, NoteDataLayer.NoteService noteService) {
        mContext = context;
        mView = new WeakReference<>(view);
        mTransformer = transformer;
        mGateWayService = gateWayService;
        mNoteService = noteService;
    }

    @SuppressWarnings("unchecked")
    private <T> Observable<T> compose(Observable<T> source) {
        return source.compose(mTransformer);
    }

    private NewMyNoteContract.View view() {
        return mView.get();
    }

    @Override
    public void start() {
        // A failed user request is ignored so the list still loads, and the two requests do not
        // wait for each other.
        compose(mGateWayService.getCurrentUserInfo()).subscribe(new Action1<UcUserDisplayFacade>() {
            @Override
            public void call(UcUserDisplayFacade info) {
                if (view() != null) {
                    view().showUserInfo(info);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // the notes still show without the user's name
            }
        });
        fetchMyAllNotes();
    }

    @Override
    public void fetchMyAllNotes() {
        if (view() == null) {
            return;
        }
        // Captured before the request. Example: index 0 replaces the list and shows the count (0
        // for a null page), while index 2 appends and leaves the shown count as it was.
        final int pageIndex = view().getPageIndex();
        compose(mGateWayService.getMyAllNotes(pageIndex, view().getPageSize())).subscribe(new Action1<PageResult<NoteVo>>() {
            @Override
            public void call(PageResult<NoteVo> data) {
                if (view() != null) {
                    view().setViewStatusCompleted();
                    view().showMyAllNotes(data, pageIndex == 0);
                    if (pageIndex == 0) {
                        view().showMyNotesNum(data == null ? 0 : data.getCount());
                    }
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
    public void doOrCancelPraise(NoteItemViewModel data, TextView btnPraise) {
        if (data == null || CommonUtil.needLogin(mContext)) {
            return;
        }
        // cancel is read before switchIPraisedAndUpdateNum flips the item, so it names the action
        // that was sent. Both bus events below are chosen from it.
        final boolean cancel = data.isIPraised();
        if (cancel) {
            cancelPraise(data.getNoteId());
        } else {
            doPraise(data.getNoteId());
        }
        data.switchIPraisedAndUpdateNum();
        // The event name and its payload are the same string:
        // event_note_mine_cancel_praise_success for a cancel, otherwise
        // event_note_mine_praise_success. It is posted before the server answers.
        EventBus.postEvent(cancel ? "event_note_mine_cancel_praise_success" : "event_note_mine_praise_success", cancel
                ? "event_note_mine_cancel_praise_success" : "event_note_mine_praise_success");
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(data.getData())
                .setType("ele_note_cmp.edit_note"));
    }

    @Override
    public void doPraise(String noteId) {
        compose(mNoteService.doPraise(noteId)).subscribe(new Action1<Response>() {
            @Override
            public void call(Response response) {
                // No view callback runs on success. The item was already flipped in
                // doOrCancelPraise, so only the success is recorded.
                BuryPointUtils.praiseSuccess(mContext);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                CommonUtil.toastNetError(mContext);
            }
        });
    }

    @Override
    public void cancelPraise(String noteId) {
        compose(mNoteService.cancelPraise(noteId)).subscribe(new Action1<Response>() {
            @Override
            public void call(Response response) {
                BuryPointUtils.cancelPraiseSuccess(mContext);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                CommonUtil.toastNetError(mContext);
            }
        });
    }

    /**
     * The user's own notes are not excerpted: nothing to do on this page.
     */
    @Override
    public void doNoteExcerpt(NoteItemViewModel data) {
    }
}
