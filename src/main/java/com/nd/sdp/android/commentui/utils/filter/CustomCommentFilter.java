/*
 * Input filter that turns raw @-mention tags in inserted text into image spans, so the edit box
 * shows each mention as a rendered label. For each match of WbRegexUtils.AT_M_TAG_PATTERN it draws
 * the mention text through a throwaway TextView into a drawable and attaches an AtImageSpan that
 * keeps the full tag text.
 */
package com.nd.sdp.android.commentui.utils.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;

import utils.ContentUtils;
import utils.wbAtUtils.AtImageSpan;
import utils.wbAtUtils.WbAtView;
import utils.wbAtUtils.WbRegexUtils;

public class CustomCommentFilter implements InputFilter {

    private static String TAG = "CustomCommentFilter";

    private Context mContext;

    /**
     * Label text size in pixels; the constructor always overwrites the 30 default.
     */
    private float mTextSize = 30;

    public CustomCommentFilter(Context context, float textSize) {
        this.mContext = context;
        this.mTextSize = textSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Returning null tells the InputFilter framework to keep the inserted text unchanged.
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        if (source.toString().length() < 10) {// 太短，不可能包含@标签
            return null;
        }

        // Matching runs over the whole source, so match offsets index straight into ss, which is
        // built from the same source.
        Matcher mcMTag = WbRegexUtils.AT_M_TAG_PATTERN.matcher(source);

        if (mcMTag.find()) {//find Group Stand at

            //TextUtils.concat never replace this!!
            SpannableString ss = new SpannableString(source);
            if (source instanceof Spanned) {
                TextUtils.copySpansFrom((Spanned) source, start, end, null, ss, 0);
            }

            do {

                String strMTag = source.subSequence(mcMTag.start(), mcMTag.end()).toString();
                String strAt = WbAtView.getOnlyAtContent(strMTag);
                TextView tv = new TextView(mContext);
                // The int cast drops any fraction, e.g. 42.7f becomes a 42 px label.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mTextSize);
                tv.setTextColor(mContext.getResources().getColor(android.R.color.primary_text_light));
                tv.setText(strAt);
                AtImageSpan isAtName = new AtImageSpan(ContentUtils.getImageSpanDrawble(mContext, tv), strMTag, DynamicDrawableSpan.ALIGN_BOTTOM);
                // EXCLUSIVE_EXCLUSIVE keeps text typed right at either edge of the tag out of the
                // span.
                ss.setSpan(isAtName, mcMTag.start(), mcMTag.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } while (mcMTag.find());

            return ss;
        }
        return null;
    }
}
