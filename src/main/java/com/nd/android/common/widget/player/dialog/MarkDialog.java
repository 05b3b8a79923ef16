/*
 * Full-screen dialog using the black fullscreen theme with no title. On creation it paints the
 * window black, turns screen brightness off while the window shows, and cannot be cancelled with
 * back.
 */
package com.nd.android.common.widget.player.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * 听筒播放时盖住屏幕的全屏黑色遮罩，防止贴耳误触
 */
public class MarkDialog extends Dialog {

    public MarkDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
            window.setAttributes(lp);
        }
        // Callers must dismiss it themselves, since back no longer closes it.
        setCancelable(false);
    }
}
