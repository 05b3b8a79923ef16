/*
 * Supplies the base detail screen's content as a TextView holding the favorite's text. The text
 * passes through CommonUtils.changeToSpan with the view's text size and the link color, and the
 * class reports the text detail type.
 */
package com.nd.module_collections.ui.activity;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;

/**
 * A text favorite: the whole text, its links and numbers tappable.
 */
public class CollectionsTextDetailActivity extends CollectionsBaseDetailActivity {

    @Override
    protected View createContentView(FrameLayout parent) {
        TextView text = new TextView(this);
        // A missing content object and a null text both end up as an empty string.
        String content = mFavorite.content == null ? "" : mFavorite.content.text;
        text.setText(CommonUtils.changeToSpan(this, content == null ? "" : content, (int) text.getTextSize(),
                getResources().getColor(R.color.collections_link_num_color)));
        // Without LinkMovementMethod the spans from changeToSpan would not react to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        return text;
    }

    @Override
    protected int getDetailType() {
        return CollectionsDetailDialog.TYPE_TEXT;
    }
}
