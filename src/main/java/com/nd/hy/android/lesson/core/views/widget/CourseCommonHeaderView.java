/*
 * Builds a three-part header bar by inflating a fixed layout into this FrameLayout and caching its
 * back button, title and right-hand text views. Every constructor funnels into init, so the cached
 * views exist before any getter or setter runs. Callers either take the raw views from the getters
 * or use the setters. Setting text or a click listener on the right view also forces it visible,
 * while enabling or disabling it leaves visibility alone.
 */
package com.nd.hy.android.lesson.core.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class CourseCommonHeaderView extends FrameLayout {

    private ImageButton mIbBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    public CourseCommonHeaderView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CourseCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseCommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot set to true adds the layout's views as children of this
        // view. The findViewById lookups below rely on that, and each returns null if its id is
        // absent from the layout.
        LayoutInflater.from(context).inflate(R.layout.e_lesson_common_header, this, true);

        mIbBack = (ImageButton) findViewById(R.id.ele_course_commcon_back);
        mTvTitle = (TextView) findViewById(R.id.ele_course_commcon_title);
        mTvRight = (TextView) findViewById(R.id.ele_course_commcon_right);
    }

    public ImageButton getLeftView() {
        return mIbBack;
    }

    public TextView getCenterView() {
        return mTvTitle;
    }

    public TextView getRightView() {
        return mTvRight;
    }

    /**
     * Replaces the icon and the click listener together; setBackOnClickListener changes only the
     * listener.
     */
    public void bindLeftView(int res, View.OnClickListener listener) {
        mIbBack.setImageResource(res);
        mIbBack.setOnClickListener(listener);
    }

    public void setBackOnClickListener(View.OnClickListener onClickListener) {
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

    public void setRightOnClickListener(View.OnClickListener onClickListener) {
        checkRightVisible();
        mTvRight.setOnClickListener(onClickListener);
    }

    /**
     * Only toggles the enabled state. Unlike the other right-view setters it does not reveal the
     * view, so a hidden right view stays hidden.
     */
    public void setRightState(boolean enable) {
        mTvRight.setEnabled(enable);
    }

    /**
     * Shared by the right-view text and listener setters so that using them shows the view. The
     * check skips the call when the view is already VISIBLE.
     */
    private void checkRightVisible() {
        if (mTvRight.getVisibility() != VISIBLE) {
            mTvRight.setVisibility(VISIBLE);
        }
    }

}
