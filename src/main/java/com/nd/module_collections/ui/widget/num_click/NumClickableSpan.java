/*
 * Click span that opens the number menu through IMsgNumClick and lets that handler style the span
 * text. A non-null tag on the clicked view suppresses one click: the tag is cleared and doNumClick
 * is skipped, so the next click goes through.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 自定义数字监听处理类
 * 
 */
public class NumClickableSpan extends ClickableSpan {
    private String TAG = "NumClickableSpan";
    private IMsgNumClick iMsgNumClick;

    public NumClickableSpan(IMsgNumClick iMsgNumClick) {
        this.iMsgNumClick = iMsgNumClick;
    }

    @Override
    public void onClick(final View view) {
        if (view.getTag() != null) {
            view.setTag(null);
        } else {
            iMsgNumClick.doNumClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Applies the default link styling first, and the handler's colour and underline settings
        // then override it.
        super.updateDrawState(ds);
        iMsgNumClick.setTextStyle(ds);
    }
}
