/*
 * Turns each action of the note detail page into one request on the note or gateway service and
 * passes it through the shared transformer. It then reports the outcome to the view as a result
 * value, a null or a boolean. The view is held directly and is called on every result, so it must
 * be ready for a callback at any time after a request starts. Adding and updating share one
 * failure path, which reads an error code from the exception to decide whether the typed text is
 * kept.
 */
package com.nd.ele.android.note.pages.detail;

import com.nd.ele.android.note.exception.ExceptionCode;
import com.nd.ele.android.note.exception.InternalServerException;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.service.api.ErrorEntry;

import retrofit.client.Response;
import rx.Observable;
import rx.functions.Action1;

/**
 * Runs the note detail page's requests and hands their results to the page.
 */
public class NoteDetailPresenter implements NoteDetailContract.Presenter {

    /**
     * Only its note id is read here, by start().
     */
    private final NoteItemViewModel mViewModel;
    private final NoteDataLayer.NoteService mNoteService;
    private final NoteDataLayer.GateWayService mGateWayService;
    /**
     * Every request goes through compose(), so when and where each result is delivered is up to
     * this transformer.
     */
    private final Observable.Transformer mTransformer;
    private final NoteDetailContract.View mView;

    public NoteDetailPresenter(NoteItemViewModel viewModel, NoteDataLayer.NoteService noteService,
                               NoteDataLayer.GateWayService gateWayService, Observable.Transformer transformer,
                               NoteDetailContract.View view) {
        mViewModel = viewModel;
        mNoteService = noteService;
        mGateWayService = gateWayService;
        mTransformer = transformer;
        mView = view;
    }

    /**
     * The field is a raw Transformer, hence the unchecked suppression. The result stays typed as
     * Observable<T> only if the transformer keeps the element type.
     */
    @SuppressWarnings("unchecked")
    private <T> Observable<T> compose(Observable<T> source) {
        return source.compose(mTransformer);
    }

    @Override
    public void start() {
        getNoteByNoteId(mViewModel.getNoteId());
    }

    @Override
    public void getNoteByNoteId(String noteId) {
        compose(mGateWayService.getNoteByNoteId(noteId)).subscribe(new Action1<NoteVo>() {
            @Override
            public void call(NoteVo noteVo) {
                // Both branches mark the page completed first, so loading ends whether or not the
                // fetch worked. A failure reaches the view as a null note.
                mView.setViewStatusCompleted();
                mView.showFetchDetailResult(noteVo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.setViewStatusCompleted();
                mView.showFetchDetailResult(null);
            }
        });
    }

    @Override
    public void addNote(NoteForCreate note) {
        compose(mNoteService.addNote(note)).subscribe(new Action1<Note>() {
            @Override
            public void call(Note saved) {
                // true marks a newly added note. updateNote uses the same callback with false.
                mView.showAddOrUpdateResult(saved, true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showSaveFailure(throwable);
            }
        });
    }

    @Override
    public void updateNote(String noteId, NoteForUpdate note) {
        compose(mNoteService.updateNote(noteId, note)).subscribe(new Action1<Note>() {
            @Override
            public void call(Note saved) {
                mView.showAddOrUpdateResult(saved, false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showSaveFailure(throwable);
            }
        });
    }

    /**
     * A refused text (censored words) keeps what was typed, so that it can be mended.
     */
    private void showSaveFailure(Throwable throwable) {
        // Example: an ErrorEntry whose code equals CENSOR_WORD_ERROR gives restoreEditorText true.
        // Any other exception type leaves code null and gives false, though its message is still
        // passed on. The constant is the receiver of equals, so a null code gives false.
        String code = null;
        if (throwable instanceof InternalServerException) {
            code = ((InternalServerException) throwable).getCode();
        } else if (throwable instanceof ErrorEntry) {
            code = ((ErrorEntry) throwable).getCode();
        }
        mView.showAddOrUpdateResultFailure(throwable.getMessage(), ExceptionCode.CENSOR_WORD_ERROR.equals(code));
    }

    @Override
    public void deleteNote(String noteId) {
        // The Response is not read: any completion counts as deleted and any error as not deleted.
        compose(mNoteService.deleteNote(noteId)).subscribe(new Action1<Response>() {
            @Override
            public void call(Response response) {
                mView.showDeleteResult(true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showDeleteResult(false);
            }
        });
    }

    @Override
    public void doOrCancelPraise(NoteItemViewModel data) {
        // The praise state before the request picks both the call and the callback, and being
        // already praised means cancel. Example: with isIPraised() true, cancelPraise is sent and
        // the outcome goes to showCancelPraiseResult. The item's flag is not changed here.
        final boolean cancel = data.isIPraised();
        Observable<Response> request = cancel ? mNoteService.cancelPraise(data.getNoteId())
                : mNoteService.doPraise(data.getNoteId());
        compose(request).subscribe(new Action1<Response>() {
            @Override
            public void call(Response response) {
                if (cancel) {
                    mView.showCancelPraiseResult(true);
                } else {
                    mView.showPraiseResult(true);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (cancel) {
                    mView.showCancelPraiseResult(false);
                } else {
                    mView.showPraiseResult(false);
                }
            }
        });
    }

    @Override
    public void doNoteExcerpt(NoteItemViewModel data) {
        // A failed excerpt reaches the same callback as a success, but with null in place of the
        // note.
        compose(mNoteService.doNoteExcerpt(data.getNoteId())).subscribe(new Action1<Note>() {
            @Override
            public void call(Note note) {
                mView.showExcerptResult(note);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showExcerptResult(null);
            }
        });
    }

    @Override
    public void report(String noteId) {
        // Only success or failure is reported; the Response itself is not read.
        compose(mNoteService.report(noteId)).subscribe(new Action1<Response>() {
            @Override
            public void call(Response response) {
                mView.showReportResult(true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showReportResult(false);
            }
        });
    }
}
