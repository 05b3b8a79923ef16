/*
 * Applies censor settings to text, either locally through a KeywordFilter or remotely through a
 * CensorWordService, and formats what it finds. Forbid settings are cached as one ForbidDetailBean
 * in the "censor_sp" preference file. A caller narrows them with getForbidList, and getResult
 * copies each setting's mode by type into a SensitiveWordBean before censorCheck finds the matches
 * and writes masked or tag-wrapped text. getNetResult sends the items to the service and rewrites
 * the WORD texts using the word list it returns, and handlerTextWithColor colours given index
 * ranges in a spannable.
 */
package com.nd.android.censorsdk.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.nd.android.censorsdk.bean.CensorWordDetail;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.CensorWordPostBean;
import com.nd.android.censorsdk.bean.CensorWordResultBean;
import com.nd.android.censorsdk.bean.ForbidDetailBean;
import com.nd.android.censorsdk.bean.ForbidSettingBean;
import com.nd.android.censorsdk.bean.PostItem;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.android.censorsdk.bean.SensitiveWordBeanTagText;
import com.nd.android.censorsdk.common.SharedPreferenceUtil;
import com.nd.android.censorsdk.service.CensorWordService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
    private static final String CENSORFILTER_SP = "censor_sp";
    private static final String FORBID_LIST_SP = "forbid_list";
    private static final String TYPE_PIC = "PIC";
    private static final String TYPE_WORD = "WORD";
    private static final String TYPE_REVIEW = "REVIEW";
    private static final String TYPE_TITLE = "TITLE";
    private static final String DEFAULT_CHAR = "*";
    private static final String CHECK_ERROR = "ERROR";
    private static final String CHECK_NG = "NG";
    private static final String CHECK_OK = "OK";
    private static final String DEFAULT_TAG = "highlight";
    private static final String CHECK_NONE = "NONE";

    public CommonUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the bean stored under the same file and key that saveLocalData writes, so the two form
     * a pair.
     */
    public static ForbidDetailBean getLocalData(Context context) {
        ForbidDetailBean forbidDetailBean = SharedPreferenceUtil.getObjectPreference(context,
                CENSORFILTER_SP, FORBID_LIST_SP, ForbidDetailBean.class);
        return forbidDetailBean;
    }

    public static void saveLocalData(Context context, ForbidDetailBean forbidDetailBean) {
        SharedPreferenceUtil.saveObjectPreference(context, CENSORFILTER_SP, FORBID_LIST_SP, forbidDetailBean);
    }

    /**
     * Keeps the settings whose scope code equals scopeCode exactly, in their original order. An
     * empty input gives an empty list.
     */
    public static List<ForbidSettingBean> getForbidList(List<ForbidSettingBean> allData, String scopeCode) {
        List<ForbidSettingBean> forbidSettingBeanList = new ArrayList<>();

        for (ForbidSettingBean bean : allData) {
            if (bean.getScopeCode().equals(scopeCode)) {
                forbidSettingBeanList.add(bean);
            }
        }
        return forbidSettingBeanList;
    }

    /**
     * An empty settings list returns early with the error message "no group" and no text check.
     * When several settings share a type, the last one's mode wins, and types other than TITLE,
     * WORD, REVIEW and PIC are ignored.
     */
    public static SensitiveWordBean getResult(KeywordFilter keywordFilter, String checkString, String tag,
                                              int replaceType, List<ForbidSettingBean> warnModelsData) {
        SensitiveWordBean sensitiveWordBean = new SensitiveWordBean();
        if (warnModelsData.size() == 0) {
            sensitiveWordBean.setErrorMsg("no group");
            return sensitiveWordBean;
        }
        for (ForbidSettingBean bean : warnModelsData) {
            if (bean.getType().equals(TYPE_TITLE)) {
                sensitiveWordBean.setTitleMode(bean.getMode());

            } else if (bean.getType().equals(TYPE_WORD)) {
                sensitiveWordBean.setWordMode(bean.getMode());

            } else if (bean.getType().equals(TYPE_REVIEW)) {
                sensitiveWordBean.setReViewMode(bean.getMode());
            } else if (bean.getType().equals(TYPE_PIC)) {
                sensitiveWordBean.setPicMode(bean.getMode());
            }
        }
        censorCheck(keywordFilter, checkString, tag, replaceType, sensitiveWordBean);
        return sensitiveWordBean;
    }

    /**
     * The word mode takes priority, then the title mode, and otherwise the mode is empty. For
     * example, a word mode of "" with a title mode of "REPLACE" gives "REPLACE".
     */
    private static void censorCheck(KeywordFilter keywordFilter, String checkString,
                                    String tag, int replaceType, SensitiveWordBean sensitiveWordBean) {
        String mode;
        if (sensitiveWordBean.getWordMode().equals("")) {
            if (!sensitiveWordBean.getTitleMode().equals("")) {
                mode = sensitiveWordBean.getTitleMode();
            } else {
                mode = "";
            }
        } else {
            mode = sensitiveWordBean.getWordMode();
        }
        sensitiveWordBean.setOriText(checkString);
        // The tag text starts as the original text. Modes other than REPLACE and FORBID_HIGHLIGHT,
        // and replaceType values other than 1 and 2, leave it unchanged.
        sensitiveWordBean.setTagText(checkString);
        List<CensorWordListAndIndex> censorWordListAndIndexList = new ArrayList<>();
        if (keywordFilter.isContainKeyWordReal(checkString)) {
            sensitiveWordBean.setContainSensitive(true);
            List<int[]> indexie = keywordFilter.getIndexOfCensorReal(checkString);
            for (int[] index : indexie) {
                // Each index is a [start, end) pair used directly with substring; for example, [2,
                // 4] on "abcdef" gives "cd".
                String cesorContent = checkString.substring(index[0], index[1]);
                censorWordListAndIndexList.add(new CensorWordListAndIndex(cesorContent, index));
            }

            if (mode.equals("REPLACE")) {
                if (replaceType == 1) {
                    // A tag that is exactly one character is used as the mask character; an empty
                    // or longer tag falls back to "*".
                    String replaceStr = keywordFilter.getFilterText(checkString,
                            TextUtils.isEmpty(tag) || tag.length() > 1 ? DEFAULT_CHAR : tag);
                    sensitiveWordBean.setTagText(replaceStr);
                } else if (replaceType == 2) {
                    // With replaceType 2, REPLACE mode highlights the words with tags instead of
                    // masking them.
                    getHighLightResult(keywordFilter, checkString, tag, sensitiveWordBean);
                }
            } else if (mode.equals("FORBID_HIGHLIGHT")) {
                getHighLightResult(keywordFilter, checkString, tag, sensitiveWordBean);
            }
        } else {
            sensitiveWordBean.setContainSensitive(false);
            sensitiveWordBean.setTagText(checkString);
        }
        // The match list is set on both paths and stays empty when no keyword is found.
        sensitiveWordBean.setCensorWordListAndIndexList(censorWordListAndIndexList);
    }

    /**
     * A SpannableStringBuilder passed in is changed in place, so the caller's object is modified;
     * any other CharSequence is copied. Every ForegroundColorSpan over the whole text is removed
     * first, so old highlights do not survive. color is a resource id and is resolved through the
     * application context.
     */
    public static CharSequence handlerTextWithColor(CharSequence sourceContent, List<int[]> censorIndexArray, int color) {

        SpannableStringBuilder spannableString;
        if (sourceContent instanceof SpannableStringBuilder) {
            spannableString = (SpannableStringBuilder) sourceContent;
        } else {
            spannableString = new SpannableStringBuilder(sourceContent);
        }


        ForegroundColorSpan[] spans = spannableString.getSpans(0, sourceContent.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan span : spans) {
            spannableString.removeSpan(span);
        }

        // Each range gets its own span object, because one span instance can be attached at only
        // one place.
        for (int[] censorIndex : censorIndexArray) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppFactory.instance().getApplicationContext().getResources().getColor(color));
            spannableString.setSpan(colorSpan, censorIndex[0], censorIndex[1], SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Only the full texts of WORD items are rewritten and returned, while items of every type go
     * into the request. Any status other than NG returns the original texts and leaves
     * containSensitive as it was on the passed result. A mode other than REPLACE or
     * FORBID_HIGHLIGHT also keeps the original texts.
     */
    public static SensitiveWordBeanTagText getNetResult(SensitiveWordBeanTagText result, CensorWordService service, List<PostItem> postItemList, String scopeCode,
                                                        int replaceType, String tag, String addr) throws DaoException {
        List<String> tagText = new ArrayList<>();
        List<String> oriText = new ArrayList<>();
        for (PostItem item : postItemList) {
            if (item.getForbitType().equals(TYPE_WORD)) {
                String fullText = item.getFullText();
                oriText.add(fullText);
            }
        }
        CensorWordPostBean censorWordPostBean = new CensorWordPostBean();
        censorWordPostBean.setScopeCode(scopeCode);
        censorWordPostBean.setPostItems(postItemList);
        CensorWordResultBean result1 = service.getCensorWord(censorWordPostBean, addr);
        if (result1.getCheckStatus().equals(CHECK_NG)) {
            String mode = result1.getForbidMode();
            result.setContainSensitive(true);
            List<String> censorWordList = new ArrayList<>();
            // If several details have the WORD type, the list from the last one is used.
            for (CensorWordDetail item : result1.getItems()) {
                if (item.getForbidType().equals(TYPE_WORD)) {
                    censorWordList = item.getCensorWordList();
                }
            }
            result.setWordMode(mode);
            if (mode.equals("REPLACE")) {
                if (replaceType == 1) {
                    tagText = getReplaceTagTextList(oriText, tagText, censorWordList);
                } else if (replaceType == 2) {
                    tagText = getHighlightTagTextList(oriText, tag, tagText, censorWordList);
                }
            } else if (mode.equals("FORBID_HIGHLIGHT")) {
                tagText = getHighlightTagTextList(oriText, tag, tagText, censorWordList);
            } else {
                tagText = oriText;
            }
        } else {
            tagText = oriText;
        }
        result.setTagText(tagText);
        return result;
    }

    /**
     * Applies the words in list order to each text using literal substring replacement. For
     * example, "abc" with the word "b" and the tag "em" gives "a<em>b</em>c". Results are appended
     * to the passed tagText list, which is also returned.
     */
    private static List getHighlightTagTextList(List<String> oriText, String tag, List<String> tagText, List<String> censorWordList) {
        String xx = "<" + tag + ">";
        String yy = "</" + tag + ">";
        for (String text : oriText) {
            String nText = text;
            for (String cesor : censorWordList) {
                if (nText.contains(cesor)) {
                    String replaceRex = xx + cesor + yy;
                    // replace matches the censor word literally. Each match is wrapped, and a
                    // word that appears inside an earlier wrapped result can be wrapped again.
                    nText = nText.replace(cesor, replaceRex);
                }
            }
            tagText.add(nText);
        }
        return tagText;
    }

    /**
     * Each whole occurrence becomes a single "*", whatever the word's length, so "abcd" with the
     * word "bc" gives "a*d". Words are applied in list order, so a later word only sees the
     * already-masked text.
     */
    private static List getReplaceTagTextList(List<String> oriText, List<String> tagText, List<String> censorWordList) {
        String rex = "*";
        for (String text : oriText) {
            String nText = text;
            for (String s : censorWordList) {
                if (nText.contains(s)) {
                    nText = nText.replace(s, rex);
                }
            }
            tagText.add(nText);
        }
        return tagText;
    }

    /**
     * An empty tag falls back to "highlight", and the tag actually used is returned. The match
     * indexes are fetched again here rather than reused from censorCheck.
     */
    @NonNull
    private static String getHighLightResult(KeywordFilter keywordFilter, String checkString, String tag,
                                             SensitiveWordBean sensitiveWordBean) {
        if (TextUtils.isEmpty(tag)) {
            tag = DEFAULT_TAG;
        }
        List<int[]> index = keywordFilter.getIndexOfCensorReal(checkString);
        String result = buildHighLigthTxt(index, checkString, tag);
        sensitiveWordBean.setTagText(result);
        return tag;
    }

    /**
     * Inserts the open and close tags around each [start, end) range. Ranges must come in
     * ascending order and must not overlap, because each one is shifted by the length of every tag
     * pair inserted before it. For example, "abcdef" with the tag "b" and ranges [1,2] and [3,5]
     * first gives "a<b>b</b>cdef", and the second range then starts at 3+7=10, giving
     * "a<b>b</b>c<b>de</b>f".
     */
    private static String buildHighLigthTxt(List<int[]> indexs, String orign, String tag) {
        String xx = "<" + tag + ">";
        String yy = "</" + tag + ">";

        StringBuilder sb = new StringBuilder(orign);
        int cout = 0;
        int xxLen = xx.length();
        int yyLen = yy.length();
        for (int[] index : indexs) {
            int start = index[0];
            int end = index[1];
            int lenght = end - start;
            // shift by the tags already inserted before this match
            int newStart = start + (xxLen + yyLen) * cout;
            // The close tag goes after the match plus the opening tag that has just been inserted
            // before it.
            int newEnd = newStart + lenght + xxLen;

            sb.insert(newStart, xx);
            sb.insert(newEnd, yy);
            cout++;
        }

        return sb.toString();
    }
}
