/*
 * Loads a paper's questions from the resource service, turns each returned Question into a
 * component Quiz, and stores it in the ProblemContext at the index ExpPaperManager gives for its
 * id. getResponseAllQuizzes chains one request per page of QUIZ_PAGE_SIZE ids until
 * ExpPaperManager returns no more ids, while getResponseUnreadyQuizzes fetches a single window of
 * ids near a position. Wrong-question info for every index is fetched in one request and written
 * into ExpCacheManager. All methods are static and keep no state of their own; the loaders read
 * ids from ExpPaperManager, so they fetch nothing and emit true when it returns none. The
 * remaining helpers read the stored quizzes back to derive a player type or a display title.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.QtiQuestion;
import com.nd.ele.android.exp.core.data.quiztype.QuizPlayerAdapterType;
import com.nd.ele.android.exp.core.data.quiztype.qti.QtiGroupQuizType;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.model.CourseWareObject;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionInfo;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 练习组件-题目资源管理类
 */
public class ExpResourceManager {

    /**
     * Page size for the chained full load, and the window size for the unready-quiz fetch.
     */
    public static final int QUIZ_PAGE_SIZE = 20;
    public static final String TAG = "ExpResourceManager";

    public ExpResourceManager() {
        // 静态工具类构造函数无意义
    }

    /**
     * 获取当前试卷所有的题目
     *
     * @param context 本地题目资源管理对象
     * @return {@link Observable} - 请求是否成功
     */
    public static Observable<Boolean> getResponseAllQuizzes(final ProblemContext context) {
        // Starts at position 0, page 0, with getAllQuiz true, so pages are requested one after
        // another until no ids remain; the stream then emits true.
        return getResponseQuizzes(context, 0, 0, QUIZ_PAGE_SIZE, true);
    }

    /**
     * 获取当前题目的错题
     *
     * @param context 本地题目资源管理对象
     * @return {@link Observable}
     */
    public static Observable<Boolean> getWrongQuestions(final ProblemContext context) {

        // Passes start 0 and the context's total quiz count, the same start-and-size form the
        // paged loader uses with its page size, so the whole paper goes in one request.
        List<String> quizIds = ExpPaperManager.getQuizIds(0, context.getQuizTotalCount());

        return ExpDataLayerHelper
                .INSTANCE
                .getWqGatewayService()
                .getWrongQuestionInfo(UcManagerUtil.getUserIdLong(), quizIds)
                .doOnNext(new Action1<List<WrongQuestionInfo>>() {
                    @Override
                    public void call(List<WrongQuestionInfo> wrongQuestionInfos) {
                        // Walks every paper index rather than the returned list, so each index
                        // ends with an entry, which is null when nothing matches.
                        for (int i = 0; i < context.getQuizTotalCount(); i++) {
                            String questionId = ExpPaperManager.findQuizIdByIndex(i);
                            // Cleared first so that an index without a match does not keep info
                            // cached by an earlier call; with a null or empty response every index
                            // is left null.
                            ExpCacheManager.getInstance().putWrongQuestionInfo(i, null);
                            if (wrongQuestionInfos == null || wrongQuestionInfos.isEmpty()) {
                                continue;
                            }
                            for (WrongQuestionInfo wrongQuestionInfo : wrongQuestionInfos) {
                                WrongQuestion wrongQuestion = wrongQuestionInfo.getWrongQuestion();
                                // Matches by question id; the first match wins and the inner loop
                                // stops, so later entries for the same id are ignored.
                                if (wrongQuestion != null && questionId.equals(wrongQuestion.getQuestionId())) {
                                    ExpCacheManager.getInstance().putWrongQuestionInfo(i, wrongQuestionInfo);
                                    break;
                                }
                            }
                        }
                    }
                })
                .flatMap(new Func1<List<WrongQuestionInfo>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<WrongQuestionInfo> wrongQuestionInfos) {
                        // The list was already consumed by doOnNext, so the stream only signals
                        // success; request errors still reach the subscriber as onError.
                        return Observable.just(true);
                    }
                });
    }

    /**
     * 获取当前试卷指定的一页题目数据并缓存在本地内存
     *
     * @param context 本地题目资源管理对象
     * @param startPosition 起始题目索引
     * @param pageNo 当前需要获取的页号
     * @param pageSize 每页需要获取的条数
     * @param getAllQuiz 是否继续请求其他页
     * @return {@link Observable} - 请求是否成功
     */
    private static Observable<Boolean> getResponseQuizzes(final ProblemContext context,
                                                          final int startPosition,
                                                          final int pageNo,
                                                          final int pageSize,
                                                          final boolean getAllQuiz) {
        // 获取本页的题目id
        List<String> quizIds = ExpPaperManager.getQuizIds(startPosition, pageSize);
        // No ids at this start position ends the chain; for the full load this is how the
        // recursion stops, emitting true.
        if (quizIds == null || quizIds.isEmpty()) {
            return Observable.just(true);
        }
        return getQuestionList(context, quizIds)
                // 缓存本地
                .doOnNext(new Action1<List<Question>>() {
                    @Override
                    public void call(List<Question> questions) {
                        // Runs before the flatMap below, so this page is stored in the context
                        // before the next page is requested; a null list stores nothing.
                        if (questions != null) {
                            for (Question question : questions) {
                                updateQuestion(context, question);
                            }
                        }
                    }
                })
                // 判断是否需要请求下一页数据
                .flatMap(new Func1<List<Question>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<Question> questions) {
                        // With getAllQuiz the next call starts at (pageNo + 1) * pageSize: with
                        // size 20, page 0 starts at 0, page 1 at 20, page 2 at 40, until the ids
                        // run out, so the final value is the true from that empty page. Without
                        // it, the result tells whether this page returned any questions.
                        return getAllQuiz
                                ? getResponseQuizzes(context, (pageNo + 1) * pageSize, pageNo + 1, pageSize, true)
                                : Observable.just(questions != null && !questions.isEmpty());
                    }
                });
    }

    /**
     * 根据题型获取不同接口的题目数据
     *
     * @param problemContext 本地题目资源管理对象
     * @param quizIds 题目id列表
     * @return {@link Observable} - 题目列表
     */
    private static Observable<List<Question>> getQuestionList(final ProblemContext problemContext,
                                                              final List<String> quizIds) {
        // Problem types 3, 16, 17 and 18 read questions through the action list endpoint; every
        // other type uses the stem list endpoint with the same id list.
        switch (problemContext.getProblemType()) {
            // 这些试卷类型使用操作接口获取题目
            case 3:
            case 16:
            case 17:
            case 18:
                return ExpDataLayerHelper
                        .INSTANCE
                        .getResourceService()
                        .getQuestionActionList(quizIds);
            default:
                // 其他试卷使用题干接口
                return ExpDataLayerHelper
                        .INSTANCE
                        .getResourceService()
                        .getQuestionStemList(quizIds);
        }
    }


    /**
     * 获取当前题目的对应的未准备前的题目
     *
     * @param context 本地题目资源管理对象
     * @param quizPosition 题目位置
     * @return {@link Observable} - 请求是否成功
     */
    public static Observable<Boolean> getResponseUnreadyQuizzes(final ProblemContext context, int quizPosition) {

        // 获取未准备的题目id
        List<String> quizIds = ExpPaperManager.getIdsByUnreadyQuiz(context, quizPosition - 2, QUIZ_PAGE_SIZE);
        // The window starts two positions before quizPosition, e.g. position 5 asks from 3 with
        // size QUIZ_PAGE_SIZE; when no unready ids come back, nothing is requested and true is
        // emitted.
        if (quizIds == null || quizIds.isEmpty()) {
            return Observable.just(true);
        }
        // Unlike the paged loader, this always uses the stem list endpoint, whatever the problem
        // type.
        return ExpDataLayerHelper
                .INSTANCE
                .getResourceService()
                .getQuestionStemList(quizIds)
                // 缓存本地
                .doOnNext(new Action1<List<Question>>() {
                    @Override
                    public void call(List<Question> questions) {
                        if (questions != null) {
                            for (Question question : questions) {
                                updateQuestion(context, question);
                            }
                        }
                    }
                })
                .map(new Func1<List<Question>, Boolean>() {
                    @Override
                    public Boolean call(List<Question> questions) {
                        // 缓存完成后总是返回成功
                        return true;
                    }
                });
    }

    /**
     * 更新Question
     *
     * @param context {@link ProblemContext}
     * @param question {@link Question}
     */
    public static void updateQuestion(ProblemContext context, Question question) {
        // Null questions, and questions whose content cannot be turned into a Quiz, are dropped
        // without changing the context's slot.
        if (question == null) {
            return;
        }
        Quiz quiz = transformQuestionToQuiz(question);
        if (quiz == null) {
            return;
        }
        // The slot is found by id through ExpPaperManager rather than by the question's place in
        // the response, so response order does not matter.
        int quizIndex = ExpPaperManager.findQuizIndexById(question.getId());
        // Only for problem type 3 does the quiz show its result, and only when the stored user
        // answer at that index exists and is marked done.
        if (context.getProblemType() == 3) {
            Answer answer = context.getUserAnswer(quizIndex);
            quiz.setShowResult(answer != null && answer.isDone());
        }
        context.updateQuizByIndex(quizIndex, quiz);
    }
    /**
     * 转换资源接口{@link Question}到组件接口{@link com.nd.hy.android.problem.core.model.quiz.Quiz}.
     * 包括对QTI和非QTI接口的适配和题型转换.
     *
     * @param question 资源接口题目
     * @return {@link com.nd.hy.android.problem.core.model.quiz.Quiz}
     */
    public static Quiz transformQuestionToQuiz(Question question) {
        if (question == null) {
            return null;
        }
        String jsonString = null;
        // Content is serialized back to JSON so it can be stored as the Quiz content string and
        // reparsed as a QtiQuestion below; if serialization fails, the content stays null.
        try {
            jsonString = ObjectMapperUtils.getMapperInstance().writeValueAsString(question.getContent());
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // The top-level quiz type comes from the resource type code through ExpCodeTableManager.
        Quiz quiz = new Quiz(question.getId(), ExpCodeTableManager.transferQuizType(question.getType()));
        quiz.setContent(jsonString);
        QtiQuestion qtiQuestion = transferQtiQuestion(quiz);
        // Content that does not parse as a QtiQuestion makes the whole conversion return null, so
        // updateQuestion skips that question.
        if (qtiQuestion == null) {
            return null;
        }
        List<QtiQuestion.Item>  itemList = qtiQuestion.getItems();
        if (itemList != null) {
            for (QtiQuestion.Item item : itemList) {
                // Each QTI item becomes one sub-quiz, and the item count is passed to the type
                // mapping along with the item type. Group types add no sub-quiz, so three items of
                // which one maps to a group type give two sub-quizzes.
                QuizType quizType = ExpCodeTableManager.qtiTransferQuizType(item.getType(), itemList.size());
                // QtiGroupQuizType不对应子小题.
                if (!(quizType instanceof QtiGroupQuizType)) {
                    Quiz subQuiz = new Quiz(quizType);
                    quiz.addSubQuiz(subQuiz);
                }
            }
        }
        return quiz;
    }

    // QTI试卷的quiz.content要转换成QtiQuestion
    public static QtiQuestion transferQtiQuestion(Quiz quiz) {
        // Returns null when the quiz is null or its content fails to parse; parse errors are only
        // printed.
        QtiQuestion qtiQuestion = null;
        if (quiz != null) {
            String content = quiz.getContent();
            try {
                qtiQuestion = ObjectMapperUtils.getMapperInstance().readValue(content, QtiQuestion.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return qtiQuestion;
    }

    /**
     * 获取Quiz所代表的playerType
     *
     * @param problemContext 本地试卷管理
     * @param quizPosition quiz索引,起始值为0
     */
    public static QuizPlayerType getQuizPlayerType(ProblemContext problemContext, int quizPosition) {
        // UNKNOWN covers a missing quiz at the position and any quiz type that does not implement
        // QuizPlayerAdapterType; otherwise the type itself supplies the player type.
        Quiz quiz = problemContext.getQuiz(quizPosition);
        if (quiz == null) {
            return QuizPlayerType.UNKNOWN;
        }
        QuizType quizType = quiz.getQuizType();
        if (quizType == null || !(quizType instanceof QuizPlayerAdapterType)) {
            return QuizPlayerType.UNKNOWN;
        }
        QuizPlayerAdapterType quizPlayerAdapterType = (QuizPlayerAdapterType)quizType;
        return quizPlayerAdapterType.getQuizPlayerType();
    }

    /**
     * 获取Quiz交互题的题干文本
     * <p>（quizType name）+（courseWare title）+（分数）</p>
     *
     * @param problemContext 问题上下文
     * @param quizPosition quiz索引,起始值为0
     * @return 题干文本
     */
    public static String getInteractionQuizTitle(ProblemContext problemContext, int quizPosition) {
        // Builds type name, courseware title and score in that order, skipping each part when it
        // is absent; e.g. type name X and title T with one score give "(X) T (s)", where s is the
        // score unit string filled with the first score formatted by NumberUtil with 1 as its
        // second argument.
        StringBuilder stringBuilder = new StringBuilder();
        Quiz quiz = problemContext.getQuiz(quizPosition);
        if (quiz != null) {
            QuizType quizType = quiz.getQuizType();
            String quizTypeName = quizType != null ? quizType.getTypeName() : null;
            if (quizTypeName != null) {
                stringBuilder.append("(" + quizTypeName + ") ");
            }
            // The quiz content is parsed again as a CourseWareObject only for its title; a parse
            // failure drops the title but keeps the type name and score.
            try {
                CourseWareObject courseWareObject = ObjectMapperUtils
                        .getMapperInstance()
                        .readValue(quiz.getContent(), CourseWareObject.class);
                if (courseWareObject != null && courseWareObject.getTitle() != null) {
                    stringBuilder.append(courseWareObject.getTitle());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Scores are looked up by position in ExpPaperManager whether or not a quiz is loaded, so
        // a position with no quiz can still yield just the score part.
        List<Float> scores = ExpPaperManager.findScoresByIndex(quizPosition);
        if (scores == null || scores.isEmpty()) {
            return stringBuilder.toString();
        }
        // Only the first score in the list is shown.
        String score = AppContextUtil.getString(com.nd.app.factory.zjyx.R.string.ele_exp_core_score_unit,
                NumberUtil.decimalFormatScore(scores.get(0), 1));
        if (score != null) {
            stringBuilder.append(" (" + score + ")");
        }
        return stringBuilder.toString();
    }
}
