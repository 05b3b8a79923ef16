/*
 * A Dialog that shows an optional indeterminate progress indicator and a message, configured
 * through the nested Builder. Builder collects style, size, gravity, text, color, drawable and
 * cancel settings. build() inflates the layout, applies these settings to the views and the
 * window, and returns the dialog. The caller then shows it, optionally setting the message through
 * show(int) or show(String). The message and progress views are found by id in the inflated
 * layout, so setContentView must run before any of the view setters.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Makes the progress bar visible and replaces its indeterminate drawable only when a drawable
     * is given. A null drawable leaves the layout's default state.
     */
    private void setProgressBar(Drawable drawable) {
        if (drawable != null) {
            ProgressBar progress = (ProgressBar) findViewById(R.id.progress_bar);
            progress.setVisibility(View.VISIBLE);
            progress.setIndeterminateDrawable(drawable);
        }
    }

    /**
     * An id of 0 is ignored and leaves the message view as the layout defines it. Otherwise the
     * view is made visible before its text is set.
     */
    public void setMessage(int id) {
        if (id != 0) {
            TextView msg = (TextView) findViewById(R.id.message);
            msg.setVisibility(View.VISIBLE);
            msg.setText(id);
            msg.invalidate();
        }
    }

    /**
     * Null or empty strings are ignored, so this method can reveal or change the message but never
     * hides or clears it.
     */
    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            TextView msg = (TextView) findViewById(R.id.message);
            msg.setVisibility(View.VISIBLE);
            msg.setText(message);
            msg.invalidate();
        }
    }

    /**
     * Only positive ids replace the text. Zero or negative ids show the dialog with whatever
     * message it already has.
     */
    public void show(int msgId) {
        if (0 < msgId) {
            setMessage(msgId);
        }
        show();
    }

    public void show(String message) {
        if (!TextUtils.isEmpty(message)) {
            setMessage(message);
        }
        show();
    }

    /**
     * Defaults: cancelable, no cancel listener, the module's progress style, centered,
     * wrap-content in both dimensions, and no drawable, message or text color override.
     */
    public static class Builder {
        private Context mContext;
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener cancelListener = null;
        private int style = R.style.CloudAlbum_ProgressDialog;
        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int drawableId = 0;
        private int msgId = 0;
        private String msgString = null;
        /**
         * A value of 0 means the layout's own text color is kept, so a color value of exactly 0
         * can't be applied through this builder.
         */
        private int textColor;

        /**
         * 创建对象
         * @param context context
         * @return ProgressDialog
         */
        public ProgressDialog build(Context context) {
            mContext = context;
            // The style is passed to the Dialog constructor, so setDialogStyle must be called
            // before build().
            ProgressDialog progress = new ProgressDialog(mContext, style);
            progress.setContentView(R.layout.cloudalbum_layout_dialog_progress);
            progress.setTitle("");
            // Both message setters run, and the string is applied second. When an id and a string
            // are both set, the string is what is shown.
            progress.setMessage(msgId);
            progress.setMessage(msgString);
            // Only positive drawable ids are resolved, so the default 0 keeps the layout's
            // indicator.
            if (0 < drawableId) {
                progress.setProgressBar(mContext.getResources().getDrawable(drawableId));
            }
            if (0 != textColor) {
                TextView msg = progress.findViewById(R.id.message);
                msg.setTextColor(textColor);
            }
            progress.setCancelable(cancelable);
            progress.setOnCancelListener(cancelListener);
            // A touch outside never dismisses the dialog, even when it is cancelable. Back-key
            // cancelling follows setCancelable.
            progress.setCanceledOnTouchOutside(false);
            Window dialogWindow = progress.getWindow();
            WindowManager wm = dialogWindow.getWindowManager();
            dialogWindow.setGravity(gravity);
            // setLayout applies the configured width and height, but the width is then overwritten
            // with 45% of the display width. For example, a 1080-pixel-wide display gives 486.
            // Only the height from setDialogDimen reaches the final attributes.
            dialogWindow.setLayout(width, height);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.45);
            dialogWindow.setAttributes(lp);

            return progress;
        }

        /**
         * 设置dialog文字颜色
         * @param color 颜色值
         */
        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        /**
         * 设置对话框是否可以取消
         *
         * @param cancelable true-可以取消,false-不可以取消
         */
        public Builder setCanceable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置监听类 <br/>
         * 必须先调用 {@link Builder#setCanceable} 并设置成能取消
         *
         * @param listener 监听
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * 设置默认风格
         *
         * @param style 风格
         */
        public Builder setDialogStyle(@StyleRes int style) {
            // A value of 0 keeps the default progress style.
            if (0 != style) {
                this.style = style;
            }
            return this;
        }

        /**
         * 设置对话框宽度和高度
         *
         * @param width  宽度
         * @param height 高度
         */
        public Builder setDialogDimen(int width, int height) {
            // Zero leaves that dimension unchanged. Negative layout constants such as WRAP_CONTENT
            // or MATCH_PARENT are accepted as given.
            if (0 != width) {
                this.width = width;
            }
            if (0 != height) {
                this.height = height;
            }
            return this;
        }

        public Builder setMessage(@StringRes int msgId) {
            this.msgId = msgId;
            return this;
        }

        public Builder setMessage(String msgString) {
            this.msgString = msgString;
            return this;
        }

        public Builder setProgressBar(@DrawableRes int drawableId) {
            this.drawableId = drawableId;
            return this;
        }

        /**
         * Passing false places the dialog at the top, centered horizontally. Passing true leaves
         * the current gravity as it is rather than resetting it to center.
         */
        public Builder setCenterVertical(boolean center) {
            if (!center) {
                gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            }
            return this;
        }
    }
}
