/*
 * Header bar with left, center and right text views, inflated from a layout that subclasses can
 * swap. Every constructor ends in the three-argument one, which inflates the layout, looks up the
 * three views and then calls the `afterCreate` hook. Callers fill the slots through the setters
 * and bind methods, or through the returned views.
 */
package com.nd.ele.android.barrier.main.vp.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * Common Header
 */
public class HeaderView extends RelativeLayout {

    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvCenter;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        initView(context);
        afterCreate(context);
    }

    private void initView(Context context) {
        // Runs inside the constructor, so an overriding `getLayoutId` or `afterCreate` executes
        // before a subclass's own field initializers. The layout must contain the three ids, or
        // the matching fields stay null.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
    }

    @LayoutRes
    protected int getLayoutId(){
        return R.layout.ele_bar_main_header_view;
    }

    protected void afterCreate(Context context) {

    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public TextView getRightView() {
        return mTvRight;
    }

    public void setCenterText(CharSequence title){
        mTvCenter.setText(title);
    }

    public void setCenterText(int titleResId){
        mTvCenter.setText(titleResId);
    }

    public void bindLeftView(int res, String text,
                             OnClickListener listener) {
        // A slot counts as shown when it has an icon or non-empty text; `INVISIBLE` rather than
        // `GONE` keeps its space in the layout.
        boolean isVis = (res != 0 || !TextUtils.isEmpty(text));
        mTvLeft.setText(text);
        // From API 17 the icon goes on the start side, which is the right side in right-to-left
        // layouts; older versions always place it on the left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mTvLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);
        } else {
            mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
        mTvLeft.setVisibility(isVis ? VISIBLE : View.INVISIBLE);
        mTvLeft.setOnClickListener(listener);
    }

    public void bindRightView(int res, String text,
                              OnClickListener listener) {
        boolean isVis = (res != 0 || !TextUtils.isEmpty(text));
        mTvRight.setText(text);
        // The right icon uses the absolute right side on every API level.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        mTvRight.setVisibility(isVis ? VISIBLE : View.INVISIBLE);
        mTvRight.setOnClickListener(listener);
    }

    /**
     * 绑定返回按钮事件
     */
    public void bindBackAction(final Activity activity) {
        // Replaces any listener set by `bindLeftView`, so call this after that method when both
        // are used; a null activity makes the click do nothing.
        mTvLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }
}
