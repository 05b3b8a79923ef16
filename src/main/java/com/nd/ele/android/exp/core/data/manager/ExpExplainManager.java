/*
 * Builds one HTML explanation block for each sub-question of the quiz at a given index and returns
 * the blocks as a JSON list. getExplainJson reads the quiz and the user answer from the
 * ProblemContext and converts the quiz to a QtiQuestion. It then builds three maps keyed by
 * response identifiers such as RESPONSE_1-1: reference answers, user answers parsed from the
 * answer's JSON content, and explanation texts taken from showAnswer feedbacks. For each
 * sub-question it looks up the slot generated from the sub-question's position and fills in
 * localized titles. It picks one of seven positional format templates by quiz kind, problem type
 * and whether scores are shown, then serializes the ExtraHtmlInfo list with the shared object
 * mapper.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.data.model.ExtraHtmlInfo;
import com.nd.ele.android.exp.core.data.model.QtiQuestion;
import com.nd.ele.android.exp.core.data.quiztype.qti.object.QtiJudgeQuizType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static helpers and keeps no state between calls.
 */
public class ExpExplainManager {

    public ExpExplainManager() {
    }

    /**
     * 获取解析的Json
     */
    public static String getExplainJson(ProblemContext problemContext, boolean isShowQuestionScore, int index) {
        // Stays null when the quiz is missing or serialization fails, so callers must handle a
        // null result.
        String json = null;
        Quiz quiz = problemContext.getQuiz(index); // 获取题目
        if (quiz == null) {
            return json;
        }
        Answer userAnswer = problemContext.getUserAnswer(index); // 获取用户答案
        // The converted question may be null; the map builders then return null and every lookup
        // below falls back to the "none" text.
        QtiQuestion qtiQuestion = ExpResourceManager.transferQtiQuestion(quiz); // 获取题目json信息

        // Any of these three maps may be null, so each lookup in the loop checks for null first.
        Map<String, String> refAnswerMap = getRefAnswerMap(qtiQuestion);
        Map<String, String> userAnswerMap = getUserAnswerMap(userAnswer);
        Map<String, String> explainMap = getExplainMap(qtiQuestion);
        List<ExtraHtmlInfo> extraHtmlInfos = new ArrayList<>();
        // Sub-questions are processed in position order; a null sub-question is skipped and gets
        // no entry, so the output list can be shorter than the sub-question count.
        for (int i = 0; i < quiz.getSubQuestionCount(); i++) {
            Quiz subQuiz = quiz.getSubQuestion(i);
            if (subQuiz == null) {
                continue;
            }
            QuizType subQuizType = subQuiz.getQuizType();

            // The position becomes the first number of the key, for example i = 0 gives
            // "RESPONSE_1-1", which is the key the three maps are matched on.
            String modelId = generateModeId(i);
            String refAnswerContent = null;
            if (subQuizType.getTypeKey() == QuizTypeKey.BLANK) {
                // A blank question can have several response slots under the same position; they
                // are joined into one text.
                refAnswerContent = getBlankRefAnswer(refAnswerMap, i);
            } else {
                // Other types use only the "-1" slot; judge answers stored as YES or NO are
                // replaced with their localized words.
                refAnswerContent = refAnswerMap == null ? null : refAnswerMap.get(modelId);
                if (subQuizType instanceof QtiJudgeQuizType) {
                    refAnswerContent = transferJudgeAnswer(refAnswerContent); // 转换判断题
                }
            }
            // An empty reference answer is replaced by the "none" string, so the template never
            // shows an empty field.
            if (TextUtils.isEmpty(refAnswerContent)) {
                refAnswerContent = AppContextUtil.getString(R.string.ele_exp_core_none);
            }
            // 获取用户答案get出来的map可能为空值
            if (problemContext.getProblemType() != 18) {
                // The user answer is read from the same slot as the reference answer and converted
                // the same way for judge questions.
                String userAnswerContent = userAnswerMap == null ? null : userAnswerMap.get(modelId);
                if (subQuizType instanceof QtiJudgeQuizType) {
                    userAnswerContent = transferJudgeAnswer(userAnswerContent); // 转换判断题
                }
                if (TextUtils.isEmpty(userAnswerContent)) {
                    AppContextUtil.getString(R.string.ele_exp_core_user_answer_undone);
                }
            }
            String explainTitle = AppContextUtil.getString(R.string.ele_exp_core_explain_title);
            // A missing or empty explanation falls back to the same "none" text as the reference
            // answer.
            String explainContent = explainMap == null ? null : explainMap.get(modelId);
            if (TextUtils.isEmpty(explainContent)) {
                explainContent = AppContextUtil.getString(R.string.ele_exp_core_none);
            }
            String explainHtml = null;

            // Gives 0 when there is no answer or sub-answer, which then drives both the score
            // colour and the right or wrong branch below.
            int userAnswerResult = getAnswerResult(userAnswer, i);
            // Subjective and multi-choice sub-questions show titled rows with the reference
            // answer; single objective ones show a right or wrong status instead.
            if (!ExpCodeTableManager.isObject(subQuizType) || ExpCodeTableManager.isMultiChoice(subQuizType)) {
                // 1. 非客观题或多选题
                String refAnswerTitle = AppContextUtil.getString(R.string.ele_exp_core_refer_answer);
                String userAnswerTitle = AppContextUtil.getString(R.string.ele_exp_core_user_choice);
                // Null unless the answer carries a Boolean "isCando" flag; a non-null value
                // selects the template that has a completion row.
                String userIsCandoResult = getIsCandoResult(userAnswer); // 是否完成
                // 多选是否完成不需要显示
                if (ExpCodeTableManager.isMultiChoice(subQuizType)) {
                    // Clearing the value forces the template without a completion row for
                    // multi-choice questions.
                    userIsCandoResult = null;
                }
                // 不显示得分
                if (problemContext.getProblemType() == 18 || !isShowQuestionScore) {
                    // Scores are hidden when the problem type is 18 or the caller passes false;
                    // with a completion text the template takes six arguments, otherwise four.
                    if (!TextUtils.isEmpty(userIsCandoResult)) {
                        explainHtml = String.format(GET_NO_SCORE_HAS_CANDO_IS_DONE_EXPLAIN_TEMPLATE(), userAnswerTitle, userIsCandoResult, refAnswerTitle, refAnswerContent, explainTitle, explainContent);
                    } else {
                        explainHtml = String.format(GET_NO_SCORE_HAS_CANDO_IS_NOT_DONE_EXPLAIN_TEMPLATE(), refAnswerTitle, refAnswerContent, explainTitle, explainContent);
                    }
                } else { // 显示得分
                    // The score text and its CSS class are both derived from the same result code,
                    // for example result 1 gives the class "correct".
                    String userScoreContent = getUserScore(userAnswer, userAnswerResult, i);
                    String userScoreColor = getUserScoreColor(userAnswerResult);
                    String userChoiceTitle = AppContextUtil.getString(R.string.ele_exp_core_user_core);
                    String refChoiceTitle = AppContextUtil.getString(R.string.ele_exp_core_refer_answer);
                    if (!TextUtils.isEmpty(userIsCandoResult)) {
                        // Arguments are matched to %1$s through %9$s by position, so their order
                        // must follow the template exactly.
                        explainHtml = String.format(GET_HAS_SCORE_HAS_CANDO_IS_DONE_EXPLAIN_TEMPLATE(), userChoiceTitle, userScoreColor, userScoreContent, userAnswerTitle, userIsCandoResult, refChoiceTitle, refAnswerContent, explainTitle, explainContent);
                    } else {
                        explainHtml = String.format(GET_HAS_SCORE_HAS_CANDO_IS_NOT_DONE_EXPLAIN_TEMPLATE(), userChoiceTitle, userScoreColor, userScoreContent, refChoiceTitle, refAnswerContent, explainTitle, explainContent);
                    }

                }
            } else {
                // 2. 客观题（非多选）
                String userAnswerTitle = AppContextUtil.getString(R.string.ele_exp_core_answer_title);
                String userResultTitle = null;
                // For problem type 18 only the standard answer is shown, and the user's result is
                // never read.
                if (problemContext.getProblemType() == 18) { // 题目+标准答案

                    String refAnswerTitle = AppContextUtil.getString(R.string.ele_exp_core_standard_answer);
                    explainHtml = String.format(GET_JUDGE_STANDARD_ANSWER_EXPLAIN_TEMPLATE(), userAnswerTitle, refAnswerTitle, refAnswerContent, explainTitle, explainContent);
                } else { // 题目+用户答案+标准答案
                    // A correct answer (result 1) uses the template that has no reference-answer
                    // slot.
                    if (userAnswerResult == 1) { // 答对的，不用标准答案
                        userResultTitle = AppContextUtil.getString(R.string.ele_exp_core_answer_correct);
                        explainHtml = String.format(GET_JUDGE_RIGHT_EXPLAIN_TEMPLATE(), userAnswerTitle, userResultTitle, explainTitle, explainContent);
                    } else { // 答错/没答，需要标准答案

                        // Result 0 is shown as undone, and any other code except 1 is shown as an
                        // error.
                        userResultTitle = userAnswerResult == 0 ?
                                AppContextUtil.getString(R.string.ele_exp_core_user_answer_undone) : AppContextUtil.getString(R.string.ele_exp_core_answer_error);
                        String refAnswerTitle = AppContextUtil.getString(R.string.ele_exp_core_standard_answer);
                        // The standard answer title fills %3$s, which the template inserts
                        // unwrapped between the result span and the correct-answer span.
                        explainHtml = String.format(GET_JUDGE_WRONG_EXPLAIN_TEMPLATE(), userAnswerTitle, userResultTitle, refAnswerTitle, refAnswerContent, explainTitle, explainContent);
                    }
                }
            }
            // The model id ties this HTML block to the same response slot used for the lookups
            // above.
            ExtraHtmlInfo extraHtmlInfo = new ExtraHtmlInfo(modelId, explainHtml);
            extraHtmlInfos.add(extraHtmlInfo);
        }

        try {
            // On failure the stack trace is printed and json stays null.
            json = ObjectMapperUtils.getMapperInstance().writeValueAsString(extraHtmlInfos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Nine-slot layout with four rows: a score row whose span class is %2$s, a completion row, a
     * reference answer row shown as a result span, and an explanation row.
     */
    private final static String GET_HAS_SCORE_HAS_CANDO_IS_DONE_EXPLAIN_TEMPLATE() {
        StringBuilder template = new StringBuilder();
        template.append("<div class=\"im-result\">\n");
        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%1$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">\n");
        template.append("           " + "<span class=\"im-answer__item %2$s\">%3$s</span> \n");
        template.append("       " + "</div>\n");
        template.append("   " + "</div>\n");

        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%4$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">%5$s</div>\n");
        template.append("   " + "</div>\n");

        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%6$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">\n");
        template.append("           " + "<span class=\"im-answer__result\">%7$s</span> \n");
        template.append("       " + "</div>\n");
        template.append("   " + "</div>\n");

        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%8$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">%9$s</div>\n");
        template.append("   " + "</div>\n");
        template.append("</div>");
        return template.toString();
    }

    /**
     * Seven-slot layout with three rows: score with class %2$s, reference answer as a result span,
     * and explanation.
     */
    private final static String GET_HAS_SCORE_HAS_CANDO_IS_NOT_DONE_EXPLAIN_TEMPLATE() {
        StringBuilder template = new StringBuilder();
        template.append("<div class=\"im-result\">\n");
        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%1$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">\n");
        template.append("           " + "<span class=\"im-answer__item %2$s\">%3$s</span> \n");
        template.append("       " + "</div>\n");
        template.append("   " + "</div>\n");

        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%4$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">\n");
        template.append("           " + "<span class=\"im-answer__result\">%5$s</span> \n");
        template.append("       " + "</div>\n");
        template.append("   " + "</div>\n");

        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%6$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">%7$s</div>\n");
        template.append("   " + "</div>\n");
        template.append("</div>");
        return template.toString();
    }

    /**
     * Six-slot layout: three plain title and content rows, filled in title-then-content order.
     */
    private final static String GET_NO_SCORE_HAS_CANDO_IS_DONE_EXPLAIN_TEMPLATE() {
        StringBuilder template = new StringBuilder();
        template.append("<div class=\"im-result\">\n");
        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%1$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">%2$s</div>\n");
        template.append("   " + "</div>\n");

        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%3$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">%4$s</div>\n");
        template.append("   " + "</div>\n");

        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%5$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">%6$s</div>\n");
        template.append("   " + "</div>\n");
        template.append("</div>");
        return template.toString();
    }

    /**
     * Four-slot layout: reference answer row and explanation row.
     */
    private final static String GET_NO_SCORE_HAS_CANDO_IS_NOT_DONE_EXPLAIN_TEMPLATE() {
        StringBuilder template = new StringBuilder();
        template.append("<div class=\"im-result\">\n");
        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%1$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">%2$s</div>\n");
        template.append("   " + "</div>\n");

        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%3$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">%4$s</div>\n");
        template.append("   " + "</div>\n");
        template.append("</div>");
        return template.toString();
    }

    // 题目+标准答案
    private final static String GET_JUDGE_STANDARD_ANSWER_EXPLAIN_TEMPLATE() {
        // Five slots; the answer title row holds a result span (%2$s) followed by the reference
        // answer marked with the "correct" class.
        StringBuilder template = new StringBuilder();
        template.append("<div class=\"im-result\">\n");
        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%1$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">\n");
        template.append("            " + "<span class=\"im-answer__result\">%2$s</span> \n");
        template.append("            " + "<span class=\"im-answer__item correct\">%3$s</span> \n");
        template.append("       " + "</div>\n");
        template.append("   " + "</div>\n");

        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%4$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">%5$s</div>\n");
        template.append("   " + "</div>\n");
        template.append("</div>");
        return template.toString();
    }

    // 答对的作答结果
    private final static String GET_JUDGE_RIGHT_EXPLAIN_TEMPLATE() {
        // Four slots: the answer title with the result text (%2$s), then the explanation row.
        StringBuilder template = new StringBuilder();
        template.append("<div class=\"im-result\">\n");
        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%1$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">\n");
        template.append("            " + "<span class=\"im-answer__result\">%2$s</span>");
        template.append("       " + "</div>\n");
        template.append("   " + "</div>\n");

        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%3$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">%4$s</div>\n");
        template.append("   " + "</div>\n");
        template.append("</div>");
        return template.toString();
    }

    // 答错/没答的作答结果+标准答案
    private final static String GET_JUDGE_WRONG_EXPLAIN_TEMPLATE() {
        // Six slots; the result span is always classed "wrong", %3$s is inserted without a
        // wrapper, and %4$s is classed "correct".
        StringBuilder template = new StringBuilder();
        template.append("<div class=\"im-result\">\n");
        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%1$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">\n");
        template.append("           " + "<div class=\"im-answer-wrap\">\n");
        template.append("               " + "<span class=\"im-answer__result wrong\">%2$s</span>");
        template.append("%3$s");
        template.append("               " + "<span class=\"im-answer__item correct\">%4$s</span>");
        template.append("            " + "</div>\n");
        template.append("       " + "</div>\n");
        template.append("   " + "</div>\n");

        template.append("   " + "<div class=\"im-field\">\n");
        template.append("       " + "<div class=\"im-field__title\">%5$s</div>\n");
        template.append("       " + "<div class=\"im-field__content\">%6$s</div>\n");
        template.append("   " + "</div>\n");
        template.append("</div>");
        return template.toString();
    }

    /**
     * 获取用户是否完成
     */
    public static String getIsCandoResult(Answer userAnswer) {
        // Only a Boolean "isCando" expand value produces text; a null answer, a missing key or any
        // other type gives null.
        String userResult = null;
        if (userAnswer != null) {
            Serializable isCando = userAnswer.getSerialExpand("isCando");
            if (isCando instanceof Boolean) {
                if ((Boolean) isCando) {
                    userResult = AppContextUtil.getString(R.string.ele_exp_core_can_do);
                } else {
                    userResult = AppContextUtil.getString(R.string.ele_exp_core_can_not_do);
                }
            }
        }
        return userResult;
    }

    /**
     * 获得答案结果
     */
    private static int getAnswerResult(Answer userAnswer, int position) {
        // Defaults to 0 when the answer or the sub-answer at this position is missing, the same
        // code callers treat as undone.
        int result = 0;
        if (userAnswer != null) {
            Answer subAnswer = userAnswer.getSubAnswer(position);
            if (subAnswer != null) {
                result = subAnswer.getResult();
            }
        }
        return result;
    }

    /**
     * 获取是用户成绩
     */
    private static String getUserScore(Answer userAnswer, int answerResult, int position) {
        // A null answer shows a score of 0; result code 16 shows the "not corrected" string
        // instead of a score; otherwise the sub-answer score is formatted with one decimal place.
        String result = "";
        if (userAnswer == null) {
            result = AppContextUtil.getString(R.string.ele_exp_core_user_score, 0);
        } else {
            if (answerResult == 16) {
                result = AppContextUtil.getString(R.string.ele_exp_core_not_correct);
            } else {
                Answer subAnswer = userAnswer.getSubAnswer(position);
                float userScore = subAnswer == null ? 0f : subAnswer.getScore();
                // A "+" prefix is added only for nonzero scores, so 0 is shown with no sign and
                // 2.5 is shown as "+" followed by the formatted 2.5.
                String prefix = userScore == 0f ? "" : "+";
                result = prefix + AppContextUtil.getString(R.string.ele_exp_core_user_score,
                        NumberUtil.decimalFormatScore(userScore, 1));
            }
        }
        return result;
    }

    /**
     * 获取得分颜色
     */
    private static String getUserScoreColor(int answerResult) {
        // Codes 0 and 2 map to "wrong" and 1 maps to "correct"; any other code leaves the class
        // empty, so the span keeps only its base class.
        String color = "";
        switch (answerResult) {
            case 0: // 未作答
            case 2:
                color = "wrong";
                break;
            case 1: // 正确
                color = "correct";
                break;
            default:
                break;
        }
        return color;
    }


    /**
     * 转换判断题答案
     */
    private static String transferJudgeAnswer(String userAnswerStr) {
        // Only the exact strings "YES" and "NO" are replaced; null, empty and any other text are
        // returned unchanged.
        if (!TextUtils.isEmpty(userAnswerStr)) {
            switch (userAnswerStr) {
                case "YES": // 对
                    userAnswerStr = AppContextUtil.getString(R.string.ele_exp_core_yes);
                    break;
                case "NO": // 错
                    userAnswerStr = AppContextUtil.getString(R.string.ele_exp_core_no);
                    break;
                default:
                    break;
            }
        }

        return userAnswerStr;
    }

    // 参考答案 Map的key生成规则
    private static String generateModeId(int position) {
        // Position is zero-based and the key is one-based, for example position 2 gives
        // "RESPONSE_3-1".
        return String.format("RESPONSE_%1$s-1", position + 1);
    }

    // 获取填空题的参考答案
    private static String getBlankRefAnswer(Map<String, String> map, int position) {
        // Reads slots -1, -2 and so on until the first missing key, so a gap ends the list early.
        // For example, "a" under RESPONSE_2-1 and "b" under RESPONSE_2-2 give "a、b". If the first
        // slot is missing the result is an empty string, which the caller replaces with "none".
        if (map != null) {
            StringBuilder str = new StringBuilder();
            for (int i = 0; true; i++) {
                String key = String.format("RESPONSE_%1$s-%2$s", position + 1, i + 1);
                String value = map.get(key);
                if (value != null) {
                    if (i > 0) {
                        str.append("、");
                    }
                    str.append(value);
                } else {
                    break;
                }
            }
            return str.toString();
        }
        return null;
    }

    /**
     * 获取参考答案
     */
    private static Map<String, String> getRefAnswerMap(QtiQuestion question) {
        // Returns null when the question or its responses are missing; otherwise it maps each
        // response identifier to its correct values.
        Map<String, String> refAnswerMap = null;
        if (question == null) {
            return refAnswerMap;
        }
        List<QtiQuestion.ResponsesItem> responses = question.getResponses();
        if (responses == null) {
            return refAnswerMap;
        }
        refAnswerMap = new HashMap<>();
        for (QtiQuestion.ResponsesItem responsesItem : responses) {
            List<String> corrects = responsesItem.getCorrects();
            if (corrects == null) {
                // A response without corrects is skipped, so its lookup falls back to the none
                // text.
                continue;
            }
            // Correct values are joined with no separator, for example ["A","C"] gives "AC". A
            // repeated identifier overwrites the earlier entry.
            String correctStr = "";
            for (String correct : corrects) {
                correctStr = correctStr + correct;
            }
            refAnswerMap.put(responsesItem.getIdentifier(), correctStr);
        }

        return refAnswerMap;
    }

    /**
     * 获取非合并型题型的用户答案
     */
    public static String getUserAnswerContentNotGroupQuizType(Answer userAnswer) {
        // Reads only the first slot, RESPONSE_1-1, and returns null if the content cannot be
        // parsed or has no such key.
        String result = null;
        Map<String, String> resultMap = getUserAnswerMap(userAnswer);
        if (resultMap != null) {
            result = resultMap.get(generateModeId(0));
        }
        return result;
    }

    /**
     * 获取用户填写的答案
     */
    private static Map<String, String> getUserAnswerMap(Answer userAnswer) {
        // Returns null when there is no answer, the content string is empty, the content fails to
        // parse, or it parses to an empty map.
        Map<String, String> userAnswerMap = null;
        if (userAnswer == null) {
            return userAnswerMap;
        }
        String contentStr = userAnswer.getContentStr();
        if (TextUtils.isEmpty(contentStr)) {
            return userAnswerMap;
        }

        Map answerContentMap = null;
        try {
            answerContentMap = ObjectMapperUtils.getMapperInstance().readValue(contentStr, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (answerContentMap == null || answerContentMap.isEmpty()) {
            return userAnswerMap;
        }
        userAnswerMap = new HashMap<>();
        // Each top-level value must be a map with a "value" list; entries that are not maps are
        // skipped, and a map without such a list still gets an empty string.
        for (Object key : answerContentMap.keySet()) {
            Object valueMap = answerContentMap.get(key);
            if (valueMap != null && valueMap instanceof Map) {
                Object values = ((Map) valueMap).get("value");
                String valueStr = "";
                if (values != null && values instanceof ArrayList) {
                    ArrayList valueList = (ArrayList) values;
                    for (Object value : valueList) {
                        // Only String items are concatenated, with no separator, for example
                        // ["A","B"] gives "AB"; null and non-string items are ignored.
                        if (value != null && value instanceof String) {
                            valueStr = valueStr + ((String) value);
                        }
                    }
                }
                userAnswerMap.put((String) key, valueStr);
            }
        }

        return userAnswerMap;
    }

    /**
     * 获取解析内容
     */
    private static Map<String, String> getExplainMap(QtiQuestion qtiQuestion) {
        // Returns null when the question or its feedback list is missing.
        Map<String, String> explainMap = null;
        if (qtiQuestion == null) {
            return explainMap;
        }

        List<QtiQuestion.Feedbacks> feedBacks = qtiQuestion.getFeedbacks();
        if (feedBacks == null) {
            return explainMap;
        }
        explainMap = new HashMap<>();
        // Keys are numbered by the order in which showAnswer feedbacks appear, not by their own
        // identifiers, so the second showAnswer becomes RESPONSE_2-1 and is paired with the second
        // sub-question.
        int modeIdNum = 0;
        for (QtiQuestion.Feedbacks feedBack : feedBacks) {
            String identifier = feedBack.getIdentifier();
            // 正确答案生成解析:showAnswer
            if ("showAnswer".equals(identifier)) {
                explainMap.put(generateModeId(modeIdNum++), feedBack.getContent());
            }
        }
        return explainMap;
    }
}
