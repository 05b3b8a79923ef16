package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

/**
 * How a burn-after-reading text item shows on the sent or received side (burn icon, count-down, text style).
 */
public interface ITextBurnStrategy {
    void setOverrideViewStyle(Context context, TextView textView);

    LayoutParams getBurnIconParams(Context context, int id);

    LayoutParams getCountDownViewParams(Context context, int id);
}
