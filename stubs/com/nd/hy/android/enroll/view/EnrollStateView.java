// Stand-in for the enroll module's state view (absent from the sources): over its content it shows loading or a
// failure to tap for a retry; the content shows when loaded.
package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class EnrollStateView extends FrameLayout {

    private final ProgressBar mLoading;
    private final TextView mLoadFail;

    public EnrollStateView(Context context) {
        this(context, null);
    }

    public EnrollStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoadFail = new TextView(context);
        mLoadFail.setGravity(Gravity.CENTER);
        mLoadFail.setVisibility(GONE);
        addView(mLoadFail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The failure offers a tap to load again. */
    public void setLodingFailClickString() {
        mLoadFail.setText(R.string.e_enroll_load_fail_text);
    }

    public void setmLoadFailViewOnClick(View.OnClickListener listener) {
        mLoadFail.setOnClickListener(listener);
    }

    public void showLoading() {
        show(mLoading);
    }

    public void showLoadFail() {
        show(mLoadFail);
    }

    public void showContent() {
        show(null);
    }

    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == mLoading || child == mLoadFail;
            child.setVisibility(state == null ? (isState ? GONE : VISIBLE) : (child == state ? VISIBLE : GONE));
        }
    }
}
