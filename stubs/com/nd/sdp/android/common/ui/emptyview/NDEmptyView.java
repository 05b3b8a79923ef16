// Stands in for the common UI library's empty-state view (com.nd.sdp.android.common.ui.emptyview.NDEmptyView,
// absent from the sources): a centred text shown in place of a list that has no items.
package com.nd.sdp.android.common.ui.emptyview;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NDEmptyView extends FrameLayout {

    private final TextView mPrimaryText;

    public NDEmptyView(Context context) {
        this(context, null);
    }

    public NDEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPrimaryText = new TextView(context);
        addView(mPrimaryText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    public void setEmptyPrimaryText(@StringRes int resId) {
        mPrimaryText.setText(resId);
    }

    public void setEmptyPrimaryText(CharSequence text) {
        mPrimaryText.setText(text);
    }

    public CharSequence getEmptyPrimaryText() {
        return mPrimaryText.getText();
    }

    /** Shows the empty text. */
    public void showEmpty() {
        setVisibility(View.VISIBLE);
    }

    /** What a tap on the empty view does (e.g. go and find something to fill it). */
    public void setButtonClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    /** Loading: the empty text is hidden until the result is known. */
    public void showProgress() {
        setVisibility(View.GONE);
    }

    /** Hides the empty text: the list has items. */
    public void showContent() {
        setVisibility(View.GONE);
    }
}
