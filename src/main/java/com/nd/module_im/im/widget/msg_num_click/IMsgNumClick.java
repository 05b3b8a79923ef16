package com.nd.module_im.im.widget.msg_num_click;

import android.content.Context;

/**
 * What a tap on a number in a chat message offers (call, copy, ...).
 */
public interface IMsgNumClick {
    void doNumClick(Context context);

    /** Styles the number in the text (colour, underline). */
    void setTextStyle(android.text.TextPaint textPaint);
}
