/*
 * Shows a loading panel with a progress spinner and a hint, and turns it into a tap-to-retry
 * failure panel on request. Construction inflates a fixed layout into this view, keeps its main
 * container, spinner, hint and inner container, and copies the inner container's layout params.
 * startLoading shows the spinner and drops any click listener. showLoadFaild hides the spinner,
 * sets the failure text and makes the main container call the given callback on tap.
 */
package com.nd.hy.android.lesson.core.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class LoadingView extends RelativeLayout {

    private RelativeLayout mMainContainer;
    private ProgressBar mPbCircle;
    private TextView mTvHint;
    private LinearLayout mLlContainer;
    private LayoutParams mLayoutParams;

    public LoadingView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.e_lesson_include_loading_view, this, true);
        mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        // Copy of the container's params that holds only width and height; setLayoutGravity and
        // setLayoutMargin both edit it.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.ele_lesson_color_primary));
        afterCreate(ctx);
    }

    protected void afterCreate(Context context) {

    }

    public void setLayoutGravity(int gravity){
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * Changes only the copy, which reaches the container when setLayoutGravity installs it, so
     * call this first.
     */
    public void setLayoutMargin(int left, int top, int right, int bottom){
        mLayoutParams.setMargins(left,top,right,bottom);
    }

    public ProgressBar getPbCircle(){
        return mPbCircle;
    }

    public void finishLoading() {
        mPbCircle.setVisibility(GONE);
    }

    public void startLoading() {
        mPbCircle.setVisibility(VISIBLE);
        // Clears a retry listener left by showLoadFaild, so taps during a new load do nothing.
        mMainContainer.setOnClickListener(null);
    }

    public void setTvHint(String hint) {
        mTvHint.setText(hint);
    }

    public void setTvHint(int resource){
        mTvHint.setText(resource);
    }

    public TextView getTvHint(){
        return mTvHint;
    }

    public void showLoadFaild(String failHint, OnClickListener loadCallback) {
        finishLoading();
        mTvHint.setText(failHint);
        mMainContainer.setOnClickListener(loadCallback);
    }
}
