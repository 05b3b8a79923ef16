/*
 * Shows an empty-state panel. Each constructor ends in the three-argument one, which inflates a
 * fixed layout into this view, keeps its logo, two hint texts and inner container, paints the
 * background and calls the afterCreate hook. Callers then fill the image and texts, while
 * setLayoutGravity and setLayoutMargin edit one shared copy of the container's layout params.
 */
package com.nd.hy.android.lesson.core.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class EmptyView extends RelativeLayout {

    private ImageView mIvLogo;
    private TextView mTvHint;
    private TextView mTvHint2;
    private LinearLayout mLlContainer;
    private RelativeLayout.LayoutParams mLayoutParams;

    public EmptyView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.e_lesson_include_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // getLayoutParams() is typed as ViewGroup.LayoutParams, so this copy keeps only width and
        // height; margins and rules from the layout file are not in it.
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.ele_lesson_color_primary));
        afterCreate(ctx);
    }

    protected void afterCreate(Context context) {

    }

    /**
     * gravity is a RelativeLayout rule verb such as CENTER_IN_PARENT; addRule sets it to true and
     * keeps earlier rules, and the copy then replaces the container's params.
     */
    public void setLayoutGravity(int gravity){
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * Only edits the shared copy, so calling it before setLayoutGravity lets the margins take
     * effect when that method installs the copy.
     */
    public void setLayoutMargin(int left, int top, int right, int bottom){
        mLayoutParams.setMargins(left,top,right,bottom);
    }

    public void setDefaultImage(int imageResource){
        mIvLogo.setImageResource(imageResource);
    }

    public void setTvHintText(String hint) {
        mTvHint.setText(hint);
    }

    public void setTvHintText(int resource){
        mTvHint.setText(resource);
    }

    public TextView getTvHint(){
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }

    public void setTvHint2Text(String hint) {
        mTvHint2.setText(hint);
    }

    public void setTvHint2Text(int resource){
        mTvHint2.setText(resource);
    }
}
