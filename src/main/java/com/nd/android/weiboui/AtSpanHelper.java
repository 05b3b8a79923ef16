/*
 * Reads the character ranges covered by AtImageSpan spans in an emotion edit text and checks
 * whether a set of ranges, such as censored-word intervals, each lie inside one of them.
 * allCensorInAt gets its spans through getAtImageRanges and then tests containment pair by pair.
 */
package com.nd.android.weiboui;

import android.text.Editable;

import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;

import java.util.ArrayList;
import java.util.List;

import utils.wbAtUtils.AtImageSpan;

/**
 * AtSpan工具类
 *
 */
public class AtSpanHelper {

    /**
     * 返回文字中所有@数组
     * @param et 输入文本框
     * @return 起始位置数组
     */
    public static List<int[]> getAtImageRanges(EmotionAppcompatEditText et){
        List<int[]> atImageArray = new ArrayList<>();
        Editable edit = et.getEditableText();
        AtImageSpan[] imageSpansArray = edit.getSpans(0, et.length(), AtImageSpan.class);
        if(imageSpansArray.length >= 1){
            for(AtImageSpan atSpan : imageSpansArray){
                // Each entry is {start, end} as reported by the Editable for that span.
                int[] arr = new int[2];
                arr[0] = edit.getSpanStart(atSpan);
                arr[1] = edit.getSpanEnd(atSpan);
                atImageArray.add(arr);
            }
        }
        return atImageArray;
    }

    /***
     * 敏感词是否存在于At中
     * @param censorIndexArray 敏感词区间
     * @param et 输入框
     * @return 如果全部存在于At中返回true,否则false
     */
    public static boolean allCensorInAt(List<int[]> censorIndexArray, EmotionAppcompatEditText et) {
        List<int[]> atIndexArray = AtSpanHelper.getAtImageRanges(et);
        if (atIndexArray.size() > 0) {
            for (int[] censorIndex : censorIndexArray) {
                boolean isInAt = false;
                for (int[] atIndex : atIndexArray) {
                    // Containment is inclusive: censor [3,5] inside @ [2,6] matches, but [1,5]
                    // does not, and neither does a range that straddles two spans.
                    if (censorIndex[0] >= atIndex[0] && censorIndex[1] <= atIndex[1]) {
                        isInAt = true;
                        break;
                    }
                }
                if (!isInAt) {
                    return false;
                }
            }
        } else {
            // With no @ spans the result is false, even for an empty censor list; with spans
            // present and an empty censor list it is true.
            return false;
        }
        return true;
    }
}
