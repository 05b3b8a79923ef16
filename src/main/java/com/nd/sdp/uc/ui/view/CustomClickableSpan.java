package com.nd.sdp.uc.ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span that passes the click to a listener and keeps the text without underline.
 */
public class CustomClickableSpan extends ClickableSpan {

    private final View.OnClickListener mListener;

    public CustomClickableSpan(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
