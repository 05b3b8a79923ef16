/*
 * Stand-in for the e-learning common UI library's (ele common ui) condition view: a labelled item of
 * the sort/filter bar that can be checked; the bar (NDSortFilterGroup) listens to its clicks.
 */
package com.nd.sdp.android.ele.common.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class AbsConditionView extends FrameLayout {
    /** Told when the user taps the view. */
    public interface OnConditionClickListener {
        void onConditionClick(AbsConditionView view);
    }

    protected final TextView mTextView;
    private boolean mChecked;
    private OnConditionClickListener mClickListener;

    public AbsConditionView(Context context) {
        this(context, null);
    }

    public AbsConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        mTextView.setPadding(pad, pad, pad, pad);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView();
                if (mClickListener != null) {
                    mClickListener.onConditionClick(AbsConditionView.this);
                }
            }
        });
        refreshText();
    }

    public void setOnConditionClickListener(OnConditionClickListener listener) {
        mClickListener = listener;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        refreshText();
    }

    /** Checked items show in blue, others in dark grey. */
    protected void refreshText() {
        mTextView.setTextColor(mChecked ? Color.rgb(0x2D, 0x8C, 0xF0) : Color.rgb(0x33, 0x33, 0x33));
    }

    /** Called on a tap before the bar is told. */
    protected void onClickView() {
    }
}
