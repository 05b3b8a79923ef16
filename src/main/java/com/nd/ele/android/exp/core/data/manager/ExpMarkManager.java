/*
 * Fetches the current user's marking records for the configured session page by page and writes
 * each record's result, score, comments and sub-question results into the user answers held by the
 * ProblemContext. Paging recurses through flatMap: each page is applied in doOnNext before the
 * next page is requested. Only the final page emits true, so the boolean signals completion, and
 * the marking data lands by changing the existing answers in place.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.net.Uri;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.UnknownQuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 阅卷Manage
 */

public class ExpMarkManager {

    /**
     * Used both as the request limit and to compute the next page's offset.
     */
    private static final int PAGE_SIZE = 100;

    public ExpMarkManager() {
    }

    /**
     * 获取试卷批阅列表
     */
    public static Observable<Boolean> getUserQuestionMarkList(final ProblemContext top, ExpCoreConfig expCoreConfig) {
        // Paging starts at offset 0 with page number 0.
        return getPageUserQuestionMarkList(top, expCoreConfig, 0, 0);
    }

    private static Observable<Boolean> getPageUserQuestionMarkList(
            final ProblemContext query, final ExpCoreConfig expCoreConfig,
            final int offset, final int pageNo) {
        //获取批阅结果
        String filterStr = "session_id eq " + expCoreConfig.getSessionId() + " and user_id eq " + UcManagerUtil.getUserId();
        // The filter is URI-encoded before being passed with the offset and the page size.
        return ExpDataLayerHelper.INSTANCE.getMarkService().getUserQuestionMarkSearch(Uri.encode(filterStr), offset, PAGE_SIZE)
                .doOnNext(new Action1<PagerContainer<UserQuestionMark>>() {
                    @Override
                    public void call(PagerContainer<UserQuestionMark> userQuestionMarkPagerContainer) {
                        // A null or empty page updates nothing, but flatMap below still decides
                        // whether to continue paging.
                        if (userQuestionMarkPagerContainer == null) {
                            return;
                        }
                        List<UserQuestionMark> userQuestionMarkList = userQuestionMarkPagerContainer.getItems();
                        if (userQuestionMarkList == null || userQuestionMarkList.isEmpty()) {
                            return;
                        }

                        // 更新答案信息中的阅卷信息
                        for (UserQuestionMark userQuestionMark : userQuestionMarkList) {
                            updateUserQuestionMark(query, userQuestionMark);
                        }
                    }
                })
                .flatMap(new Func1<PagerContainer<UserQuestionMark>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(PagerContainer<UserQuestionMark> userQuestionMarkPagerContainer) {
                        // With a total of 250, page 0 covers 100 so offset 100 is requested, page
                        // 1 covers 200 so offset 200 is requested, and page 2 covers 300, which is
                        // at least 250, so the chain emits true. A total of exactly 100 stops
                        // after the first page.
                        int currentNum = (pageNo + 1) * PAGE_SIZE;
                        if (userQuestionMarkPagerContainer == null || userQuestionMarkPagerContainer.getTotal() <= currentNum) {
                            return Observable.just(true);
                        }
                        return getPageUserQuestionMarkList(query, expCoreConfig, currentNum, pageNo + 1);
                    }
                });

    }

    /**
     * 更新批阅结果
     */
    public static void updateUserQuestionMark(ProblemContext top, UserQuestionMark userQuestionMark) {
        // A null record is ignored; otherwise the quiz position is looked up by question id.
        if (userQuestionMark == null) {
            return;
        }
        // 根据questionId 获取目标试题的位置
        int sourcePosition = ExpPaperManager.findQuizIndexById(userQuestionMark.getQuestionId());

        // 目标试题的用户答案记录
        Answer sourceUserAnswer = top.getUserAnswer(sourcePosition);
        // Nothing is updated when there is no user answer at the found position.
        if (sourceUserAnswer == null) {
            return;
        }
        // 设置结果和分数
        sourceUserAnswer.setResult(ExpCodeTableManager.transformAnswerResult(userQuestionMark.getStatus()));
        sourceUserAnswer.setScore(userQuestionMark.getScore());
        // 设置评论
        sourceUserAnswer.putSerialExpand("comments", userQuestionMark.getComments());

        // Sub-marks are matched to sub-answers by list position, and null entries are skipped.
        List<UserQuestionMark.Sub> subs = userQuestionMark.getSubs();
        if (subs != null) {
            for (int i = 0; i < subs.size(); i++) {
                UserQuestionMark.Sub sub = subs.get(i);
                if (sub == null) {
                    continue;
                }
                // A missing sub-answer is created with the sub-quiz's type, or UnknownQuizType
                // when there is no sub-quiz, and is registered at index i before its result and
                // score are set.
                Answer subUserAnswer = sourceUserAnswer.getSubAnswer(i);
                if (subUserAnswer == null) {
                    Quiz sourceQuiz = top.getQuiz(sourcePosition);
                    if (sourceQuiz != null) {
                        Quiz subQuiz = sourceQuiz.getSubQuestion(i);
                        if (subQuiz != null) {
                            subUserAnswer = new Answer(subQuiz.getQuizType());
                        }
                    }
                    if (subUserAnswer == null) {
                        subUserAnswer = new Answer(new UnknownQuizType());
                    }
                    sourceUserAnswer.addSubAnswer(i, subUserAnswer);
                }
                subUserAnswer.setResult(ExpCodeTableManager.transformAnswerResult(sub.getStatus()));
                subUserAnswer.setScore(sub.getScore());
            }
        }
    }

}
