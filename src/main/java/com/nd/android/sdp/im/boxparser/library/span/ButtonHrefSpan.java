package com.nd.android.sdp.im.boxparser.library.span;

import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;

/** The link of a button in a box's text: a tap hands its data-href to the box's OnSpanClick. */
public class ButtonHrefSpan extends ClickableSpan {
    private final String mHref;

    public ButtonHrefSpan(String href) {
        mHref = href;
    }

    public String getHref() {
        return mHref;
    }

    @Override
    public void onClick(View widget) {
        OnSpanClick onSpanClick = Config.getConfig(widget).getOnSpanClick();
        if (onSpanClick != null) {
            onSpanClick.onClick(mHref);
        }
    }
}
