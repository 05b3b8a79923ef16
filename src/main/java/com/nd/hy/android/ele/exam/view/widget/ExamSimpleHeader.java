package com.nd.hy.android.ele.exam.view.widget;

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
 * Header bar with left, center and right text views, inflated from a layout that subclasses can
 * replace through getLayoutId.
 */
public class ExamSimpleHeader extends RelativeLayout {

    /** 布局中的左边按钮 **/
    private TextView mTvLeft;

    /** 布局中的中间文字 **/
    private TextView mTvCenter;

    /** 布局中的右边按钮 **/
    private TextView mTvRight;

    /**
     * Instantiates a new Hy header view.
     * @param context the context
     */
    public ExamSimpleHeader(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Hy header view.
     * @param context the context
     * @param attrs the attrs
     */
    public ExamSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Hy header view.
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public ExamSimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs from the constructor, so an overriding getLayoutId or afterCreate runs before any
        // subclass fields are initialised.
        initialize(context);
    }

    private void initialize(Context context) {
        initView(context);
        afterCreate(context);
    }

    private void initView(Context context) {
        // The layout must contain tv_header_left, tv_header_center and tv_header_right, or the
        // lookups below return null and later calls fail.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
    }

    /**
     * Gets layout id.
     * @return the layout id
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_simple_header;
    }

    /**
     * After create.
     * <p>
     *     在初始化布局后执行,可以根据需求重写该方法
     *     <br>
     *     可以对左右按钮位置图片大小以及标题位置字体大小进行调整
     * </p>
     * @param context the context
     */
    protected void afterCreate(Context context) {

    }

    /**
     * Gets left view.
     * @return the left view
     */
    public TextView getLeftView() {
        return mTvLeft;
    }

    /**
     * Gets center view.
     * @return the center view
     */
    public TextView getCenterView() {
        return mTvCenter;
    }

    /**
     * Gets right view.
     * @return the right view
     */
    public TextView getRightView() {
        return mTvRight;
    }

    /**
     * Sets center text.
     * @param text the text
     */
    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    /**
     * Sets center text.
     * @param resId the res id
     */
    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    /**
     * Bind left view.
     * @param res the res
     * @param text the text
     * @param listener the listener
     */
    public void bindLeftView(int res, String text, View.OnClickListener listener) {
        // The view is shown if it has either an icon or text; with res 0 and empty text it becomes
        // INVISIBLE, keeping its space so the title stays in place.
        boolean isVis = res != 0 || !TextUtils.isEmpty(text);
        mTvLeft.setText(text);
        // Relative drawables from API 17 put the icon at the start edge, which flips for
        // right-to-left layouts; older versions always place it on the left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mTvLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);
        } else {
            mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
        mTvLeft.setVisibility(isVis ? View.VISIBLE : View.INVISIBLE);
        mTvLeft.setOnClickListener(listener);
    }

    /**
     * Bind right view.
     * @param res the res
     * @param text the text
     * @param listener the listener
     */
    public void bindRightView(int res, String text, View.OnClickListener listener) {
        boolean isVis = res != 0 || !TextUtils.isEmpty(text);
        mTvRight.setText(text);
        // Unlike the left view, the icon always sits on the physical right, even in right-to-left
        // layouts.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        mTvRight.setVisibility(isVis ? View.VISIBLE : View.INVISIBLE);
        mTvRight.setOnClickListener(listener);
    }

    /**
     * Bind back action.
     * @param activity the activity
     */
    public void bindBackAction(final Activity activity) {
        // Replaces any listener set by bindLeftView; it leaves visibility and icon unchanged.
        mTvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null activity makes the click do nothing instead of throwing.
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

}
