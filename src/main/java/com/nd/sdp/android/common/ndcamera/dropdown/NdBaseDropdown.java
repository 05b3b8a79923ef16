/*
 * Wraps a PopupWindow as a dropdown set up through chained setters that return the subclass type.
 * apply creates the window on first use, runs initAttributes once, and inflates the layout from
 * the stored context whenever no content view exists. It then pushes size, focus and background
 * and calls initViews every time. showAtAnchorView applies lazily and turns the vertical choice
 * into a y offset.
 */
package com.nd.sdp.android.common.ndcamera.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 基于 PopupWindow 的下拉框：链式设置后 apply，再在锚点 View 旁显示
 */
public abstract class NdBaseDropdown<T extends NdBaseDropdown> {

    /** 纵向位置：锚点上方、居中、下方 */
    public static final int VERTICAL_ABOVE = 1;
    public static final int VERTICAL_CENTER = 0;
    public static final int VERTICAL_BELOW = 2;

    private PopupWindow mPopupWindow;
    private Context mContext;
    private View mContentView;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutsideEnable;
    private boolean mNeedReMeasureWH;

    protected abstract void initAttributes();

    protected abstract void initViews(View view, T popup);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        mContext = context;
        return self();
    }

    public T setContentView(int layoutId) {
        mLayoutId = layoutId;
        // Clearing the view makes the next apply inflate the new layout; until then findViewById
        // returns null.
        mContentView = null;
        return self();
    }

    public T setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return self();
    }

    public T setWidth(int width) {
        mWidth = width;
        return self();
    }

    public T setNeedReMeasureWH(boolean needReMeasureWH) {
        mNeedReMeasureWH = needReMeasureWH;
        return self();
    }

    /**
     * 按当前设置创建或更新 PopupWindow
     */
    public T apply() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            // Runs before the inflate check below, so a setContentView or setWidth made here
            // already takes effect in this first apply.
            initAttributes();
        }
        if (mContentView == null) {
            // Needs setContext to have been called first. The layout is inflated without a parent,
            // so the root's layout_* attributes are not applied.
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            mPopupWindow.setContentView(mContentView);
        }
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews(mContentView, self());
        return self();
    }

    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 在锚点旁显示，vertGravity 为 VERTICAL_ABOVE/CENTER/BELOW，x、y 为额外偏移
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (mPopupWindow == null) {
            apply();
        }
        if (mNeedReMeasureWH) {
            // Measuring with UNSPECIFIED gives the content's natural height. Without it,
            // getMeasuredHeight comes from the last layout pass, which is 0 if the content was
            // never measured.
            mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        int yOff = y;
        // showAsDropDown puts the popup's top at the anchor's bottom. With anchor height 100,
        // content 300 and y 0: ABOVE gives -400, so the popup ends at the anchor's top. CENTER
        // gives -200, so both centers line up. BELOW and any other value keep y.
        if (vertGravity == VERTICAL_ABOVE) {
            yOff = y - anchor.getHeight() - mContentView.getMeasuredHeight();
        } else if (vertGravity == VERTICAL_CENTER) {
            yOff = y - (anchor.getHeight() + mContentView.getMeasuredHeight()) / 2;
        }
        mPopupWindow.showAsDropDown(anchor, x, yOff);
    }
}
