/*
 * Shows a white selector row with a name label. The label either displays a chosen class name in
 * the selected state or falls back to the notice string resource in the unselected state. All
 * three constructors inflate the same layout into this FrameLayout through init.
 */
package com.nd.hy.android.sdp.qa.view.widget.academicSelectors;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class AcademicClassSelector extends FrameLayout {

    private TextView mTvName;

    public AcademicClassSelector(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AcademicClassSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AcademicClassSelector(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.ele_qa_widget_academic_selector_class, this);
        // This stays null if the inflated layout has no tv_name, which is why both setters check
        // it before use.
        mTvName = (TextView) findViewById(R.id.tv_name);

        setBackgroundColor(Color.WHITE);
    }

    public void setTargetName(String name) {
        if (mTvName != null) {
            mTvName.setText(name);
            // The selected state marks the label as holding a real name; resetTargetNameToNotice
            // clears it again along with the text.
            mTvName.setSelected(true);
        }
    }

    public void resetTargetNameToNotice() {
        if (mTvName != null) {
            mTvName.setText(getResources().getString(R.string.ele_qa_academic_notice_select_class));
            mTvName.setSelected(false);
        }
    }
}
