/*
 * Static helpers over the shared ExpCacheManager singleton that number a paper's questions, map
 * between quiz indexes and question ids, page ids of questions not yet loaded, build filtered
 * answer cards, and render per-answer score labels as JSON. initQuizIdAndAnswerCardInfo must run
 * first, because it fills the paper question map and answer card list that every lookup, paging
 * and filtering method reads. initErrorAnalysePaper and initAnswerPaper then walk those cards in
 * the same order, so their running index matches the one assigned at initialization.
 * getQuizScoreJson combines each score with the text from getScoreRule, which also depends on the
 * quiz type held by the ProblemContext.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.extra.card.AnswerCardInfo;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.model.ScoreRule;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionInfo;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 试卷管理类(试卷相关数据的保存、获取、设置）
 */
public class ExpPaperManager {
    /**
     * Log tag used when getQuizScoreJson reports the JSON it built.
     */
    public static final String TAG = "ExpPaperManager";

    public ExpPaperManager() {
        // Boolean.FALSE unboxes to false, so the print never executes and the constructor has no
        // runtime effect.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据position找到错题信息
     *
     * @param position position
     * @return 错题信息
     */
    public static WrongQuestionInfo findWqInfoByIndex(int position) {
        // The position is first turned into a quiz index by the cached ProblemContext, and the
        // wrong-question map is keyed by that index, so an index with no entry also yields null.
        HashMap<Integer, WrongQuestionInfo> wrongQuestionInfoHashMap = ExpCacheManager.getInstance().getWrongQuestionInfo();
        int quizIndex = ExpCacheManager.getInstance().getProblemContext().getQuizIndexByPosition(position);
        if (wrongQuestionInfoHashMap != null) {
            return wrongQuestionInfoHashMap.get(quizIndex);
        }
        return null;
    }

    /**
     * 通过id找到对应题目的索引
     *
     * @param questionId questionId
     * @return 题目索引，找不到返回-1
     */
    public static int findQuizIndexById(String questionId) {
        // A null or empty id returns -1 without touching the cache. Otherwise the map is scanned
        // linearly; if two entries share an id, which key is returned depends on HashMap iteration
        // order.
        if (!TextUtils.isEmpty(questionId)) {
            HashMap<Integer, PaperQuestion> paperQuestionHashMap = ExpCacheManager.getInstance().getPaperQuestionMap();
            if (paperQuestionHashMap == null || paperQuestionHashMap.isEmpty()) {
                return -1;
            }

            Iterator<Map.Entry<Integer, PaperQuestion>> iterator = paperQuestionHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, PaperQuestion> entry = iterator.next();
                if (entry != null) {
                    PaperQuestion paperQuestion = entry.getValue();
                    if (paperQuestion != null && questionId.equals(paperQuestion.getId())) {
                        return entry.getKey();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 根据位置找到题目ID
     *
     * @param quizIndex quizIndex
     * @return 题目ID
     */
    public static String findQuizIdByIndex(int quizIndex) {
        HashMap<Integer, PaperQuestion> paperQuestionHashMap = ExpCacheManager.getInstance()
                .getPaperQuestionMap();
        // The bound check assumes keys run 0..size-1 as assigned at initialization. The result is
        // null when the map is missing or the index is at or past size, but "" when the index
        // passes the check yet has no entry, which includes any negative index.
        if (paperQuestionHashMap != null && quizIndex < paperQuestionHashMap.size()) {

            PaperQuestion paperQuestion = paperQuestionHashMap.get(quizIndex);
            if (paperQuestion == null) {
                return "";
            } else {
                return paperQuestion.getId();
            }
        }
        return null;
    }

    /**
     * 根据问题ID找到对应在试卷中的位置
     *
     * @param quizId 问题ID
     * @return 对应位置 无返回0
     */
    public static int findLocationPosition(String quizId) {
        // An unknown or empty id maps to 0, so callers land on the first question instead of
        // receiving -1.
        int position = findQuizIndexById(quizId);
        return position < 0 ? 0 : position;
    }

    /**
     * 根据位置找到PaperQuestion
     *
     * @param quizIndex quizIndex
     * @return PaperQuestion
     */
    public static PaperQuestion findPaperQuestionByIndex(int quizIndex) {
        HashMap<Integer, PaperQuestion> paperQuestionHashMap = ExpCacheManager.getInstance()
                .getPaperQuestionMap();
        // A negative index passes this check and simply gets null from the map.
        if (paperQuestionHashMap != null && quizIndex < paperQuestionHashMap.size()) {
            return paperQuestionHashMap.get(quizIndex);
        }
        return null;
    }

    /**
     * Returns the score list for one question, one entry per scored answer area; null when the
     * index is out of range or no question is stored there.
     */
    public static List<Float> findScoresByIndex(int quizIndex) {
        HashMap<Integer, PaperQuestion> paperQuestionHashMap = ExpCacheManager.getInstance().getPaperQuestionMap();
        if (paperQuestionHashMap != null && quizIndex < paperQuestionHashMap.size()) {
            PaperQuestion paperQuestion = paperQuestionHashMap.get(quizIndex);
            if (paperQuestion != null) {
                return paperQuestion.getScores();
            }
        }
        return null;
    }

    /**
     * Builds a JSON object keyed by answer-area id, whose values hold an HTML suffix showing the
     * score and any rule text. Example: scores [2.0, 0, 3.5] produce keys "RESPONSE_1-1" and
     * "RESPONSE_3-1" only. The result is null when there are no scores, none is positive, or
     * serialization fails.
     */
    public static String getQuizScoreJson(final int quizIndex) {
        List<Float> scoreList = findScoresByIndex(quizIndex);
        if (scoreList == null) {
            return null;
        }

        Map<String, Object> scoreMapDatas = new HashMap<>();
        for (int i = 0; i < scoreList.size(); i++) {
            // Only positive scores get a label; zero and negative entries are left out of the map.
            if (!(scoreList.get(i) <= 0)) {
                // The score's position i doubles as the sub-quiz index, so for a group quiz each
                // score is paired with the rule of the sub-quiz at the same position.
                String scoreRuleStr = getScoreRule(quizIndex, i);
                // The score is formatted to one decimal place inside a localized unit string, and
                // rule text is appended after a localized comma only when a rule exists.
                String score = AppContextUtil.getString(R.string.ele_exp_core_score_unit, NumberUtil.decimalFormatScore(scoreList.get(i), 1));

                if (!TextUtils.isEmpty(scoreRuleStr)) {
                    score = score + AppContextUtil.getString(R.string.ele_exp_core_comma) + scoreRuleStr;
                }

                Map<String, String> scoreMap = new HashMap<>();
                scoreMap.put("suffix", "<span class=\"_question-score\" style=\"white-space: pre-wrap;\">（" + score + "）</span>");
                scoreMapDatas.put(generateModeId(i), scoreMap);
            }
        }

        String json = null;
        try {
            if (scoreMapDatas.size() > 0) {
                json = ObjectMapperUtils.getMapperInstance().writeValueAsString(scoreMapDatas);
            }
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        ExpLog.d(TAG, "quizIndex = " + quizIndex + "; scoreJson = " + json);
        return json;
    }

    /**
     * Converts a zero-based position to a one-based key, so position 0 gives "RESPONSE_1-1".
     */
    private static String generateModeId(int position) {
        return String.format("RESPONSE_%1$s-1", position + 1);
    }

    /**
     * 初始化 quizIdMap 和答题卡数据，并设置总题数
     *
     * @param problemContext
     * @param parts
     */
    public static void initQuizIdAndAnswerCardInfo(ProblemContext problemContext,
                                                   List<Paper.Part> parts) {
        if (parts != null) {
            // The index counts only non-null questions across all parts, so stored keys stay
            // contiguous from 0. A part with a null question list gets no card, while a part with
            // an empty list still adds an empty card.
            int index = 0;// quiz整体索引
            for (Paper.Part part : parts) {
                List<PaperQuestion> questions = part.getPaperQuestions();

                if (questions != null) {
                    AnswerCardInfo info = new AnswerCardInfo();
                    info.setTitle(part.getTitle());

                    for (PaperQuestion paperQuestion : questions) {
                        if (paperQuestion != null) {
                            info.addQuizIndexes(index);
                            // add id to quizIdMap
                            ExpCacheManager.getInstance().putQuizId(index, paperQuestion);
                            index++;
                        }
                    }

                    ExpCacheManager.getInstance().addAnswerCardInfo(info);
                }
            }
            // Total count comes from the cache's map size, and it is only set when parts is
            // non-null.
            problemContext.setTotalQuizCount(ExpCacheManager.getInstance().getQuizIdMapSize());
        }
    }

    /**
     * 获取需要签收的问题列表
     */
    public static List<String> getQuizIds(int start, int pageSize) {
        // Returns the ids of one page of questions, or null when there is no map or start is at or
        // past the end. Example: with 10 questions, start 8 and pageSize 5, pageSize is clipped to
        // 2 and ids for indexes 8 and 9 are returned.
        HashMap<Integer, PaperQuestion> paperQuestionHashMap = ExpCacheManager.getInstance().getPaperQuestionMap();
        if (paperQuestionHashMap == null || start >= paperQuestionHashMap.size()) {
            return null;
        }

        if (start + pageSize >= paperQuestionHashMap.size()) {
            pageSize = paperQuestionHashMap.size() - start;
        }

        List<String> quizIds = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            PaperQuestion question = paperQuestionHashMap.get(i + start);
            if (question != null) {
                quizIds.add(question.getId());
            }
        }
        return quizIds;
    }

    /**
     * 获取签收的问题列表
     *
     * @param problemContext
     * @param position       需要更新的问题
     * @return 返回需要更新的问题列表
     */
    public static List<String> getIdsByUnreadyQuiz(ProblemContext problemContext, int position) {
        // The window opens two positions before the given one and spans 20 questions, so position
        // 5 asks for indexes 3 through 22, clipped to the paper length.
        return getIdsByUnreadyQuiz(problemContext, position - 2, 20);
    }

    /**
     * 获取一个签收区间内的需要签收的问题列表
     *
     * @param problemContext 题库上下文对象
     * @param start          范围区间开始索引
     * @param pageSize       每次问题下载的页数大小
     * @return 签收的问题列表
     */
    public static List<String> getIdsByUnreadyQuiz(ProblemContext problemContext, int start, int pageSize) {
        HashMap<Integer, PaperQuestion> paperQuestionHashMap = ExpCacheManager.getInstance().getPaperQuestionMap();

        // The end check runs before a negative start is raised to 0. With 30 questions and
        // position 0, start becomes -2, then 0, and pageSize stays 20, covering indexes 0 to 19.
        if (paperQuestionHashMap == null || start >= paperQuestionHashMap.size()) {
            return null;
        }

        if (start < 0) {
            start = 0;
        }

        if (start + pageSize >= paperQuestionHashMap.size()) {
            pageSize = paperQuestionHashMap.size() - start;
        }

        List<String> quizIds = new ArrayList<String>();
        for (int i = start; i < pageSize + start; i++) {
            // Only indexes the context reports as not ready are collected, so the list can be
            // empty even though it is not null.
            if (!problemContext.isQuizReady(i)) {
                PaperQuestion paperQuestion = paperQuestionHashMap.get(i);
                if (paperQuestion != null) {
                    quizIds.add(paperQuestion.getId());
                }
            }
        }
        return quizIds;
    }

    /**
     * 初始化错题解析数据
     *
     * @param problemContext 题库上下文对象
     */
    public static void initErrorAnalysePaper(ProblemContext problemContext) {
        // Walks the full answer cards in initialization order, advancing the index once per card
        // entry so it matches the whole-paper quiz index. A quiz is kept when its answer is
        // missing or its result is 0, 2 or 3.
        List<AnswerCardInfo> infos = ExpCacheManager.getInstance().getAnswerCardInfoList();
        List<Integer> quizIndexs = new ArrayList<Integer>();
        int index = 0;
        for (int i = 0; i < infos.size(); i++) {
            AnswerCardInfo info = new AnswerCardInfo();
            List<Integer> indexs = new ArrayList<Integer>();
            for (int j = 0; j < infos.get(i).getQuizIndexes().size(); j++) {
                Answer userAnswer = problemContext.getUserAnswer(index);
                if (userAnswer == null || userAnswer.getResult() == 2
                        || userAnswer.getResult() == 3
                        || userAnswer.getResult() == 0) {
                    quizIndexs.add(index);
                    indexs.add(index);
                }
                index++;
            }
            // Parts with no selected quiz produce no error card; the flat list of selected indexes
            // is still handed to the context.
            if (indexs.size() > 0) {
                info.setTitle(infos.get(i).getTitle());
                info.setQuizIndexes(indexs);
                ExpCacheManager.getInstance().addErrorAnswerCardInfo(info);
            }
        }
        problemContext.setErrorQuizIndexes(quizIndexs);
    }

    /**
     * 初始化做对/答案解析数据
     *
     * @param problemContext 题库上下文对象
     */
    public static void initAnswerPaper(ProblemContext problemContext) {
        // Same walk as initErrorAnalysePaper, but keeps only quizzes whose user answer exists and
        // reports itself done.
        List<AnswerCardInfo> infos = ExpCacheManager.getInstance().getAnswerCardInfoList();
        List<Integer> quizIndexs = new ArrayList<Integer>();
        int index = 0;// 整卷位置index
        for (int i = 0; i < infos.size(); i++) {
            AnswerCardInfo info = new AnswerCardInfo();
            List<Integer> indexs = new ArrayList<Integer>();
            for (int j = 0; j < infos.get(i).getQuizIndexes().size(); j++) {
                Answer userAnswer = problemContext.getUserAnswer(index);
                if (userAnswer != null && userAnswer.isDone()) {
                    quizIndexs.add(index);
                    indexs.add(index);
                }
                index++;
            }
            if (indexs.size() > 0) {
                info.setTitle(infos.get(i).getTitle());
                info.setQuizIndexes(indexs);
                ExpCacheManager.getInstance().addDoneAnswerCardInfoList(info);
            }
        }
        problemContext.setAnswerQuizIndexes(quizIndexs);
    }

    /**
     * Returns null whenever score rules are switched off in the cache. For a single quiz the
     * subQuizIndex is ignored. For a group quiz the sub-quiz at that position decides the type
     * check, while the rule itself is still read from the parent's PaperQuestion at quizIndex.
     */
    public static String getScoreRule(int quizIndex, int subQuizIndex) {
        if (!ExpCacheManager.getInstance().isShowScoreRule()) {
            return null;
        }

        ProblemContext problemContext = ExpCacheManager.getInstance().getProblemContext();
        Quiz quiz = problemContext.getQuiz(quizIndex);
        if (!quiz.isGroup()) {
            return getScoreRule(quiz, quizIndex);
        }

        List<Quiz> subQuizzes = quiz.getSubQuizzes();
        if (subQuizzes != null && subQuizIndex < subQuizzes.size()) {
            Quiz subQuiz = subQuizzes.get(subQuizIndex);
            return getScoreRule(subQuiz, quizIndex);
        }

        return null;
    }

    private static String getScoreRule(Quiz quiz, int quizIndex) {
        // Only quizzes of the MULTI type get rule text; every other type, and a null quiz, yields
        // null.
        if (quiz == null || quiz.getQuizType().getTypeKey() != QuizTypeKey.MULTI) {
            return null;
        }

        HashMap<Integer, PaperQuestion> questionHashMap = ExpCacheManager.getInstance().getPaperQuestionMap();
        if (questionHashMap == null) {
            return null;
        }

        PaperQuestion paperQuestion = questionHashMap.get(quizIndex);
        if (paperQuestion == null) {
            return null;
        }

        ScoreRule scoreRule = paperQuestion.getScoreRule();
        // A multi-type question with no rule or an empty rule type falls back to the localized
        // default rule text.
        if (scoreRule == null || TextUtils.isEmpty(scoreRule.getRuleType())) {
            return AppContextUtil.getString(R.string.ele_exp_core_score_rule_default);
        }

        if ("omit".equals(scoreRule.getRuleType())) {
            // omit(不选少得分)
            return AppContextUtil.getString(R.string.ele_exp_core_score_rule_omit,
                    NumberUtil.decimalFormatScore((float) scoreRule.getOmitScore(), 1));
        }

        if ("omit-num".equals(scoreRule.getRuleType())) {
            // omit-num(不选少得分)
            StringBuilder builder = new StringBuilder(AppContextUtil.getString(R.string.ele_exp_core_score_rule_omit_num_prefix));
            int omitNum = scoreRule.getOmitNum();
            double[] omitNumScores = scoreRule.getOmitNumScores();
            // The omit-num text needs a positive omitNum and at least that many scores. Example:
            // omitNum 2 with scores [1.0, 0.5] appends entries for 1 and 2 using those scores,
            // then the max entry with 2 and omitScore, then the suffix. If these conditions fail,
            // the result is null rather than the default text.
            if (omitNum > 0 && omitNumScores != null && omitNumScores.length >= omitNum) {
                for (int i = 1; i <= omitNum; i++) {
                    builder.append(AppContextUtil.getString(R.string.ele_exp_core_score_rule_omit_num, i,
                            NumberUtil.decimalFormatScore((float) omitNumScores[i - 1], 1)));
                }
                builder.append(AppContextUtil.getString(R.string.ele_exp_core_score_rule_omit_num_max, omitNum,
                        NumberUtil.decimalFormatScore((float) scoreRule.getOmitScore(), 1)));
                builder.append(AppContextUtil.getString(R.string.ele_exp_core_score_rule_omit_num_suffix));
                return builder.toString();
            }
            return null;
        }

        // The plus-minus text shows the score for each correct option and the score for each wrong
        // option, both formatted to one decimal place.
        if ("plus-minus".equals(scoreRule.getRuleType())) {
            // plus-minus(错选扣分)
            return AppContextUtil.getString(R.string.ele_exp_core_score_rule_plus_minus,
                    NumberUtil.decimalFormatScore((float) scoreRule.getOptionCorrectScore(), 1),
                    NumberUtil.decimalFormatScore((float) scoreRule.getOptionWrongScore(), 1));
        }

        // Any rule type not matched above yields null, so no rule text is shown.
        return null;
    }
}
