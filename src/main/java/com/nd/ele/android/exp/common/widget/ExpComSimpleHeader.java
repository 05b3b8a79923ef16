/*
 * A header bar with a left button, centered title and right button, inflated from the layout
 * returned by the overridable getLayoutId so a subclass can swap the layout while keeping the same
 * view ids. Construction runs initView and then the afterCreate hook; the bind methods set each
 * button's text, icon, visibility and click handler.
 */
package com.nd.ele.android.exp.common.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * 普通标题栏
 */
public class ExpComSimpleHeader extends RelativeLayout {

    private TextView mTvCenter;
    private Button mBtnLeft;
    private Button mBtnRight;

    public ExpComSimpleHeader(Context context) {
        this(context, null);
    }

    public ExpComSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpComSimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Both steps run inside the constructor, so an override of getLayoutId or afterCreate runs
     * before any subclass field is initialized.
     */
    private void initialize(Context context) {
        initView(context);
        afterCreate(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);

        mBtnLeft = (Button) findViewById(R.id.btn_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mBtnRight = (Button) findViewById(R.id.btn_header_right);
    }

    @LayoutRes
    protected int getLayoutId() {
        // Any replacement layout must contain btn_header_left, tv_header_center and
        // btn_header_right, or the getters and bind methods get null views.
        return R.layout.ele_exp_com_simple_header;
    }

    /**
     * 当view构建完成之后，子类如果需要整个view的某此属性,就复写
     *
     * @param context 上下文环境
     */
    protected void afterCreate(Context context) {

    }

    public Button getLeftView() {
        return mBtnLeft;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public Button getRightView() {
        return mBtnRight;
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    /**
     * 绑定左侧view
     *
     * @param res      图标资源id
     * @param text     item的标题
     * @param listener 事件监听器
     */
    public void bindLeftView(int res, String text, View.OnClickListener listener) {
        // The button is hidden only when there is neither an icon (res 0 means none) nor text;
        // INVISIBLE rather than GONE keeps the space it takes in the layout.
        boolean isVis = !(res == 0 && TextUtils.isEmpty(text));

        mBtnLeft.setText(text);

        // On API 17 and above the icon goes on the start side, which is the right edge in
        // right-to-left layouts; older versions always use the left edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mBtnLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);
        } else {
            mBtnLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }

        mBtnLeft.setVisibility(isVis ? View.VISIBLE : View.INVISIBLE);
        mBtnLeft.setOnClickListener(listener);
    }

    /**
     * 绑定右侧viw
     *
     * @param res      图标资源id
     * @param text     item的标题
     * @param listener 事件监听器
     */
    public void bindRightView(int res, String text, View.OnClickListener listener) {
        boolean isVis = !(res == 0 && TextUtils.isEmpty(text));

        mBtnRight.setText(text);
        // The right icon always sits on the absolute right side, after the text.
        mBtnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        mBtnRight.setVisibility(isVis ? View.VISIBLE : View.INVISIBLE);
        mBtnRight.setOnClickListener(listener);
    }

    /**
     * 绑定回退事件
     *
     * @param activity 当前上下文
     */
    public void bindBackAction(final Activity activity) {
        // Replaces any listener set by bindLeftView, so call this after bindLeftView when both are
        // used.
        mBtnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }
}
