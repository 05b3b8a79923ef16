/*
 * Shows a progress indicator with an optional message in a dialog configured by the nested
 * Builder. build() creates the dialog with the chosen style and sets its layout. It then applies
 * the message, indicator drawable, text color, cancel behaviour and window size. The show
 * overloads can swap in a new message just before showing. setMessage and setProgressBar look up
 * views in that layout, so the content view must be set before they are called, which build()
 * does.
 */
package com.nd.sdp.social3.activitypro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class ProgressDialog extends Dialog  {

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The body is empty, so nothing is done when the window gains or loses focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * An empty or null text keeps whatever message the dialog already shows.
     */
    public void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            setMessage(text);
        }
        show();
    }

    /**
     * Only positive ids replace the message; 0 or a negative id shows the current one unchanged.
     */
    public void show(int id) {
        if (id > 0) {
            setMessage(id);
        }
        show();
    }

    /**
     * A 0 id is ignored, so the view keeps its earlier text and visibility.
     */
    public void setMessage(int messageResId) {
        if (messageResId != 0) {
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setVisibility(View.VISIBLE);
            txt.setText(messageResId);
            txt.invalidate();
        }
    }

    public void setMessage(String string) {
        if (!TextUtils.isEmpty(string)) {
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setVisibility(View.VISIBLE);
            txt.setText(string);
            txt.invalidate();
        }
    }

    /**
     * This is private, so only build() calls it, and only when a positive drawable id was given.
     */
    private void setProgressBar(Drawable drawable) {
        if (drawable != null) {
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminateDrawable(drawable);
        }
    }



    public static class Builder {
        /**
         * This value is passed to setCancelable in build(); when false, back presses do not cancel
         * the dialog.
         */
        private boolean cancelable = true;
        // 加载对话框退出监听事件
        private OnCancelListener cancelListener = null;
        // 用于显示的字符串
        private String msgString = null;
        private int style = R.style.Activity_ProgressDialog;
        private Context mContext;
        private int textColor;
        private int gravity = Gravity.CENTER;
        private int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        private int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        /**
         * A value of 0 for either id means unset, and build() then skips that step.
         */
        private int drawableId = 0;
        private int msgId = 0;

        public ProgressDialog build(Context context) {
            mContext = context;
            ProgressDialog dialog = new ProgressDialog(mContext, style);
            dialog.setContentView(R.layout.act_layout_dialog_progress);
            dialog.setTitle("");
            // Both messages go to the same view. The id is applied first and the string second, so
            // when both are set the string is what appears.
            dialog.setMessage(msgId);
            dialog.setMessage(msgString);
            if (drawableId > 0) {
                dialog.setProgressBar(mContext.getResources().getDrawable(drawableId));
            }
            // A color of 0 is treated as unset and leaves the layout's text color.
            if (textColor != 0) {
                TextView txt = (TextView) dialog.findViewById(R.id.message);
                txt.setTextColor(textColor);
            }
            // 设置Dialog的属性
            dialog.setCancelable(cancelable); // 是否可以取消
            dialog.setOnCancelListener(cancelListener); // 监听是否被取消
            // Outside touches never cancel this dialog, even when cancelable is true.
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            WindowManager m = dialogWindow.getWindowManager();

            dialogWindow.setGravity(gravity);
            //设置宽度
            dialogWindow.setLayout(width, height);
            // setLayout applied the builder's width and height, but the width is then replaced
            // with 45% of the display width. On a display 1080 pixels wide, lp.width becomes
            // (int)(1080 * 0.45) = 486, while the height stays as set.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
            lp.width = (int) (d.getWidth() * 0.45); // 宽度
            dialogWindow.setAttributes(lp);
            return dialog;
        }

        public Builder setDialogStyle(int st) {
            // A 0 is ignored, so the default progress style is kept.
            if (st != 0) {
                this.style = st;
            }
            return this;
        }

        /**
         * A 0 for either side keeps that side's WRAP_CONTENT default.
         */
        public Builder setDialogDimen(int dialogWidth, int dialogHeight) {
            if (dialogWidth != 0) {
                this.width = dialogWidth;
            }
            if (dialogHeight != 0) {
                this.height = dialogHeight;
            }
            return this;
        }

        public Builder setCenterVertical(boolean isCenterVertical) {
            // Passing true leaves gravity as it was, so after a call with false the dialog stays
            // top-centered.
            if (!isCenterVertical) {
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            return this;
        }

        public Builder() {
        }

        public Builder setCanceable(boolean isCanceable) {
            this.cancelable = isCanceable;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            this.cancelListener = onCancelListener;
            return this;
        }

        public Builder setMessage(String strMessage) {
            this.msgString = strMessage;
            return this;
        }

        public Builder setMessage(int resId) {
            this.msgId = resId;
            return this;
        }

        public Builder setTextColor(int id) {
            this.textColor = id;
            return this;
        }

        public Builder setProgressBar(int drawableId) {
            this.drawableId = drawableId;
            return this;
        }
    }
}
