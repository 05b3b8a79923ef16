/*
 * Input filter that caps a text field at a fixed length. It truncates any insertion that would
 * overflow and, when it does, shows a toast naming the limit.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 输入框上限提示工具类
 */
public class MaxToastInputFilter implements InputFilter {

    private Context mContext;

    private int mMaxLength;

    public MaxToastInputFilter(Context context, int maxLength) {
        mContext = context;
        mMaxLength = maxLength;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is removed. For example, with a max of 10
        // and 8 chars present, replacing 2 gives 10 - (8 - 2) = 4, so a 6-char paste is cut to its
        // first 4 and the toast shows.
        int keep = mMaxLength - (dest.length() - (dend - dstart));

        if (keep < (end - start) && mContext != null) {
            ToastUtils.display(mContext, mContext.getString(R.string.ele_note_input_limit, mMaxLength));
        }

        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
