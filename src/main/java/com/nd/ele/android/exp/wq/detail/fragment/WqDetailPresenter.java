/*
 * Drives the wrong-question detail screen. start shows a loading state and fetches the question's
 * full content through the gateway service on an io thread, then pushes the question body,
 * answers, wrong counts, mastered and key flags, source, wrong reasons and note to the view on the
 * main thread. The fetched question record, note, reason tags, serialized content and answer subs
 * are kept in fields so that later clicks and refresh calls can reuse them without fetching again.
 * The mastered and key toggles go through the other service and update the cached question from
 * the server reply. Every subscription goes into one composite, so unSubscribe can cancel pending
 * work.
 */
package com.nd.ele.android.exp.wq.detail.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.data.manager.WrongReasonsCacheManager;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.wq.Note;
import com.nd.ele.android.exp.data.model.wq.QuestionContent;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.WqReasonProperty;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.NoteReturn;
import com.nd.ele.android.exp.wq.utils.NoteUtil;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WqDetailPresenter implements WqDetailContract.Presenter {

    private final WqDetailContract.View mView;

    private final String mWrongQuestionId;

    private final String mComponent;

    private final DataLayer.WqService mWqService;

    private final DataLayer.WqGatewayService mWqGateWayService;

    private CompositeSubscription mCompositeSubscription;

    /**
     * Reason tags attached to this question. The list starts empty so handleWrongReasonClick has a
     * non-null list before loading finishes, and each load or refresh replaces it rather than
     * appending to it.
     */
    private ArrayList<UserTag> mWrongReasons;

    private UserQuestionMark mUserQuestionMark;

    private Note mNote;

    /**
     * Question content serialized to a JSON string with Jackson. It is kept together with mSubs,
     * mUserQuestionMark and mTotal so refreshQuestion can redraw without fetching again.
     */
    private String mContent;

    private WrongQuestion mWrongQuestion;

    private List<UserAnswerInfo.Sub> mSubs;

    /**
     * Passed straight to showQuestionAndAnswer. setTotal only changes the stored value, which is
     * shown on the next refreshQuestion or load.
     */
    private int mTotal;

    /**
     * When this is null or empty, the loaded note is shown whatever its open flag says.
     */
    private String mUserId;

    public WqDetailPresenter(@NonNull DataLayer dataLayer, @NonNull WqDetailContract.View view,
                             @NonNull String wrongQuestionId, @NonNull String component,
                             int total, String userId) {
        mWqGateWayService = dataLayer.getWqGatewayService();
        mWqService = dataLayer.getWqService();
        mView = view;
        mWrongQuestionId = wrongQuestionId;
        mComponent = component;
        mWrongReasons = new ArrayList<>();
        mTotal = total;
        mUserId = userId;

        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void loadWrongQuestionDetail() {
        // The request runs on an io thread and both callbacks are delivered on the main thread, so
        // every view call below runs on the UI thread.
        Subscription subscription = mWqGateWayService.getWrongQuestionContent(mWrongQuestionId,
                mComponent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WrongQuestionContent>() {
                    @Override
                    public void call(WrongQuestionContent wrongQuestionContent) {
                        // The loading indicator is cleared first on both the success and error
                        // paths. A null content object leaves the rest of the view untouched.
                        mView.setLoadingIndicator(false);
                        if (wrongQuestionContent != null) {
                            //tag
                            List<UserTag> tags = wrongQuestionContent.getUserTags();
                            // A null tag list keeps the previous mWrongReasons instead of clearing
                            // it.
                            if (tags != null) {
                                mWrongReasons = new ArrayList<>();
                                mWrongReasons.addAll(wrongQuestionContent.getUserTags());
                            }
                            //题目
                            QuestionContent questionContent = wrongQuestionContent.getQuestionContent();
                            // This is read before the question-content check, so the count and
                            // flag handling below runs even when there is no question content.
                            mWrongQuestion = wrongQuestionContent.getWrongQuestion();
                            // The question and answer area is drawn only when question content
                            // exists. mSubs stays unchanged if there is no answer info.
                            if (questionContent != null) {
                                UserAnswerInfo userAnswerInfo = wrongQuestionContent.getUserAnswerInfo();
                                if (userAnswerInfo != null) {
                                    mSubs = userAnswerInfo.getSubs();
                                }
                                // If serialization throws, the trace is printed and mContent keeps
                                // whatever it already held.
                                try {
                                    mContent = ObjectMapperUtils.getMapperInstance()
                                            .writeValueAsString(questionContent.getContent());
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                }
                                mUserQuestionMark = wrongQuestionContent.getUserQuestionMark();
                                mView.showQuestionAndAnswer(mContent, mSubs, mUserQuestionMark, mTotal);
                            }
                            //错误次数统计
                            if (mWrongQuestion != null) {
                                mView.showWrongCount(mWrongQuestion.getAnswerTimes(), mWrongQuestion.getWrongTimes());
                                mView.showIsMarkKey(mWrongQuestion.isMarkKey());
                                mView.showIsMastered(mWrongQuestion.isMastered());
                            } else {
                                // Without a wrong-question record, the counts show as zero and the
                                // key and mastered views are not updated.
                                mView.showWrongCount(0, 0);
                            }
                            //出处
                            mView.showSource(wrongQuestionContent.getSource());
                            //误区
                            mView.showWrongReason(WrongReasonsCacheManager.getInstance().getWrongReasons(wrongQuestionContent.getUserTags()));
                            //笔记
                            mNote = wrongQuestionContent.getNote();
                            if (mNote != null) {
                                // An existing note is shown only when no user id was given or the
                                // note is open; otherwise showNote is not called at all. A missing
                                // note sends an empty string.
                                if (TextUtils.isEmpty(mUserId) || mNote.isOpen()) {
                                    mView.showNote(mNote.getContent());
                                }
                            } else {
                                mView.showNote("");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable);
                    }
                });
        // Tracked so unSubscribe can cancel the request if the screen stops before it completes.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void handleWrongReasonClick() {
        // Hands over the current cached list. The outcome of the selection comes back later
        // through refreshWrongReasons.
        mView.showSelectWrongReason(mWrongQuestionId, mWrongReasons);
    }

    @Override
    public boolean refreshWrongReasons(WqReasonProperty wqReasonProperty) {
        if (wqReasonProperty != null) {
            String questionId = wqReasonProperty.getId();
            // A null id in the event never matches. The method returns true only for this
            // question's events, and in that case it replaces the cached tags, with an empty list
            // when the event carries none.
            boolean isEquals = questionId != null && questionId.equals(mWrongQuestionId);
            if (isEquals) {
                List<UserTag> userTags = wqReasonProperty.getWrongReasons();
                mWrongReasons = new ArrayList<>();
                if (userTags != null) {
                    mWrongReasons.addAll(userTags);
                }
                mView.showWrongReason(WrongReasonsCacheManager.getInstance().getWrongReasons(userTags));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean refreshNote(NoteReturn noteReturn) {
        boolean isRefreshed = false;
        if (noteReturn != null) {
            String wrongQuestionId = noteReturn.getWrongQuestionId();
            // Calling equals on the field means a null id in the event simply fails to match.
            boolean isEquals = mWrongQuestionId.equals(wrongQuestionId);
            if (isEquals) {
                String content = noteReturn.getContent();
                String noteId = noteReturn.getNoteId();
                // Null content clears the cached note, so the next handleNoteClick opens the add
                // screen instead of the edit screen.
                if (content == null) {
                    mNote = null;
                    mView.showNote("");
                    return true;
                }
                if (mNote == null) {
                    // The first note received is built here with only its content and id set.
                    mNote = new Note();
                }
                mNote.setContent(content);
                mNote.setId(noteId);
                mView.showNote(content);
                isRefreshed = true;
            }
        }
        return isRefreshed;
    }

    @Override
    public void refreshWrongReasonsView() {
        // Redraws from the cached tags without fetching, for example after the reason cache has
        // changed.
        mView.showWrongReason(WrongReasonsCacheManager.getInstance().getWrongReasons(mWrongReasons));
    }

    @Override
    public void handleNoteClick() {
        // With no cached note this opens the add-note screen; otherwise it opens the edit screen
        // with the note's id.
        if (mNote == null) {
            NoteUtil.cmpLaunchAddNote(AppContextUtil.getContext(), mWrongQuestionId);
        } else {
            NoteUtil.cmpLaunchEditNote(AppContextUtil.getContext(), mNote.getId(), mWrongQuestionId);
        }
    }

    @Override
    public void handleMarkMasteredClick() {
        // Does nothing until the detail has loaded. The request asks for the opposite of the
        // cached flag, and the cached flag changes only when the reply arrives, taking the
        // server's value.
        if (mWrongQuestion != null) {
            Subscription subscription = mWqService.updateIsMastered(mWrongQuestionId, !mWrongQuestion.isMastered())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<WrongQuestion>() {
                        @Override
                        public void call(WrongQuestion wrongQuestion) {
                            mWrongQuestion.setMastered(wrongQuestion.isMastered());
                            mView.showIsMastered(wrongQuestion.isMastered());
                            if (wrongQuestion.isMastered()) {
                                mView.showToastMessage(R.string.ele_exp_wq_marked_master);
                            } else {
                                mView.showToastMessage(R.string.ele_exp_wq_marked_not_master);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure only a toast is shown; the cached and displayed state
                            // stay as they were.
                            mView.showToastMessage(R.string.ele_exp_wq_operation_failed);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void handleMarkKeyClick() {
        if (mWrongQuestion != null) {
            // Same flow as the mastered toggle: it asks for the inverse of the cached key flag and
            // then takes the flag from the reply.
            Subscription subscription = mWqService.updateIsMarkKey(mWrongQuestionId, !mWrongQuestion.isMarkKey())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<WrongQuestion>() {
                        @Override
                        public void call(WrongQuestion wrongQuestion) {
                            mWrongQuestion.setMarkKey(wrongQuestion.isMarkKey());
                            mView.showIsMarkKey(wrongQuestion.isMarkKey());
                            if (wrongQuestion.isMarkKey()) {
                                mView.showToastMessage(R.string.ele_exp_wq_marked_as_important);
                            } else {
                                mView.showToastMessage(R.string.ele_exp_wq_marked_as_not_important);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mView.showToastMessage(R.string.ele_exp_wq_operation_failed);
                        }
                    });
            mCompositeSubscription.add(subscription);

        }
    }

    @Override
    public void setTotal(int total) {
        // No redraw happens here; the new value is shown by the next refreshQuestion.
        mTotal = total;
    }

    @Override
    public void refreshQuestion() {
        mView.showQuestionAndAnswer(mContent, mSubs, mUserQuestionMark, mTotal);
    }

    @Override
    public void start() {
        // The loading indicator is turned on before the fetch; the load callbacks turn it off on
        // both success and error.
        mView.setLoadingIndicator(true);
        loadWrongQuestionDetail();
    }

    @Override
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            // In RxJava 1, clear unsubscribes the pending requests but leaves the composite
            // usable, so start can add new work afterwards.
            mCompositeSubscription.clear();
        }
    }
}
