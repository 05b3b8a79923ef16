/*
 * Builds a message dialog with a text, an optional image and up to three buttons, inflated from a
 * default or caller-given layout. Setters configure the views and return the dialog so calls can
 * be chained. The dialog registers itself as the click listener of each button and forwards each
 * click to the listener stored for that button. reset() clears the text and hides buttons 1 and 2
 * so an instance can be reused.
 */
package com.nd.sdp.module.bridge.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.module.bridge.utils.ImageCacheUtil;

public class ExpandDialog extends Dialog implements View.OnClickListener {

    private TextView mMessageTextView;
    private ImageView mMessageImage;
    private Button mButton1;
    private Button mButton2;
    private Button mButton3;
    private RelativeLayout rlMainWidth;

    private View.OnClickListener mButton1ClickListener;
    private View.OnClickListener mButton2ClickListener;
    private View.OnClickListener mButton3ClickListener;

    public ExpandDialog(Context context) {
        this(context, R.style.module_bridge_ExpandDialog);
    }

    public ExpandDialog(Context context, int theme) {
        this(context, theme, 0);
    }

    public ExpandDialog(Context context, int theme, int layout) {
        super(context, theme);
        // A layout value of zero or below selects the built-in layout; a custom layout must still
        // contain the three button ids, since a listener is set on each lookup result.
        if (layout <= 0) {
            setContentView(R.layout.module_bridge_dialog_icr_general);
        } else {
            setContentView(layout);
        }
        // Touching outside the dialog does not cancel it.
        setCanceledOnTouchOutside(false);

        mMessageTextView = (TextView) findViewById(R.id.dialog_message);
        mMessageImage = (ImageView) findViewById(R.id.dialog_image);
        mButton1 = (Button) findViewById(R.id.dialog_button_1);
        mButton1.setOnClickListener(this);
        mButton2 = (Button) findViewById(R.id.dialog_button_2);
        mButton2.setOnClickListener(this);
        mButton3 = (Button) findViewById(R.id.dialog_button_3);
        mButton3.setOnClickListener(this);
        // This container may be absent from a custom layout, which is why setWidth checks it for
        // null.
        rlMainWidth = (RelativeLayout) findViewById(R.id.rl_exit_main);
    }

    public ExpandDialog setText4Message(String message) {
        mMessageTextView.setText(message);
        return this;
    }

    public ExpandDialog setTextSize4Message(int textSize) {
        mMessageTextView.setTextSize(textSize);
        return this;
    }

    public ExpandDialog setTextColor4Message(int textColor) {
        mMessageTextView.setTextColor(textColor);
        return this;
    }

    public ExpandDialog setTextGravity4Message(int gravity) {
        mMessageTextView.setGravity(gravity);
        return this;
    }

    /**
     * @param url 图片地址。"file:///android_asset/" 开头的地址转换为 "assets://"，
     *            "/sdcard" 开头的本地路径转换为 "file:///sdcard"；为空时不显示图片
     */
    public ExpandDialog setImageUrl(String url) {

        // A null or blank url hides the image but keeps its space, giving it the smaller no-image
        // height instead of removing it.
        if (url == null || url.trim().isEmpty()) {
            // 不显示图片，高度恢复
            mMessageImage.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = mMessageImage.getLayoutParams();
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.module_bridge_exit_app_main_img_no_exit_height);
            mMessageImage.setLayoutParams(layoutParams);
            return this;
        }
        //获取完整的绝对路径
        if (url.contains("file:///android_asset/")) {
            url = url.replace("file:///android_asset/", "assets://");
        }
        if (url.startsWith("/sdcard")) {
            url = url.replace("/sdcard", "file:///sdcard");
        }
        mMessageImage.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mMessageImage.getLayoutParams();
        // The larger image height replaces any no-image height left by an earlier call with an
        // empty url.
        layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.module_bridge_exit_app_main_img_height);
        mMessageImage.setLayoutParams(layoutParams);
        ImageCacheUtil.displayImage(url, mMessageImage);
        return this;
    }

    public ExpandDialog setText4Button1(String buttonText, int colorId) {
        mButton1.setText(buttonText);
        // colorId is passed straight to setTextColor, so it must be a resolved color value rather
        // than a resource id; the button is also made visible here.
        mButton1.setTextColor(colorId);
        mButton1.setVisibility(Button.VISIBLE);
        return this;
    }

    public ExpandDialog setText4Button2(String buttonText, int colorId) {
        mButton2.setText(buttonText);
        mButton2.setTextColor(colorId);
        mButton2.setVisibility(Button.VISIBLE);
        return this;
    }

    @Deprecated
    public ExpandDialog setText4Button3(String buttonText, int colorId) {
        mButton3.setText(buttonText);
        mButton3.setTextColor(colorId);
        mButton3.setVisibility(Button.VISIBLE);
        return this;
    }


    public void setButton1Enabled(boolean enabled) {
        mButton1.setEnabled(enabled);
    }

    public void setButton2Enabled(boolean enabled) {
        mButton2.setEnabled(enabled);
    }

    public ExpandDialog setOnClickListener4Button1(View.OnClickListener onClickListener) {
        mButton1ClickListener = onClickListener;
        return this;
    }

    public ExpandDialog setOnClickListener4Button2(View.OnClickListener onClickListener) {
        mButton2ClickListener = onClickListener;
        return this;
    }

    public ExpandDialog setOnClickListener4Button3(View.OnClickListener onClickListener) {
        mButton3ClickListener = onClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {

        // Each button routes here and is matched by view id; a button without a stored listener
        // ignores the click, and this method never closes the dialog itself.
        int id = v.getId();
        if (id == R.id.dialog_button_1) {
            if (mButton1ClickListener != null) {
                mButton1ClickListener.onClick(v);
            }
        } else if (id == R.id.dialog_button_2) {
            if (mButton2ClickListener != null) {
                mButton2ClickListener.onClick(v);
            }
        } else if (id == R.id.dialog_button_3) {
            if (mButton3ClickListener != null) {
                mButton3ClickListener.onClick(v);
            }
        }

    }

    /**
     * Only buttons 1 and 2 and the message are cleared; button 3, the image, enabled states and
     * stored listeners keep their earlier values.
     */
    public void reset() {
        mButton2.setVisibility(View.GONE);
        mButton2.setText("");
        mButton1.setVisibility(View.GONE);
        mButton1.setText("");
        mMessageTextView.setText("");
    }


    public void setButton2Visibility(int visibility) {
        mButton2.setVisibility(visibility);
    }


    public void setButton1Visibility(int visibility) {
        mButton1.setVisibility(visibility);
    }

    public void setWidth(int width) {
        if (rlMainWidth != null) {
            // The cast requires the container's parent to be a RelativeLayout; the width is in
            // pixels or a LayoutParams constant such as MATCH_PARENT.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlMainWidth.getLayoutParams();
            layoutParams.width = width;
            rlMainWidth.setLayoutParams(layoutParams);
        }
    }
}
