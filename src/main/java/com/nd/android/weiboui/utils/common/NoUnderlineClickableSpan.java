/*
 * A clickable span that draws its text in a fixed resource colour with no underline; the
 * constructor argument is ignored and clicking does nothing unless a subclass overrides onClick.
 */
package com.nd.android.weiboui.utils.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;

public class NoUnderlineClickableSpan extends ClickableSpan {

    public NoUnderlineClickableSpan(String text) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is looked up from the application context each time the span is drawn.
        ds.setColor(AppFactory.instance().getApplicationContext().getResources()
                .getColor(R.color.weibo_no_line_click));
        ds.setUnderlineText(false);    //去掉下划线
    }

    @Override
    public void onClick(View widget) {
    }
}
