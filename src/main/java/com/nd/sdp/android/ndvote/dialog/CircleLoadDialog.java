/*
 * Shows a modal loading indicator with an optional message, background and spinner drawable.
 * Builder collects the settings. build inflates the layout, applies text, background, spinner and
 * colour to the views in it, then sets cancel behaviour and sizes the window. The show and
 * setMessage methods look up the message view inside that layout, so they expect a dialog whose
 * content view has already been set, as build does.
 */
package com.nd.sdp.android.ndvote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @description 自定义等待框
 */
public class CircleLoadDialog extends Dialog{

    /**
     * Used by Builder.build with the chosen style; the content view is set right after
     * construction and before any message or background call.
     */
    public CircleLoadDialog(Context context, int theme) {
        super(context, theme);
    }

    public CircleLoadDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus){
    }

    public void show(String msg){
        // An empty or null text keeps the current message, and the dialog is shown either way.
        if (!TextUtils.isEmpty(msg)){
            setMessage(msg);
        }
        show();
    }

    public void show(int message) {
        // Zero and negative ids are skipped here, while setMessage(int) itself only rejects zero.
        if (message > 0){
            setMessage(message);
        }
        show();
    }

    public void setMessage(int message) {
        if (message != 0) {
            // The text view is looked up in the current content view on each call and is made
            // visible only once a message arrives.
            TextView txt = (TextView) findViewById(R.id.progressDialog_text);
            txt.setVisibility(View.VISIBLE);
            txt.setText(message);
            txt.invalidate();
        }
    }

    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            TextView txt = (TextView) findViewById(R.id.progressDialog_text);
            txt.setVisibility(View.VISIBLE);
            txt.setText(message);
            txt.invalidate();
        }
    }

    //外部调用无效
    private void setDialogBg(int dialogBg) {
        View dialogBgView = findViewById(R.id.progressDialog_bg);
        // Zero keeps the background defined by the layout.
        if (dialogBg != 0) {
            dialogBgView.setBackgroundResource(dialogBg);
        }
    }

    //内部自定义切图
    private void setProgressBar(Drawable drawable) {
        // A null drawable leaves the progress bar untouched, including its visibility.
        if (drawable != null) {
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressDialog_bar);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminateDrawable(drawable);
        }
    }

    /**
     * Holds settings until build is called; a zero or null field means the layout or default value
     * is kept.
     */
    public static class Builder {
        private Context mContext;
        private boolean cancelable = true;
        private OnCancelListener cancelListener = null;
        private int style = R.style.NdVote_CommonDialogNobgStyle;

        private int gravity = Gravity.CENTER;
        private int width = LayoutParams.WRAP_CONTENT;
        private int height = LayoutParams.WRAP_CONTENT;

        /**
         * Zero means no override for the background, spinner drawable and message id.
         */
        private int dialogBgId = 0;
        private int drawableId = 0;
        /**
         * A colour of 0 counts as unset, so fully transparent black cannot be chosen.
         */
        private int textColor;
        private int msgId = 0;
        private String msgString = null;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public CircleLoadDialog build(Context context) {
            mContext = context;
            CircleLoadDialog dialog = new CircleLoadDialog(mContext, style);
            dialog.setContentView(R.layout.ndvote_common_load_circledialog);
            dialog.setTitle("");
            // Both setMessage calls run; if an id and a string are both set, the string is applied
            // second and wins.
            dialog.setMessage(msgId);
            dialog.setMessage(msgString);
            dialog.setDialogBg(dialogBgId);
            // Only positive ids are loaded as drawables.
            if (drawableId > 0)
                dialog.setProgressBar(mContext.getResources().getDrawable(drawableId));
            if (textColor != 0) {
                TextView txt = (TextView) dialog.findViewById(R.id.progressDialog_text);
                txt.setTextColor(textColor);
            }

            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            // Touching outside never cancels, whatever cancelable is set to.
            dialog.setCanceledOnTouchOutside(false);

            Window dialogWindow = dialog.getWindow();
            WindowManager m = dialogWindow.getWindowManager();
            dialogWindow.setGravity(gravity);
            dialogWindow.setLayout(width, height);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Display d = m.getDefaultDisplay();
            // Replaces the width applied by setLayout just above, so only the height from
            // setDialogDimen stays in effect; a 1080 px wide display gives 1080 × 0.45 = 486 px.
            lp.width = (int) (d.getWidth() * 0.45); //宽度为屏幕宽度的0.45
            dialogWindow.setAttributes(lp);

            return dialog;
        }

        public Builder setDialogStyle(int style){
            // Zero is ignored, so the default no-background style stays.
            if (style != 0){
                this.style = style;
            }
            return this;
        }

        public Builder setDialogDimen(int width, int height){
            // Each dimension is kept when 0; negative layout constants such as MATCH_PARENT (-1)
            // are accepted.
            if (width != 0){
                this.width = width;
            }
            if (height != 0){
                this.height = height;
            }
            return this;
        }

        public Builder setCenterVertical(boolean isCenterVertical){
            // Only false changes gravity, to top and horizontally centred; passing true later does
            // not restore CENTER.
            if (!isCenterVertical){
                this.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            return this;
        }

        public Builder setCanceable(boolean isCancelable){
            this.cancelable = isCancelable;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener){
            this.cancelListener = listener;
            return this;
        }

        public Builder setMessage(String msg){
            this.msgString = msg;
            return this;
        }

        public Builder setMessage(int msgId){
            this.msgId = msgId;
            return this;
        }

        public Builder setTextColor(int textColor){
            this.textColor = textColor;
            return this;
        }

        public Builder setDialogBg(int dialogBgId){
            this.dialogBgId = dialogBgId;
            return this;
        }

        public Builder setProgressBar(int drawableId){
            this.drawableId = drawableId;
            return this;
        }
    }

}
