/*
 * Drives a course's note screen. setHasStudyYet picks what start() loads: the learner's own notes
 * page and their user info, or every note of the target plus a few users' avatars. Each request
 * passes through the shared Observable.Transformer and reports to a view held by weak reference,
 * so every callback checks isNotNull() first. Once detachView() runs, late results are dropped.
 * Praise and excerpt actions change the item model at once, send the request, and post a
 * note-change event on the EventBus so other screens pick up the new state.
 */
package com.nd.ele.android.note.pages.course;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.NoteHelper;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;

public class CourseNotePresenter implements CourseNoteContract.Presenter {

    private Context mContext;
    private NoteDataLayer.NoteService mNoteService;
    private NoteDataLayer.GateWayService mGateWayService;
    private Observable.Transformer mTransformer;
    /**
     * Weak so that a pending request does not keep the view alive; detachView() clears and nulls
     * it.
     */
    private WeakReference<CourseNoteContract.View> mView;
    private String mTargetId;
    private String mApiVersion;
    /**
     * How many users' avatars are requested for a learner who has not studied the course yet.
     */
    private static final int USER_COUNT = 3;
    /**
     * Chooses the branch in start(); it stays false unless setHasStudyYet is called before
     * start().
     */
    private boolean mHasStudyYet;

    public CourseNotePresenter(Context context, CourseNoteContract.View view, Observable.Transformer transformer,
                               NoteDataLayer.GateWayService gateWayService, NoteDataLayer.NoteService noteService,
                               String targetId, String apiVersion) {
        mContext = context;
        mView = new WeakReference<>(view);
        mGateWayService = gateWayService;
        mNoteService = noteService;
        mTransformer = transformer;
        mTargetId = targetId;
        mApiVersion = apiVersion;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setHasStudyYet(boolean hasStudyYet) {
        this.mHasStudyYet = hasStudyYet;
    }

    @Override
    public void fetchNoteUserListVo() {
        // Maps mApiVersion to a gateway version: "v2" in any case gives 2, while "v1", null or any
        // other text gives 1. Calling equalsIgnoreCase on the literal keeps a null mApiVersion
        // from throwing.
        int gateWayVersion = 1;
        if ("v1".equalsIgnoreCase(mApiVersion)) {
            gateWayVersion = 1;
        } else if ("v2".equalsIgnoreCase(mApiVersion)) {
            gateWayVersion = 2;
        }
        mGateWayService.getNoteUserListVo(mTargetId, gateWayVersion, USER_COUNT).compose(mTransformer)
                .subscribe(new Subscriber<NoteUserListVo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A failed avatar request is ignored, so the avatars simply do not appear.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NoteUserListVo noteUserListVos) {
                        if (isNotNull()) {
                            mView.get().showUsersAvatar(noteUserListVos);
                        }
                    }
                });
    }

    @Override
    public void doOrCancelPraise(final NoteItemViewModel data, TextView btnPraise) {
        // Does nothing when there is no item or when CommonUtil.needLogin reports true.
        if (data == null || CommonUtil.needLogin(mContext)) {
            return;
        }
        // The action depends on the current flag: a praised note is un-praised, and an unpraised
        // one gets the animation and a praise request.
        if (data.isIPraised()) {
            cancelPraise(data.getNoteId());
        } else {
            startAnimation(btnPraise);
            doPraise(data.getNoteId());
        }
        // The local flag and count flip straight away, whatever the request returns; the onError
        // handlers of doPraise and cancelPraise do not undo it.
        data.switchIPraisedAndUpdateNum();
        //手动热更新
        new Handler().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Runs 500 ms after the tap on a Handler bound to the calling thread's Looper. It
                // carries the already-flipped note as an edit, so listeners see the new praise
                // state.
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(data.getData())
                        .setType("ele_note_cmp.edit_note"));
            }
        }, 500);
    }

    private void startAnimation(TextView view) {
        if (view != null) {
            // Only the praise path animates the button; cancelling does not.
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ele_note_praise_anim));
        }
    }

    @Override
    public void doPraise(String noteId) {
        mNoteService.doPraise(noteId).compose(mTransformer)
                .subscribe(new Subscriber() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The success point is recorded only when the server emits a result;
                        // errors are silent.
                        BuryPointUtils.praiseSuccess(mContext);
                    }

                });
    }

    @Override
    public void cancelPraise(String noteId) {
        mNoteService.cancelPraise(noteId).compose(mTransformer)
                .subscribe(new Subscriber() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object data) {
                        // Records the cancel only on an emitted result; a failed cancel leaves no
                        // record and no message.
                        BuryPointUtils.cancelPraiseSuccess(mContext);
                    }
                });
    }

    /**
     * 精华操作
     */
    @Override
    public void doNoteExcerpt(final NoteItemViewModel data) {
        if (CommonUtil.needLogin(mContext)) {
            return;
        }

        // Notes that are already excerpted are left alone. This check reads data.getData(), so the
        // item must wrap a note.
        if (data == null || data.getData().getiExcerpted()) {
            return;
        }

        if (!data.isIPraised()) {
            // This praise request is sent on its own; its success or failure does not affect the
            // excerpt request below.
            doPraise(data.getNoteId());//精华操作时去赞
        }

        // The local state and the change event go out before the request. A failed request
        // switches them back.
        data.switchIExceptedAndUpdateUI();

        //手动热更新
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(data.getData())
                .setType("ele_note_cmp.edit_note"));

        mNoteService.doNoteExcerpt(data.getNoteId()).compose(mTransformer).subscribe(new Subscriber() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Rolls the excerpt flag back, then re-posts the change event so listeners drop
                // the state that was sent early.
                data.setIExceptedNum(false);
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(data.getData())
                        .setType("ele_note_cmp.edit_note"));
                if (isNotNull()) {
                    mView.get().showNetError();
                }
            }

            @Override
            public void onNext(Object o) {

            }
        });

    }

    @Override
    public void start() {
        // A learner who has studied sees their own notes and profile. Anyone else sees all notes
        // and the avatars of users who wrote them.
        if (mHasStudyYet) {
            getMyNotes();
            fetchCurrentUserInfo();//有学习过
        } else {
            fetchAllNotes();
            fetchNoteUserListVo();//没有学习过
        }
    }

    @Override
    public void getMyNotes() {
        // Reads the view without checking isNotNull(), so this expects the view to be attached
        // when called.
        final int pageIndex = mView.get().getPageIndex();
        int pageSize = mView.get().getPageSize();
        // defaultIfEmpty(null) makes an empty stream still emit one null page, so showNotes always
        // runs and must accept null.
        NoteHelper.getObservableMyNotes(mGateWayService, mApiVersion, mTargetId, pageIndex, pageSize)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // onCompleted and onError both end the loading state, so the view never
                        // stays in loading once the request finishes.
                        if (isNotNull()) {
                            mView.get().setViewStatusCompleted();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isNotNull()) {
                            mView.get().setViewStatusCompleted();
                            mView.get().showNetError();
                        }
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> data) {
                        if (isNotNull()) {
                            // The flag is true only for page 0. With pageIndex 2 it is false,
                            // marking a later page.
                            mView.get().showNotes(data, pageIndex == 0);
                        }

                    }
                });
    }

    @Override
    public void fetchCurrentUserInfo() {
        mGateWayService.getCurrentUserInfo().compose(mTransformer).subscribe(new Subscriber<UcUserDisplayFacade>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                if (isNotNull()) {
                    mView.get().setViewStatusCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isNotNull()) {
                    mView.get().setViewStatusCompleted();
                    mView.get().showNetError();
                }
            }

            @Override
            public void onNext(UcUserDisplayFacade info) {
                if (isNotNull()) {
                    mView.get().showUserInfo(info);
                }
            }
        });
    }

    @Override
    public void fetchAllNotes() {
        // These defaults, page 0 of size 10, are used only when the view is already gone.
        int pageIndex = 0;
        int pageSize = 10;
        if (isNotNull()) {
            pageIndex = mView.get().getPageIndex();
            pageSize = mView.get().getPageSize();

        }
        // Captured as final so the subscriber can tell the view whether this result is the first
        // page.
        final int firstPageIndex = pageIndex;//标记第一页
        // Searches the target's notes with an empty keyword and the page values read above.
        NoteHelper.getObservableSearchNotes(mGateWayService, mApiVersion, mTargetId, "", 0, pageIndex, pageSize)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (isNotNull()) {
                            mView.get().setViewStatusCompleted();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isNotNull()) {
                            mView.get().setViewStatusCompleted();
                            mView.get().showNetError();
                        }
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> data) {
                        if (isNotNull()) {
                            mView.get().showNotes(data, firstPageIndex == 0);
                            // A null page, which an empty result yields through defaultIfEmpty, is
                            // shown as a total of 0.
                            mView.get().showTotalNum(data != null ? data.getCount() : 0);
                        }
                    }
                });
    }

    private boolean isNotNull() {
        // True only while detachView() has not run and the view has not been garbage-collected.
        return mView != null && mView.get() != null;
    }


    @Override
    public void detachView() {
        if (mView != null) {
            // After this, every pending callback finds mView null and skips its view update.
            mView.clear();
            mView = null;
        }
    }

}
