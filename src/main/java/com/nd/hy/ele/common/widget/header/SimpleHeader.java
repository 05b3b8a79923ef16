/*
 * Inflates a header bar with left, center and right text views and lets callers bind each one.
 * Every constructor leads to the three-argument one, which inflates the header layout into this
 * view and caches the three views. Each bind method sets the text, a side drawable, the visibility
 * and the click listener together. The getters hand out the cached views for any other change.
 */
package com.nd.hy.ele.common.widget.header;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 通用样式Header
 * <pre>
 *     Header
 *     -------
 *     |     | 左文按钮  中心标题  右文按钮
 *     -------
 * </pre>
 */
public class SimpleHeader extends RelativeLayout {

    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;

    public SimpleHeader(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    /**
     * With attachToRoot true, the layout's views are added under this RelativeLayout, so the
     * findViewById calls below can find them. The layout must contain all three ids.
     */
    private void initView(Context ctx) {
        LayoutInflater.from(ctx)
                .inflate(R.layout.elecw_widget_simple_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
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

    /**
     * With no drawable and no text, the left view becomes INVISIBLE, so it keeps its space, and
     * its click listener is cleared.
     */
    public void cleanLeftView() {
        bindLeftView(0, null, null);
    }

    public void bindLeftView(int res, String text, OnClickListener onClickListener) {
        // The view is shown when it has a drawable or non-empty text. For example, res 0 with
        // empty text gives false and hides it, while a non-zero res with null text still shows the
        // icon alone.
        boolean isVis = !(res == 0 && TextUtils.isEmpty(text));
        mTvLeft.setText(text);
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        mTvLeft.setVisibility(isVis ? View.VISIBLE : View.INVISIBLE);
        mTvLeft.setOnClickListener(onClickListener);
    }

    /**
     * Binds the back icon with no text. A click finishes the host only when the view's context is
     * itself an Activity and does nothing otherwise.
     */
    public void bindDefaultLeftView() {
        bindLeftView(R.drawable.general_top_icon_back_android, null, new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void bindRightView(int res, String text, OnClickListener onClickListener) {
        boolean isVis = !(res == 0 && TextUtils.isEmpty(text));
        mTvRight.setText(text);
        // The drawable goes on the right side here, whereas bindLeftView puts it on the left.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        mTvRight.setVisibility(isVis ? View.VISIBLE : View.INVISIBLE);
        mTvRight.setOnClickListener(onClickListener);
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    /**
     * textId must be a string resource id, because this overload resolves the resource rather than
     * showing the number.
     */
    public void setCenterText(int textId) {
        mTvCenter.setText(textId);
    }
}
