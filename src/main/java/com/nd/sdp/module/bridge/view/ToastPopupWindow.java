/*
 * Shows text as a toast-like popup: white text on a rounded background in a TextView that serves
 * as the whole content view, with auto-dismiss on so each show closes after the base class's
 * countdown. Before each show the checkGravity hook picks the background from the final gravity.
 */
package com.nd.sdp.module.bridge.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * 实现 Toast 样式
 */
public class ToastPopupWindow extends ExpandPopupWindow {

    /**
     * 标题文本框
     */
    private TextView mMessageView;

    public ToastPopupWindow(Context context) {
        super(context);

        /**
         * 自动消失
         */
        setAutoDismiss(true);

        /**
         * 背景色透明
         */
        setBackgroundDrawable(null);

        Resources resources = context.getResources();
        mMessageView = new TextView(context);
        // The pixel size is passed to setTextSize with an explicit pixel unit, so it is applied as is.
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources
                .getDimensionPixelSize(R.dimen.module_bridge_toast_style_dialog_text_size));
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setBackgroundResource(R.drawable.module_bridge_shape_round_toast_background);

        int paddingHorizontal = resources
                .getDimensionPixelSize(R.dimen.module_bridge_toast_style_dialog_padding_horizontal);
        int paddingVertical = resources
                .getDimensionPixelSize(R.dimen.module_bridge_toast_style_dialog_padding_vertical);

        // The padding is set on the TextView itself, so the background drawable frames the text
        // with this inner space.
        setPadding4Title(paddingHorizontal, paddingVertical, paddingHorizontal,
                paddingVertical);
        this.setContentView(mMessageView);

    }

    /**
     * 仅作用于标题，不设置第三方传入样式
     *
     * @param left   左内边距
     * @param top    上内边距
     * @param right  右内边距
     * @param bottom 下内边距
     */
    public void setPadding4Title(int left, int top, int right, int bottom) {
        mMessageView.setPadding(left, top, right, bottom);
    }



    /**
     * 设置标题文本
     *
     * @param title 标题文本
     */
    public void setTitle(String title) {
        mMessageView.setText(title);
    }

    /**
     * 设置背景
     *
     * @param drawableResource 背景图片资源
     */
    public void setBackground(int drawableResource) {
        mMessageView.setBackgroundResource(drawableResource);
    }

    /**
     * 设置文字大小
     *
     * @param textSize 大小
     */
    public void setTextSize(int textSize) {
        // This overload uses TextView's default scaled-pixel unit, unlike the pixel unit used in
        // the constructor, so the same number gives a different size.
        mMessageView.setTextSize(textSize);
    }

    @Override
    protected void checkGravity(int gravity) {
        super.checkGravity(gravity);

        // Runs from showAtScreen before every show, so a background set through setBackground is
        // replaced here: BOTTOM | END gets the tip drawable, any other gravity the rounded
        // background.
        if (gravity == (Gravity.BOTTOM | Gravity.END)) {
            mMessageView.setBackgroundResource(R.drawable.module_bridge_tip);
        } else {
            mMessageView.setBackgroundResource(R.drawable.module_bridge_shape_round_toast_background);
        }
    }
}
