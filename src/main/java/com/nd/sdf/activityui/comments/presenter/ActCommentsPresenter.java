/*
 * Runs comment-list, create, delete and report requests for an activity off the main thread and
 * hands each outcome to the attached view. Each public method builds an RxJava Observable that
 * calls the comments operator on the io scheduler and is observed on the Android main thread. The
 * subscription is stored in the one shared mSubscription field, which acts as a busy flag. While
 * any request is pending, a further call to any of the four methods does nothing. onNext or
 * onError clears the flag, and onViewDetach cancels a pending request so no callback reaches a
 * detached view.
 */
package com.nd.sdf.activityui.comments.presenter;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.comments.CommentsOperator;
import com.nd.sdf.activityui.comments.ICommentsOperator;
import com.nd.sdf.activityui.comments.entity.ActCommentListWrapper;
import com.nd.sdf.activityui.comments.view.IActCommentsView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActCommentsPresenter extends BasePresenter<IActCommentsView> {
    private final ICommentsOperator mOperator;
    /**
     * Turns any Throwable from a request into the hint string passed to the view's error handlers.
     */
    private final IError mIError;
    /**
     * Non-null while a request is in flight; every request method checks it first, so only one
     * request of any kind runs at a time.
     */
    private Subscription mSubscription;

    @Inject
    public ActCommentsPresenter(IActivityOperator operator, IError iError) {
        mIError = iError;
        mOperator = CommentsOperator.instance();
    }

    /**
     * maxId and size are passed straight to the operator. The view sends Long.MAX_VALUE for a
     * first page and the last shown comment's id for the next one. isMore is not used in the
     * request; it is handed back to the view so the view can tell an append from a replace.
     */
    public void getActivityComments(final String activityId, final long maxId, final int size, final boolean isMore) {
        if (mSubscription == null) {
            mSubscription  = Observable
                    .create(new Observable.OnSubscribe<ActCommentListWrapper>() {
                        @Override
                        public void call(Subscriber<? super ActCommentListWrapper> subscriber) {
                            try {
                                // Only DaoException is caught and routed to onError; on success
                                // onNext is followed by onCompleted.
                                subscriber.onNext(mOperator.getActivityComments(activityId, maxId, size));
                                subscriber.onCompleted();
                            } catch (DaoException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ActCommentListWrapper>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clearing the flag before notifying the view lets the view start a
                            // new request from inside its handler.
                            mSubscription = null;
                            // The view can be gone by the time the result arrives, so every
                            // callback checks for it.
                            if (getView() != null) {
                                getView().handleCommentsError(mIError.getErrorHint(e), isMore);
                            }
                        }

                        @Override
                        public void onNext(ActCommentListWrapper result) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleComments(result, isMore);
                            }
                        }
                    });
        }
    }

    /**
     * The uid and content are forwarded unchanged; the new comment from the operator is delivered
     * to handleCreateComment.
     */
    public void createComment(final String activityId, final long uid, final String content) {
        if (mSubscription == null) {
            mSubscription = Observable
                    .create(new Observable.OnSubscribe<CmtIrtComment>() {
                        @Override
                        public void call(Subscriber<? super CmtIrtComment> subscriber) {
                            try {
                                subscriber.onNext(mOperator.createComment(activityId, uid, content));
                                subscriber.onCompleted();
                            } catch (DaoException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CmtIrtComment>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleCreateCommentError(mIError.getErrorHint(e));
                            }
                        }

                        @Override
                        public void onNext(CmtIrtComment result) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleCreateComment(result);
                            }
                        }
                    });
        }
    }

    /**
     * The comment entity itself is handed to the operator; the operator's returned comment goes to
     * handleDeleteComment.
     */
    public void deleteComment(final CmtIrtComment comment) {
        if (mSubscription == null) {
            mSubscription = Observable
                    .create(new Observable.OnSubscribe<CmtIrtComment>() {
                        @Override
                        public void call(Subscriber<? super CmtIrtComment> subscriber) {
                            try {
                                subscriber.onNext(mOperator.deleteComment(comment));
                                subscriber.onCompleted();
                            } catch (DaoException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CmtIrtComment>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleDeleteCommentError(mIError.getErrorHint(e));
                            }
                        }

                        @Override
                        public void onNext(CmtIrtComment result) {
                            // Needed here in particular: the view's handleDeleteComment calls
                            // refresh, which would be ignored if the flag were still set.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleDeleteComment(result);
                            }
                        }
                    });
        }
    }

    /**
     * Reports by comment id; the operator's report result is delivered to handleReportComment.
     */
    public void reportComment(final String commentId) {
        if (mSubscription == null) {
            mSubscription = Observable
                    .create(new Observable.OnSubscribe<CmtIrtReportComment>() {
                        @Override
                        public void call(Subscriber<? super CmtIrtReportComment> subscriber) {
                            try {
                                subscriber.onNext(mOperator.reportComment(commentId));
                                subscriber.onCompleted();
                            } catch (DaoException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CmtIrtReportComment>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleReportCommentError(mIError.getErrorHint(e));
                            }
                        }

                        @Override
                        public void onNext(CmtIrtReportComment result) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleReportComment(result);
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Only a still-active subscription is cancelled. Clearing the field lets requests start
        // again if a view attaches later.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
