/*
 * Static text helpers for views: a null-or-empty check, setters that fall back to a localized
 * empty-data string, and left padding of a string with spaces to a fixed width.
 */
package com.nd.hy.android.refactor.elearning.template.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.refactor.elearning.template.widget.HighLightTextView;

/**
 * 文本辅助工具类
 */
public class TextUtil {
    /**
     * True when there is no view to fill or the text counts as empty under isEmpty, so callers can
     * skip both cases with one check.
     */
    public static boolean isNullOrEmpty(TextView textView,String txt) {
        if (textView == null || isEmpty(txt)) {
            return true;
        }
        return false;
    }
    /**
     * Besides null and "", the literal text "null" also counts as empty.
     */
    public static boolean isEmpty(String content){
        return content == null || content.isEmpty() || content.contentEquals("null");
    }

    public static void setTextView(Context context, TextView textView, String txt){
        if(textView!=null){
            if (TextUtils.isEmpty(txt)||"null".equals(txt)){
                textView.setText(context.getResources().getString(R.string.ele_vtnew_empty_data));
            }else {
                textView.setText(txt);
            }
        }
    }
    /**
     * Java picks this overload only when the argument's static type is HighLightTextView;
     * non-empty text then goes through setHighLightText.
     */
    public static void setTextView(Context context, HighLightTextView textView, String txt){
        if(textView!=null){
            if (TextUtils.isEmpty(txt)||"null".equals(txt)){
                textView.setText(context.getResources().getString(R.string.ele_vtnew_empty_data));
            }else {
                textView.setHighLightText(txt);
            }
        }
    }

    /**
     * Left-pads str with spaces up to size characters, with empty input becoming "0" first. For
     * example, size 5 with "42" gives "   42", and size 3 with null gives "  0".
     */
    public static String replaceString(int size,String str){
        if (isEmpty(str)){
            str = "0";
        }
        int length = str.length();
        if (length < size) {
            StringBuffer sb = new StringBuffer(size);
            for (int i = 0; i < size - length; i++) {
                if(i!=size-length){
                    sb.append(" ");
                }
            }
            sb.append(str);
            str = sb.toString();
        }
        return str;
    }
}
