// Stand-in for the enroll module's page header (absent from the sources): a back button and a title.
package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A back button showing "<" and a title filling the rest of the row; callers set the title and the
 * back tap.
 */
public class EnrollHeaderView extends LinearLayout {

    private final Button mBack;
    private final TextView mTitle;

    public EnrollHeaderView(Context context) {
        this(context, null);
    }

    public EnrollHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBack = new Button(context);
        mBack.setText("<");
        addView(mBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setBackOnClickListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }
}
