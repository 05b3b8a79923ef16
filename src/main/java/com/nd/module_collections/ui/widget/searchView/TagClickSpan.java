/*
 * A clickable text span that forwards each click to one optional callback and draws its text in
 * the color14 resource without an underline.
 */
package com.nd.module_collections.ui.widget.searchView;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.app.factory.zjyx.R;

/**
 * Tag标签spanable
 */

public class TagClickSpan extends ClickableSpan {

    private Context context;
    private String TAG = TagClickSpan.class.getSimpleName();
    private TagSpanClickListener tagSpanClickListener;
    public TagClickSpan(Context context,TagSpanClickListener tagSpanClickListener) {
        this.context = context;
        this.tagSpanClickListener = tagSpanClickListener;
    }

    @Override
    public void onClick(View widget) {
        // With a null callback the click does nothing.
        if(null != tagSpanClickListener){
            tagSpanClickListener.onTagSpanClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link color and underline first, so the two calls after it
        // override both.
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.color14));
        ds.setUnderlineText(false);
    }

    public interface TagSpanClickListener{
        void onTagSpanClick();
    }
}
