// Stand-in for the my-study module's title bar widget (widget.SimpleHeader, absent from the sources): a back button
// on the left and the page's title in the middle.
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class SimpleHeader extends LinearLayout {

    private final Button mLeftView;
    private final TextView mCenterView;

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftView = new Button(context);
        mLeftView.setText(R.string.ele_mystudy_back);
        mCenterView = new TextView(context);
        mCenterView.setTextSize(18);
        mCenterView.setGravity(Gravity.CENTER);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mCenterView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** The back button: its text (the default word when null) and what a tap does. */
    public void bindLeftView(String text, View.OnClickListener listener) {
        if (text != null) {
            mLeftView.setText(text);
        }
        mLeftView.setOnClickListener(listener);
    }

    public void setCenterText(String text) {
        mCenterView.setText(text);
    }
}
