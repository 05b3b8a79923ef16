/*
 * Span placed over a number in message text that hands clicks and styling to an IMsgNumClick. A
 * non-null view tag swallows one click and is cleared, so the next click opens the menu.
 */
package com.nd.module_im.im.widget.msg_num_click;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 数字型点击标记，继承自ClickableSpan
 */
public class NumClickableSpan extends ClickableSpan {

    private IMsgNumClick iMsgNumClick;

    public NumClickableSpan(IMsgNumClick iMsgNumClick) {
        this.iMsgNumClick = iMsgNumClick;
    }

    @Override
    public void onClick(View view) {
        // The tag is cleared here, so only one click is skipped for each time a tag is set on the
        // view.
        if (view.getTag() != null) {
            view.setTag(null);
        } else {
            iMsgNumClick.doNumClick(view.getContext());
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        iMsgNumClick.setTextStyle(ds);
    }
}
