/*
 * Sorts sub-question marks and sub-question types in place by positions encoded in their response
 * ids, and decides whether the Q&A feature is on. Both sorts share one rule. The text between the
 * first underscore and the first hyphen is the question number, and the text after that hyphen is
 * the sub-question number, both compared as integers. Plain string order on the whole id is the
 * fallback. The Q&A check reads either a biz view config or the module settings, and it also needs
 * the Q&A component to be present. generateQaParams packs the fields passed to that feature.
 */
package com.nd.ele.android.exp.core.utils;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.helper.ComponentHelper;
import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.SubQuestionType;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class ExpCoreUtil {

    public ExpCoreUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sorts the caller's list in place. The list must be non-null and modifiable, and each element
     * must be non-null.
     */
    public static void sortMarks(List<UserQuestionMark.Sub> subUserQuestionMarks) {
        Collections.sort(subUserQuestionMarks, new Comparator<UserQuestionMark.Sub>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(UserQuestionMark.Sub o1, UserQuestionMark.Sub o2) {
                String responseId1 = o1.getResponseId();
                String responseId2 = o2.getResponseId();
                String questionIndex1 = null;
                String subQuestionIndex1 = null;
                String questionIndex2 = null;
                String subQuestionIndex2 = null;
                // A null id sorts before any non-null id, and two null ids compare equal, so the
                // string fallback below never sees null.
                if (responseId1 == null || responseId2 == null) {
                    return responseId1 == responseId2 ? 0 : (responseId1 == null ? -1 : 1);
                }
                if (responseId1 != null) {
                    // Expects ids such as x_3-2, which give question 3 and sub-question 2. With no
                    // hyphen, indexOf returns -1 as the end index, and substring throws
                    // StringIndexOutOfBoundsException. A hyphen before the first underscore also
                    // throws. Nothing in the comparator catches either case.
                    questionIndex1 = responseId1.substring(responseId1.indexOf('_') + 1, responseId1.indexOf('-'));
                    subQuestionIndex1 = responseId1.substring(responseId1.indexOf('-') + 1);
                }
                if (responseId2 != null) {
                    questionIndex2 = responseId2.substring(responseId2.indexOf('_') + 1, responseId2.indexOf('-'));
                    subQuestionIndex2 = responseId2.substring(responseId2.indexOf('-') + 1);
                }

                if (!TextUtils.isEmpty(questionIndex1) && !TextUtils.isEmpty(questionIndex2)) {
                    try {
                        // A non-numeric part raises NumberFormatException, which is swallowed so
                        // the string fallback decides. Example: a_10-1 against a_9-1 gives 10 > 9
                        // and so returns 1, while string order would place a_10-1 first.
                        int questionIndexInt1 = Integer.valueOf(questionIndex1);
                        int questionIndexInt2 = Integer.valueOf(questionIndex2);
                        if (questionIndexInt1 > questionIndexInt2) {
                            return 1;
                        } else if (questionIndexInt1 < questionIndexInt2) {
                            return -1;
                        }

                        // When question numbers are equal but either sub part is empty, as in
                        // a_3-, this block is skipped and the string fallback decides.
                        if (!TextUtils.isEmpty(subQuestionIndex1) && !TextUtils.isEmpty(subQuestionIndex2)) {
                            int subQuestionIndexInt1 = Integer.valueOf(subQuestionIndex1);
                            int subQuestionIndexInt2 = Integer.valueOf(subQuestionIndex2);
                            return subQuestionIndexInt1 > subQuestionIndexInt2 ? 1 :
                                    (subQuestionIndexInt1 < subQuestionIndexInt2 ? -1 : 0);
                        }

                    } catch (NumberFormatException ignore) {
                    }
                }

                // Also reached when the question numbers match but a sub number fails to parse,
                // since one catch covers all four parses.
                return o1.getResponseId().compareTo(o2.getResponseId());
            }
        });
    }

    /**
     * Applies the same ordering and the same failure cases as sortMarks, to SubQuestionType ids.
     */
    public static void sortSubTypes(List<SubQuestionType> subTypesList) {
        Collections.sort(subTypesList, new Comparator<SubQuestionType>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(SubQuestionType o1, SubQuestionType o2) {
                String responseId1 = o1.getResponseId();
                String responseId2 = o2.getResponseId();
                String questionIndex1 = null;
                String subQuestionIndex1 = null;
                String questionIndex2 = null;
                String subQuestionIndex2 = null;
                if (responseId1 == null || responseId2 == null) {
                    return responseId1 == responseId2 ? 0 : (responseId1 == null ? -1 : 1);
                }
                if (responseId1 != null) {
                    questionIndex1 = responseId1.substring(responseId1.indexOf('_') + 1, responseId1.indexOf('-'));
                    subQuestionIndex1 = responseId1.substring(responseId1.indexOf('-') + 1);
                }
                if (responseId2 != null) {
                    questionIndex2 = responseId2.substring(responseId2.indexOf('_') + 1, responseId2.indexOf('-'));
                    subQuestionIndex2 = responseId2.substring(responseId2.indexOf('-') + 1);
                }

                if (!TextUtils.isEmpty(questionIndex1) && !TextUtils.isEmpty(questionIndex2)) {
                    try {
                        int questionIndexInt1 = Integer.valueOf(questionIndex1);
                        int questionIndexInt2 = Integer.valueOf(questionIndex2);
                        if (questionIndexInt1 > questionIndexInt2) {
                            return 1;
                        } else if (questionIndexInt1 < questionIndexInt2) {
                            return -1;
                        }

                        if (!TextUtils.isEmpty(subQuestionIndex1) && !TextUtils.isEmpty(subQuestionIndex2)) {
                            int subQuestionIndexInt1 = Integer.valueOf(subQuestionIndex1);
                            int subQuestionIndexInt2 = Integer.valueOf(subQuestionIndex2);
                            return subQuestionIndexInt1 > subQuestionIndexInt2 ? 1 :
                                    (subQuestionIndexInt1 < subQuestionIndexInt2 ? -1 : 0);
                        }

                    } catch (NumberFormatException ignore) {
                    }
                }

                return o1.getResponseId().compareTo(o2.getResponseId());
            }
        });
    }

    /**
     * Only the first setting with the given type counts, and later duplicates are ignored. A null
     * list or no match means closed.
     */
    public static boolean isTypeStatusOpen(List<NewModuleSetting> newModules, int type) {
        if (null != newModules) {
            for (NewModuleSetting module : newModules) {
                if (module.getType() == type) {
                    return module.isStatusOpen();
                }
            }
        }

        return false;
    }


    /**
     * A non-null bizViewConfig decides alone, so the module settings are ignored even when they
     * mark Q&A as open. Either way, the Q&A component must also exist for a true result.
     */
    public static boolean isFaqEnabled(List<NewModuleSetting> newModules, HashMap bizViewConfig) {

        boolean conditions;
        if (bizViewConfig != null) {
            conditions = BizViewUtil.fqaEnabled(bizViewConfig);
        } else {
            // module type 1 is the Q&A module
            conditions = ExpCoreUtil.isTypeStatusOpen(newModules, 1);
        }

        return conditions && ComponentHelper.isQaComponentExist();
    }

    /**
     * Builds a new map of the seven Q&A parameters under fixed snake_case keys. HashMap permits
     * null values, so null arguments are stored as they are.
     */
    public static Map<String, String> generateQaParams(String customType, String customId, String contextId, String bizUrl, String bizView, String targetName, String targetId) {
        Map<String, String> customParams = new HashMap<>(7);
        customParams.put("custom_type", customType);
        customParams.put("custom_id", customId);
        customParams.put("context_id", contextId);
        customParams.put("biz_url", bizUrl);
        customParams.put("biz_view", bizView);
        customParams.put("target_name", targetName);
        customParams.put("target_id", targetId);
        return customParams;
    }

}
