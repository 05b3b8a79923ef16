/*
 * Shows a loading indicator with an optional subtitle over a transparent window that does not dim
 * the screen behind it. The user cannot dismiss it by touching outside or by pressing back, so the
 * code that shows it must also dismiss it.
 */
package com.nd.setting.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Title : 正在加载显示提示的 dialog
 */
public class LoadingDialog extends Dialog {

    private LinearLayout mLinearLayout;
    private TextView subtitleTextView;

    public LoadingDialog(Context context ) {
        super(context);

        Window window = getWindow();
        // getWindow() can be null, so the window styling applies only when a window exists.
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final int flagDimBehind = 0x00000002; // WindowManager.LayoutParams.FLAG_DIM_BEHIND
            // Clearing the dim flag keeps the content behind the dialog at full brightness.
            window.clearFlags(flagDimBehind);
        }

        setContentView(R.layout.setting_dialog_loading_view);
        // These lookups must follow setContentView, or findViewById would return null.
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_content);
        subtitleTextView = (TextView) findViewById(R.id.loading_dialog_subtitle);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Also sets the container's content description, so accessibility services announce the
     * subtitle. Returns this so calls can be chained.
     */
    public LoadingDialog setSubtitle(String subtitle) {
        subtitleTextView.setText(subtitle);
        mLinearLayout.setContentDescription(subtitle);
        return this;
    }
}
