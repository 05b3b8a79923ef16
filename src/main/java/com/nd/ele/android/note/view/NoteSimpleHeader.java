/*
 * Header bar that inflates a shared layout into itself and exposes five text slots: left, left
 * inside, center, right and right inside. The bind methods set a slot's label, trailing drawable,
 * visibility and click handler in one call. The getters hand out the TextViews themselves for
 * anything else, such as setting the center title.
 */
package com.nd.ele.android.note.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.util.AccessibilityUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 统一 简化头部
 */
public class NoteSimpleHeader extends RelativeLayout {

    private TextView mTvLeft;

    private TextView mTvLeftInside;

    private TextView mTvCenter;

    private TextView mTvRight;

    private TextView mTvRightInside;

    public NoteSimpleHeader(Context context) {
        // Every constructor ends in the three-argument one, which inflates the layout and finds
        // the views.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NoteSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteSimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        // attachToRoot is true, so the inflated children become children of this RelativeLayout
        // and the findViewById calls below find them.
        LayoutInflater.from(ctx).inflate(R.layout.include_ele_note_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        // Of the five slots, only the left view is passed to AccessibilityUtils, with the Button
        // class name.
        AccessibilityUtils.changeAccessibilityType(mTvLeft, Button.class.getName());
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
        mTvRightInside = (TextView) findViewById(R.id.tv_header_right_inside);
        mTvLeftInside = (TextView) findViewById(R.id.tv_header_left_inside);
    }

    /**
     * 返回按钮
     */
    public void bindLeftView(int drawableRightId, String btnStr, OnClickListener callback) {
        // Sets only the click handler; the left view's icon and text come from the layout.
        mTvLeft.setOnClickListener(callback);
    }

    /**
     * 返回事件
     */
    public void setOnLeftClickListener(@NonNull OnClickListener callback) {
        mTvLeft.setOnClickListener(callback);
    }

    /**
     * 右边按钮
     */
    public void bindRightView(int drawableRight, String btnStr, OnClickListener callback) {
        // A slot is hidden when it has neither a drawable (id 0) nor text; for example,
        // bindRightView(0, "", l) makes it INVISIBLE. INVISIBLE rather than GONE means the slot
        // still takes its space in the layout.
        boolean isVis = true;
        if (drawableRight == 0 && TextUtils.isEmpty(btnStr)) {
            isVis = false;
        }
        mTvRight.setText(btnStr);
        // The drawable sits to the right of the text, and passing 0 removes any earlier one.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRight, 0);
        mTvRight.setVisibility(!isVis ? INVISIBLE : VISIBLE);
        mTvRight.setOnClickListener(callback);
    }

    /**
     * 左边内侧按钮
     */
    public void bindLeftInsideView(int drawableRight, String btnStr, OnClickListener callback) {
        // Same visibility and drawable rules as the right slot.
        boolean isVis = true;
        if (drawableRight == 0 && TextUtils.isEmpty(btnStr)) {
            isVis = false;
        }
        mTvLeftInside.setText(btnStr);
        mTvLeftInside.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRight, 0);
        mTvLeftInside.setVisibility(!isVis ? INVISIBLE : VISIBLE);
        mTvLeftInside.setOnClickListener(callback);
    }

    /**
     * 右边内侧按钮
     */
    public void bindRightInsideView(int drawableRight, String btnStr, OnClickListener callback) {
        // Same visibility and drawable rules as the right slot.
        boolean isVis = true;
        if (drawableRight == 0 && TextUtils.isEmpty(btnStr)) {
            isVis = false;
        }
        mTvRightInside.setText(btnStr);
        mTvRightInside.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRight, 0);
        mTvRightInside.setVisibility(!isVis ? INVISIBLE : VISIBLE);
        mTvRightInside.setOnClickListener(callback);
    }

    /**
     * These getters return the live views, so changes callers make show at once.
     */
    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getLeftInsideView() {
        return mTvLeftInside;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public TextView getRightView() {
        return mTvRight;
    }

    public TextView getRightInsideView() {
        return mTvRightInside;
    }
}
