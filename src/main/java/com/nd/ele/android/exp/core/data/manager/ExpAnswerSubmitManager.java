/*
 * Sends user answers to the answer service and keeps each Answer's submit state in step with the
 * request. getNeedSubmittedAnswerInfoList gathers the answers that are waiting.
 * submitAnswerInPosition sends one answer and submitAnswers sends a batch; both mark their answers
 * as submitting before the call, as successful on a response, and as changed again on an error.
 * Every request uses the paper answer id cached in ExpCacheManager and the config's session id.
 * Each body maps a quiz index to a question id through ExpPaperManager. restoreUserAnswerJson
 * rebuilds a single answer text from stored subs.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 答案的提交：题目的答案（JSON 文本）作为一条作答记录送到服务端，成功后记为已提交
 */
public class ExpAnswerSubmitManager {

    /**
     * @return 改动后还没提交的答案
     */
    public static List<UserAnswerBody> getNeedSubmittedAnswerInfoList(ProblemContext problemContext) {
        // A null context yields an empty, mutable list rather than null.
        List<UserAnswerBody> bodies = new ArrayList<>();
        if (problemContext == null) {
            return bodies;
        }
        // Walks quiz indexes 0 to total count minus 1; null answers and answers not waiting to
        // submit are skipped.
        for (int quizIndex = 0; quizIndex < problemContext.getQuizTotalCount(); quizIndex++) {
            Answer answer = problemContext.getUserAnswerByIndex(quizIndex);
            if (answer != null && answer.isWaitSubmit()) {
                // Uses the answer's current content without changing its submit state, unlike the
                // single-question path.
                bodies.add(toUserAnswerBody(quizIndex, answer.getContentStr(), answer));
            }
        }
        return bodies;
    }

    /**
     * 提交一道题的答案
     */
    public static Observable<UserAnswerInfo> submitAnswerInPosition(ProblemContext problemContext,
                                                                    ExpCoreConfig expCoreConfig, int quizPosition) {
        // The pager position is mapped to a quiz index first, because answers and question ids are
        // keyed by index.
        final int quizIndex = problemContext.getQuizIndexByPosition(quizPosition);
        final Answer answer = problemContext.getUserAnswerByIndex(quizIndex);
        if (answer == null) {
            // With no answer there is nothing to send, and the stream emits a single null.
            return Observable.just(null);
        }
        // The content is taken together with the switch to submitting, so the body holds the text
        // that this submit covers.
        String content = answer.syncGetContentAndSetSubmittingState();
        List<UserAnswerBody> bodies = Collections.singletonList(toUserAnswerBody(quizIndex, content, answer));
        return ExpDataLayerHelper.INSTANCE.getAnswerService()
                .putUserAnswers(ExpCacheManager.getInstance().getUserPaperAnswerId(), expCoreConfig.getSessionId(), bodies)
                .doOnNext(new Action1<List<UserAnswerInfo>>() {
                    @Override
                    public void call(List<UserAnswerInfo> userAnswerInfos) {
                        answer.syncSetSubmitSuccess();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // a failed submit is sent again with the next one
                        answer.updateDataChange();
                    }
                })
                .map(new Func1<List<UserAnswerInfo>, UserAnswerInfo>() {
                    @Override
                    public UserAnswerInfo call(List<UserAnswerInfo> userAnswerInfos) {
                        // One body was sent, so only the first record is returned; a null or empty
                        // response gives null.
                        return userAnswerInfos == null || userAnswerInfos.isEmpty() ? null : userAnswerInfos.get(0);
                    }
                });
    }

    /**
     * 提交多道题的答案，成功后把这些题记为已提交
     */
    public static Observable<List<UserAnswerInfo>> submitAnswers(final ProblemContext problemContext,
                                                                 ExpCoreConfig expCoreConfig,
                                                                 List<UserAnswerBody> bodies) {
        // Only answers found in this context are collected, so the success and error handlers
        // touch just these.
        final List<Answer> answers = new ArrayList<>();
        for (UserAnswerBody body : bodies) {
            // An unknown question gives a negative index. Its body is still sent, but its answer
            // state is not tracked.
            int quizIndex = ExpPaperManager.findQuizIndexById(body.getQuestionId());
            Answer answer = quizIndex < 0 ? null : problemContext.getUserAnswerByIndex(quizIndex);
            if (answer != null) {
                answer.setSubmitState(com.nd.hy.android.problem.core.model.answer.AnswerSubmitState.SUBMITTING);
                answers.add(answer);
            }
        }
        return ExpDataLayerHelper.INSTANCE.getAnswerService()
                .putUserAnswers(ExpCacheManager.getInstance().getUserPaperAnswerId(), expCoreConfig.getSessionId(), bodies)
                .doOnNext(new Action1<List<UserAnswerInfo>>() {
                    @Override
                    public void call(List<UserAnswerInfo> userAnswerInfos) {
                        for (Answer answer : answers) {
                            answer.syncSetSubmitSuccess();
                        }
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // failed answers are sent again with the next submit
                        for (Answer answer : answers) {
                            answer.updateDataChange();
                        }
                    }
                });
    }

    /**
     * 作答记录的各段答案还原为题目的答案文本：一段即其本身，多段时合并为一个 JSON 对象
     */
    public static String restoreUserAnswerJson(List<UserAnswerInfo.Sub> subs) {
        // Null or empty input gives null, not an empty string.
        if (subs == null || subs.isEmpty()) {
            return null;
        }
        if (subs.size() == 1) {
            // A single sub is returned as it is, even if it is not a JSON object.
            return subs.get(0).getAnswer();
        }
        // Example: subs {"a":1} and {"b":2} give {"a":1,"b":2}; a null sub, or one that is not a
        // braced object, is skipped.
        StringBuilder merged = new StringBuilder("{");
        for (UserAnswerInfo.Sub sub : subs) {
            String answer = sub == null ? null : sub.getAnswer();
            if (answer == null) {
                continue;
            }
            String trimmed = answer.trim();
            // Requiring length > 2 drops empty objects such as {}, which would otherwise add a
            // stray comma.
            if (trimmed.startsWith("{") && trimmed.endsWith("}") && trimmed.length() > 2) {
                // A comma goes in only once the opening brace already has content after it.
                if (merged.length() > 1) {
                    merged.append(',');
                }
                // Appends the text between the outer braces, from index 1 to length minus 1.
                merged.append(trimmed, 1, trimmed.length() - 1);
            }
        }
        // If no sub qualifies, the result is {}.
        return merged.append('}').toString();
    }

    /**
     * Builds a body with one sub. isEmpty is true for null or whitespace-only content, for example
     * "  ".
     */
    private static UserAnswerBody toUserAnswerBody(int quizIndex, String content, Answer answer) {
        UserAnswerBody body = new UserAnswerBody();
        body.setQuestionId(ExpPaperManager.findQuizIdByIndex(quizIndex));
        UserAnswerInfo.Sub sub = new UserAnswerInfo.Sub();
        sub.setAnswer(content);
        body.setSubs(Collections.singletonList(sub));
        body.setCostSeconds(answer.getCostSecond());
        body.setEmpty(content == null || content.trim().isEmpty());
        return body;
    }
}
