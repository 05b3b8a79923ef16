/*
 * Finds where @-mention image spans sit in an emotion edit text and decides whether a set of
 * sensitive-word ranges falls wholly inside them. getAtSpanIndexArray reads the span ranges from
 * the editable, and chargeCensorAllInAt checks each sensitive-word range against those ranges.
 */
package com.nd.sdp.android.commentui.utils.filter;

import android.text.Editable;

import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import utils.wbAtUtils.AtImageSpan;

public class CensorUtil {

    public CensorUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     @ 内容的位置集合
     --------------------------------
     BlogEditText:| @张三 +1   测试   @张三             |
     @ 位置数据:      { [0,3], [11,14] }    <--------- atImageArray = [ [0,3], [11,14] ]
     --------------------------------
     @ 返回：每个@内容的 [起始位置, 结束位置]
     */
    public static List<int[]> getAtSpanIndexArray(EmotionAppcompatEditText et) {

        List<int[]> atImageArray = new ArrayList<>();

        Editable editable = et.getEditableText();

        // Querying from 0 to et.length() covers the whole text; each AtImageSpan found yields one
        // [start, end] pair of Editable offsets.
        AtImageSpan[] imageSpansArray = editable.getSpans(0, et.length(), AtImageSpan.class);

        if (imageSpansArray.length >= 1) {

            for (AtImageSpan atImageSpan : imageSpansArray) {

                atImageArray.add(new int[]{editable.getSpanStart(atImageSpan), editable.getSpanEnd(atImageSpan)});
            }
        }

        return atImageArray;
    }

    /**
     @ 文本敏感词是否都包含在@位置内
     输入：censorIndexArray = 敏感词位置, et = 输入框（从中取@位置）
     @ 返回：敏感词位置全部在@位置内时为 true；没有@内容或有敏感词不在@位置内时为 false
     */
    public static boolean chargeCensorAllInAt(List<int[]> censorIndexArray, EmotionAppcompatEditText et) {

        List<int[]> atIndexArray = CensorUtil.getAtSpanIndexArray(et);

        // Stays true only if every sensitive range finds a containing @ range; an empty
        // censorIndexArray with at least one @ span also gives true.
        boolean censorAllInAt = true;

        if (atIndexArray.size() > 0) {

            // 敏感词位置全部在@位置内
            for (int[] censorIndex : censorIndexArray) {

                boolean censorInAt = false;

                for (int[] atIndex : CensorUtil.getAtSpanIndexArray(et)) {

                    // censorIndex[0] beyond atIndex[0] or censorIndex[1] beyond atIndex[1]
                    // 敏感词beyond一个字节 即包含一部分在@位置内 和一部分不在@位置内
                    if (censorIndex[0] >= atIndex[0] && censorIndex[1] <= atIndex[1]) {

                        censorInAt = true;

                        break;
                    }
                }

                if (censorInAt == false) {

                    return false;
                }
            }

            return censorAllInAt;
        } else {

            // With no @ spans nothing can contain a sensitive word, so false is returned even when
            // censorIndexArray is empty.
            return false;
        }
    }

}
