/*
 * Converts the type codes found in quiz data, either integers or strings, into QuizType objects,
 * and answers simple questions about a QuizType through its QuizTypeKey. transferQuizType maps
 * numeric codes in two groups, a qti group in the 2xx range and an interact group in the 4xx
 * range. qtiTransferQuizType maps string identifiers onto the same qti classes. Both return
 * UnknownQuizType for any code they do not list and never return null. The classification helpers
 * and transformAnswerResult are static, share no state, and can be called in any order.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.data.quiztype.interact.InteractIcQuizType;
import com.nd.ele.android.exp.core.data.quiztype.interact.InteractOralQuizType;
import com.nd.ele.android.exp.core.data.quiztype.interact.InteractParticleQuizType;
import com.nd.ele.android.exp.core.data.quiztype.interact.InteractPrQuizType;
import com.nd.ele.android.exp.core.data.quiztype.qti.QtiGroupQuizType;
import com.nd.ele.android.exp.core.data.quiztype.qti.QtiOptionalQuizType;
import com.nd.ele.android.exp.core.data.quiztype.qti.object.QtiJudgeQuizType;
import com.nd.ele.android.exp.core.data.quiztype.qti.object.QtiMatrixscaleQuizType;
import com.nd.ele.android.exp.core.data.quiztype.qti.object.QtiMultiQuizType;
import com.nd.ele.android.exp.core.data.quiztype.qti.object.QtiSingleQuizType;
import com.nd.ele.android.exp.core.data.quiztype.qti.object.QtiSurveyQuizType;
import com.nd.ele.android.exp.core.data.quiztype.qti.subject.QtiBlankQuizType;
import com.nd.ele.android.exp.core.data.quiztype.qti.subject.QtiBriefQuizType;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.model.quiz.UnknownQuizType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 代码表兼容类
 */

public class ExpCodeTableManager {
    public ExpCodeTableManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 转换QuizType
     *
     * @param type 题目类型
     * @return QuizType
     */
    public static QuizType transferQuizType(int type) {
        // Every branch, including default, assigns quizType, so the method never returns null and
        // each call builds a new instance.
        QuizType quizType;
        switch (type) {
            //start: qti
            case 201:
                quizType = new QtiSingleQuizType();
                break;
            case 203:
                quizType = new QtiJudgeQuizType();
                break;
            case 202:
                quizType = new QtiMultiQuizType();
                break;
            case 237:
                quizType = new QtiOptionalQuizType();
                break;
            // Two codes can share one class: 209 and 216 both produce a QtiBlankQuizType, so
            // callers cannot tell them apart from the result.
            case 209:
            case 216:
                quizType = new QtiBlankQuizType();
                break;
            // 206 and 232 both produce a QtiBriefQuizType.
            case 206:
            case 232:
                quizType = new QtiBriefQuizType();
                break;
            case 208:
                quizType = new QtiGroupQuizType();
                break;
            case 241:
                quizType = new QtiSurveyQuizType();
                break;
            case 242:
                quizType = new QtiMatrixscaleQuizType();
                break;
            //end: qti

            //start: interact
            case 401:
                // Interact types take an Android string resource id in the constructor.
                // InteractParticleQuizType is used only for 401, 416, 414 and 421, and most other
                // 4xx codes use InteractIcQuizType. Codes that share a class differ only in the
                // resource id they pass.
                quizType = new InteractParticleQuizType(R.string.ele_exp_core_ic_quiz_type_linkup);
                break;
            case 402:
                quizType = new InteractIcQuizType(R.string.ele_exp_core_ic_quiz_type_sequencing);
                break;
            case 403:
                quizType = new InteractIcQuizType(R.string.ele_exp_core_ic_quiz_type_table);
                break;
            case 407:
                quizType = new InteractIcQuizType(R.string.ele_exp_core_ic_quiz_type_memorycard);
                break;
            case 415:
                quizType = new InteractIcQuizType(R.string.ele_exp_core_ic_quiz_type_category);
                break;
            case 410:
                quizType = new InteractIcQuizType(R.string.ele_exp_core_ic_quiz_type_guessword);
                break;
            case 409:
                quizType = new InteractIcQuizType(R.string.ele_exp_core_ic_quiz_type_compare);
                break;
            // 417 and 424 share both the class and the resource id, so they produce equal-looking
            // types.
            case 417:
            case 424:
                quizType = new InteractIcQuizType(R.string.ele_exp_core_ic_quiz_type_label);
                break;
            case 416:
                quizType = new InteractParticleQuizType(R.string.ele_exp_core_ic_quiz_type_fraction);
                break;
            case 414:
                quizType = new InteractParticleQuizType(R.string.ele_exp_core_ic_quiz_type_text_choice);
                break;
            case 421:
                quizType = new InteractParticleQuizType(R.string.ele_exp_core_ic_quiz_type_chooseword);
                break;
            case 411:
                quizType = new InteractIcQuizType(R.string.ele_exp_core_ic_quiz_type_magicbox);
                break;
            case 406:
                quizType = new InteractIcQuizType(R.string.ele_exp_core_ic_quiz_type_wordpuzzle);
                break;
            case 418:
                quizType = new InteractIcQuizType(R.string.ele_exp_core_ic_quiz_type_order);
                break;
            case 408:
                quizType = new InteractIcQuizType(R.string.ele_exp_core_ic_quiz_type_count);
                break;

            // Codes 459 to 463 each build an InteractOralQuizType, and each passes its own string
            // resource.
            case 459:
                quizType = new InteractOralQuizType(R.string.ele_exp_core_oral_quiz_type_word);
                break;
            case 460:
                quizType = new InteractOralQuizType(R.string.ele_exp_core_oral_quiz_type_sentence);
                break;
            case 461:
                quizType = new InteractOralQuizType(R.string.ele_exp_core_oral_quiz_type_paragraph);
                break;
            case 462:
                quizType = new InteractOralQuizType(R.string.ele_exp_core_oral_quiz_type_dialogue);
                break;
            case 463:
                quizType = new InteractOralQuizType(R.string.ele_exp_core_oral_quiz_type_composition);
                break;

            // 466 is the only code that yields an InteractPrQuizType.
            case 466:
                quizType = new InteractPrQuizType(R.string.ele_exp_core_pr_quiz_type_dialogue);
                break;
            //end: interact
            default:
                // Any unlisted code, such as 0, 204 or a negative value, ends here.
                quizType = new UnknownQuizType();
                break;
        }
        return quizType;
    }

    /**
     * 转换QtiQuizType
     *
     * @param type 题目类型
     * @return QuizType
     */
    public static QuizType qtiTransferQuizType(String type, int itemSize) {
        // Switching on a String throws NullPointerException when type is null, so callers must
        // pass a non-null value. Matching is exact and case-sensitive, so "OptionalChoice" falls
        // to the default branch.
        QuizType quizType;
        switch (type) {
            case "choice":
                quizType = new QtiSingleQuizType();
                break;
            case "judge":
                quizType = new QtiJudgeQuizType();
                break;
            case "multiplechoice":
                quizType = new QtiMultiQuizType();
                break;
            case "optionalChoice":
                quizType = new QtiOptionalQuizType();
                break;
            case "textentrymultiple":
            case "textentry":
                quizType = new QtiBlankQuizType();
                break;
            case "extendedtext":
                quizType = new QtiBriefQuizType();
                break;
            case "data":
                // "data" is the only case that depends on itemSize. An itemSize of 2 or more gives
                // a group type, while 1, 0 or a negative value gives a blank type.
                quizType = itemSize > 1 ? new QtiGroupQuizType() : new QtiBlankQuizType() ;
                break;
            case "survey":
                quizType = new QtiSurveyQuizType();
                break;
            case "matrixscale":
                quizType = new QtiMatrixscaleQuizType();
                break;
            default:
                quizType = new UnknownQuizType();
                break;
        }
        return quizType;
    }

    /**
     * 是否客观题
     */
    public static boolean isObject(QuizType quizType) {
        // The result is true only for the SINGLE, JUDGE, MULTI and INDETERMINATE keys. A null type
        // or a null key gives false.
        boolean isObject = false;
        if (quizType != null) {
            QuizTypeKey quizTypeKey = quizType.getTypeKey();
            if (quizTypeKey != null &&
                    (quizTypeKey == QuizTypeKey.SINGLE ||
                            quizTypeKey == QuizTypeKey.JUDGE ||
                            quizTypeKey == QuizTypeKey.MULTI ||
                            quizTypeKey == QuizTypeKey.INDETERMINATE)) {

                isObject = true;
            }
        }
        return isObject;
    }

    /**
     * 是否是单选
     */
    public static boolean isSingleChoice(Quiz quiz) {
        // This check takes a whole Quiz rather than a QuizType, and it counts JUDGE as single
        // choice. A null at any level, whether the quiz, its type or the key, yields false.
        if (quiz != null) {
            QuizType quizType = quiz.getQuizType();
            if (quizType != null) {
                QuizTypeKey quizTypeKey = quizType.getTypeKey();
                if (quizTypeKey != null &&
                        (quizTypeKey == QuizTypeKey.SINGLE ||
                                quizTypeKey == QuizTypeKey.JUDGE)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the MULTI key gives true, so INDETERMINATE is not counted as multi choice here, even
     * though isObject accepts it.
     */
    public static boolean isMultiChoice(QuizType quizType) {
        if (quizType != null) {
            QuizTypeKey quizTypeKey = quizType.getTypeKey();
            if (quizTypeKey != null &&
                    quizTypeKey == QuizTypeKey.MULTI) {
                return true;
            }
        }
        return false;
    }


    /**
     * 转换成答案结果描述
     */
    public static int transformAnswerResult(int result) {
        // The input maps as follows: 1 gives 16, 2 gives 1, both 3 and 4 give 2, and any other
        // value, including 0, gives 0.
        switch (result) {
            case 1:
                //正确
                return 16;
            case 2:
                //错误
                return 1;
            case 3:
                //半对
                return 2;
            case 4:
                //已批阅 在云服务端处理的题目类型
                return 2;
            default:
                return 0;
        }
    }

}
