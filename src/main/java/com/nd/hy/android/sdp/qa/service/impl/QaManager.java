/*
 * Implements the QA data layer as RxJava observables, mostly by forwarding to the API from
 * getApi(), which comes from BaseManager. Many calls attach a doOnNext that throws BizException
 * with the generic operation-failed text when the body is null, so subscribers receive onError
 * instead of a null item. The question list goes through the QA service on EleQaConfig whenever
 * one is set. Question detail and reply lists gain VIP data from extra blocking getUsersVip calls
 * made inside doOnNext, on the thread that delivers the item; a failed lookup is at most logged
 * and the item still goes out without VIP data.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import android.net.Uri;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.model.UcUserInfo;
import com.nd.hy.android.sdp.qa.view.model.vip.UserIds;
import com.nd.hy.android.sdp.qa.view.model.vip.UserInfo;
import com.nd.hy.android.sdp.qa.view.model.vip.UserInfoWapper;
import com.nd.hy.android.sdp.qa.view.model.vip.VipParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 题答模块数据实现
 */

public class QaManager extends BaseManager implements DataLayer.QaService {

    /**
     * Two sources: when EleQaConfig holds a QA service, its getQaList result is used; otherwise
     * the REST API is called, which takes targetId as its last argument rather than its first.
     * Both paths reject a null list with BizException.
     */
    @Override
    public Observable<QuestionList> getQuestionList(final String targetId, final int type, final int pageIndex, final int pageSize) {

        // The service is checked once when the observable is built, so setting it later does not
        // change which branch this instance uses.
        return EleQaConfig.getInstance().getQaService() != null ?
                Observable.defer(new Func0<Observable<QuestionList>>() {

                    // Deferring makes the synchronous getQaList call run at subscription, once per
                    // subscriber, instead of while the observable is assembled; anything it throws
                    // is passed to onError by defer.
                    @Override
                    public Observable<QuestionList> call() {

                        return Observable.just(EleQaConfig.getInstance().getQaService()
                                .getQaList(targetId, type, pageIndex, pageSize))
                                .doOnNext(new Action1<QuestionList>() {

                                    @Override
                                    public void call(QuestionList questionList) {

                                        if (null == questionList) {
                                            throw new BizException(AppContextUtil
                                                    .getString(R.string.ele_qa_operation_fail_hint));
                                        }
                                    }
                                });
                    }
                }) :
                getApi().getQuestionList(type, pageIndex, pageSize, targetId)
                        .doOnNext(new Action1<QuestionList>() {

                            @Override
                            public void call(QuestionList questionList) {

                                if (null == questionList) {

                                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                                }
                            }
                        });
    }

    @Override
    public Observable<QuestionList> searchQuestionList(final String custom_id, final int type, final String content, final Boolean isAccepted, final int pageIndex, final int pageSize, final String bizView) {
        // The search text is percent-encoded before the call, so for example "a b" is sent as
        // "a%20b".
        String encodeContent = Uri.encode(content);
        return getApi().searchQuestionList(custom_id, type, encodeContent, isAccepted, pageIndex, pageSize, bizView).
                doOnNext(new Action1<QuestionList>() {
                    @Override
                    public void call(QuestionList questionList) {
                        if (questionList == null) {
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        }
                    }
                });
    }

    @Override
    public Observable<MyAnswerList> getMyAnswers(final String customId, final Boolean isAccepted, final int pageIndex, final int pageSize) {

        return getApi().getMyAnswers(customId, isAccepted, pageIndex, pageSize).
                doOnNext(new Action1<MyAnswerList>() {
                    @Override
                    public void call(MyAnswerList myAnswerListList) {
                        if (myAnswerListList == null) {
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        }
                    }
                });
    }

    /**
     * The server echoes a CreateQuestionVo, which is only checked for null and then mapped to
     * Void, so a successful call emits null and callers learn only that it succeeded.
     */
    @Override
    public Observable<Void> createQuestion(final CreateQuestionVo createQuestionVo) {

        return getApi().createQuestion(createQuestionVo).doOnNext(new Action1<CreateQuestionVo>() {
            @Override
            public void call(CreateQuestionVo createQuestionVo) {
                if (createQuestionVo == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        }).map(new Func1<CreateQuestionVo, Void>() {
            @Override
            public Void call(CreateQuestionVo createQuestionVo) {
                return null;
            }
        });
    }

    /**
     * editQuestionVo must be non-null when this is called, since its question id is read right
     * away to build the request, before anyone subscribes. The echoed body is null-checked and
     * then mapped to Void.
     */
    @Override
    public Observable<Void> editQuestion(final EditQuestionVo editQuestionVo) {

        return getApi().editQuestion(editQuestionVo.getQuestionId(), editQuestionVo).
                doOnNext(new Action1<EditQuestionVo>() {
                    @Override
                    public void call(EditQuestionVo editQuestionVo) {

                        if (null == editQuestionVo) {

                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        }
                    }
                }).map(new Func1<EditQuestionVo, Void>() {
                    @Override
                    public Void call(EditQuestionVo editQuestionVo) {

                        return null;
                    }
                });
    }

    /**
     * Loads one question, then looks up the asker's VIP data with a single-id getUsersVip call and
     * copies the first returned user's VipParams onto the question's user info.
     */
    @Override
    public Observable<QuestionList.QuestionItem> getQuestion(final String questionId) {

        return getApi().getQuestion(questionId).doOnNext(new Action1<QuestionList.QuestionItem>() {
            @Override
            public void call(QuestionList.QuestionItem questionItem) {
                UserIds userIds = new UserIds();
                // The asker's uid is wrapped as a one-element string list; for example uid 42
                // becomes ["42"].
                userIds.setUserIds(Arrays.asList(String.valueOf(questionItem.getUid())));
                try {
                    UserInfoWapper userInfoWapper = getApi().getUsersVip(userIds);
                    if (userInfoWapper != null) {
                        List<UserInfo> userInfos = userInfoWapper.getUserInfos();
                        if (userInfos != null && userInfos.isEmpty() == false) {
                            UserInfo userInfo = userInfos.get(0);
                            VipParams vipParams = userInfo.getVipParam();
                            if (vipParams != null) {
                                questionItem.getUserInfo().setVip(vipParams);
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any failure in the lookup, including a missing user info object, is
                    // swallowed so the question is still emitted. It is logged only when it
                    // carries a cause with a message, so exceptions without a cause leave no
                    // trace.
                    if (e != null && e.getCause() != null && e.getCause().getMessage() != null) {
                        Log.d(QaManager.class.getSimpleName(), e.getCause().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Delete, follow and unfollow calls here and below pass the API observable through unchanged,
     * with no null check.
     */
    @Override
    public Observable<String> deleteQuestion(String questionId) {

        return getApi().deleteQuestion(questionId);
    }

    /**
     * Fetches one page of replies, then enriches it. The uid of every reply, duplicates included,
     * goes into one batched VIP lookup, and each reply whose uid equals a returned user's id
     * receives that user's VipParams.
     */
    @Override
    public Observable<QuestionReplyList> getReplyList(String questionId, int pageIndex, int pageSize) {

        return getApi().getReplyList(questionId, pageIndex, pageSize).
                doOnNext(new Action1<QuestionReplyList>() {
                    @Override
                    public void call(QuestionReplyList questionReplyList) {
                        if (null == questionReplyList) {

                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        } else {
                            List<QuestionReplyList.ReplyItem> replyItemList = questionReplyList.getReplyList();
                            if (replyItemList != null && replyItemList.isEmpty() == false) {
                                List<String> userIdsList = new ArrayList<>();
                                for (QuestionReplyList.ReplyItem replyItem : replyItemList) {
                                    userIdsList.add(String.valueOf(replyItem.getUid()));
                                }
                                // A null or empty result leaves the replies without VIP data, but
                                // the page is still emitted.
                                List<UserInfo> userInfoList = getUserInfoWithVip(userIdsList);
                                if (userInfoList != null && userInfoList.isEmpty() == false) {
                                    // This nested scan costs replies times users comparisons; when
                                    // several returned users share an id, the last one in the list
                                    // sets the value.
                                    for (QuestionReplyList.ReplyItem replyItem : replyItemList) {
                                        for (UserInfo userInfo : userInfoList) {
                                            if (userInfo.getUserId() == replyItem.getUid()) {
                                                replyItem.setVip(userInfo.getVipParam());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Shared by both reply-list enrichments. Makes a blocking getUsersVip call for the given ids
     * and returns the wrapped list, or null when the wrapper is null or the call throws; callers
     * treat null and empty alike.
     */
    private List<UserInfo> getUserInfoWithVip(List<String> userIdsList) {
        UserInfoWapper userInfoWapper;
        List<UserInfo> userInfos = null;
        UserIds userIds = new UserIds();
        userIds.setUserIds(userIdsList);
        try {
            userInfoWapper = getApi().getUsersVip(userIds);
            if (userInfoWapper != null) {
                userInfos = userInfoWapper.getUserInfos();
            }

        } catch (Throwable e) {
            if (e != null && e.getCause() != null && e.getCause().getMessage() != null) {
                Log.d(QaManager.class.getSimpleName(), e.getCause().getMessage());
            }
        }
        return userInfos;
    }

    /**
     * The created reply echoed by the server is passed on after a null check, unlike
     * createQuestion, which discards it.
     */
    @Override
    public Observable<CreateReplyVo> createReply(CreateReplyVo createReplyVo) {

        return getApi().createReply(createReplyVo).doOnNext(new Action1<CreateReplyVo>() {
            @Override
            public void call(CreateReplyVo createReplyVo) {
                if (null == createReplyVo) {

                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        });
    }

    /**
     * editReplyVo is read at call time for the reply id in the path, so it must be non-null; the
     * echoed reply is emitted after a null check.
     */
    @Override
    public Observable<EditReplyVo> editReply(final EditReplyVo editReplyVo) {

        return getApi().editReply(editReplyVo.getReplyId(), editReplyVo)
                .doOnNext(new Action1<EditReplyVo>() {
                    @Override
                    public void call(EditReplyVo editReplyVo) {

                        if (null == editReplyVo) {

                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        }
                    }
                });
    }

    @Override
    public Observable<String> deleteReply(String replyId) {

        return getApi().deleteReply(replyId);
    }

    @Override
    public Observable<String> followQuestion(String questionId) {

        return getApi().followQuestion(questionId);
    }

    @Override
    public Observable<String> cancleFollowQuestion(String questionId) {

        return getApi().cancleFollowQuestion(questionId);
    }

    /**
     * The followed-question list is forwarded with no null check and no VIP enrichment.
     */
    @Override
    public Observable<QuestionList> getFollowQuestionList(Boolean isAccepted, int pageIndex, int pageSize) {

        return getApi().getFollowQuestionList(isAccepted, pageIndex, pageSize);
    }

    /**
     * Same VIP enrichment as getReplyList, but the ids come from each reply's UcUserInfo and the
     * VIP value is written onto that UcUserInfo. Each reply must carry user info, since it is read
     * without a null check.
     */
    @Override
    public Observable<AnswerReplyList> getAnswerReplyList(String answerId, int pagetIndex, int pageSize) {
        return getApi().getAnswerReplyList(answerId, pagetIndex, pageSize).
                doOnNext(new Action1<AnswerReplyList>() {
                    @Override
                    public void call(AnswerReplyList answerReplyList) {
                        List<ReplyReturnVo> replyItemList = answerReplyList.getReplyList();
                        if (replyItemList != null && replyItemList.isEmpty() == false) {
                            List<String> userIdsList = new ArrayList<>();
                            for (ReplyReturnVo replyItem : replyItemList) {
                                userIdsList.add(String.valueOf(replyItem.getReplyUserInfo().getUserId()));
                            }
                            List<UserInfo> userInfos = getUserInfoWithVip(userIdsList);
                            if (userInfos != null && userInfos.isEmpty() == false) {
                                for (ReplyReturnVo replyReturnVo : replyItemList) {
                                    UcUserInfo userInfo = replyReturnVo.getReplyUserInfo();
                                    for (UserInfo userInfo2 : userInfos) {
                                        if (userInfo2.getUserId() == userInfo.getUserId()) {
                                            userInfo.setVip(userInfo2.getVipParam());
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Posts a reply to an answer through addAnswerReply and emits the created reply unchanged.
     */
    @Override

    public Observable<ReplyReturnVo> createAnswerReply(CreateAnswerReplyVo createReplyVo) {
        return getApi().addAnswerReply(createReplyVo);
    }

    /**
     * true calls answerLike and false calls answerDisLike; both emit the reply item the API
     * returns.
     */
    @Override
    public Observable<QuestionReplyList.ReplyItem> answerLikeAction(String answerId, boolean isLikeAction) {
        return isLikeAction ? getApi().answerLike(answerId) : getApi().answerDisLike(answerId);
    }

    @Override
    public Observable<String> delectAnswerReply(String repleyId) {
        return getApi().delectAnswerReply(repleyId);
    }

    /**
     * Unlike editQuestion, the question id is passed separately, and the body the server returns
     * is emitted as is, without a null check or mapping to Void.
     */
    @Override
    public Observable<CreateQuestionVo> alterQuestion(String questionId, CreateQuestionVo createQuestionVo) {
        return getApi().alterQuestion(questionId, createQuestionVo);
    }

}
