/*
 * Builds a reusable header bar by inflating a back button, a title and an optional right-hand text
 * action into itself, then exposes setters that pass values on to those child views. Every
 * constructor runs init, so the three child fields are set before any setter can be called. The
 * right-hand text keeps whatever visibility the layout gives it until its text or click listener
 * is first set, which makes it visible.
 */
package com.nd.sdp.android.download.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class DownloadCommonHeaderView extends FrameLayout {

    private ImageButton mIbBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    public DownloadCommonHeaderView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DownloadCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadCommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root with attachToRoot true puts the inflated views directly under
        // this frame, so the returned view is this layout itself and the lookups below search
        // inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.ele_down_common_header, this, true);

        mIbBack = view.findViewById(R.id.ele_course_commcon_back);
        mTvTitle = view.findViewById(R.id.ele_course_commcon_title);
        mTvRight = view.findViewById(R.id.ele_course_commcon_right);
    }

    public void setBackOnClickListener(OnClickListener onClickListener) {
        mIbBack.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitle(int titleRes) {
        mTvTitle.setText(titleRes);
    }

    public void setRightText(String rightTitle) {
        checkRightVisible();
        mTvRight.setText(rightTitle);
    }

    public void setRightText(int rightTitleRes) {
        checkRightVisible();
        mTvRight.setText(rightTitleRes);
    }

    public void setRightOnClickListener(OnClickListener onClickListener) {
        checkRightVisible();
        mTvRight.setOnClickListener(onClickListener);
    }

    /**
     * Only enables or disables the right-hand text; unlike the other right-hand setters, it does
     * not make the text visible.
     */
    public void setRightState(boolean enable) {
        mTvRight.setEnabled(enable);
    }

    private void checkRightVisible() {
        if (mTvRight.getVisibility() != View.VISIBLE) {
            mTvRight.setVisibility(View.VISIBLE);
        }
    }

}
