/*
 * Shows one toast with a custom inflated layout and reuses it across calls: the same text only
 * refreshes the toast, while new text dismisses it and shows it again.
 */
package com.nd.module_popup.widget.toast.smart;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.module_popup.widget.toast.smart.core.NDSmartToastFramework;

public class TypeToastManager extends BaseToastManager implements ITypeShow {

    @Override
    protected Toast createToast() {
        // Stores the toast, its inflated root view and its text view in inherited fields, so later
        // calls reuse them instead of inflating again.
        mToast = new Toast(NDSmartToastFramework.getContext());

        mView = LayoutInflater.from(NDSmartToastFramework.getContext()).inflate(R.layout.common_popup_toast_style_title, null);
        mMsgView = (TextView) mView.findViewById(R.id.text);
        mToast.setView(mView);

        return mToast;
    }

    @Override
    protected void updateToast() {
        super.updateToast();
    }

    @Override
    protected void initSetup() {
        super.initSetup();

        mWindowParams.windowAnimations = R.style.common_popup_toast_anim;

        // 窗口高度自适应内容
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void applySetting() {
        super.applySetting();
    }

    @Override
    protected int getToastType() {
        return 2;
    }

    @Override
    public void info(CharSequence msg) {
        showHelper(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void info(CharSequence msg, int duration) {
        showHelper(msg, duration);
    }

    /**
     * Null text is treated as empty. Texts are compared after trimming, so a current "Done" and a
     * new " Done " count as unchanged: if the toast is already showing, it stays up and only its
     * text and duration are refreshed.
     */
    private final void showHelper(CharSequence msg, int duration) {
        if (msg == null) {
            msg = "";
        }
        Log.i("Tracer", "TypeToastManager :: showHelper");
        boolean contentChanged = !mCurMsg.toString().trim().equals(msg.toString().trim());
        // 当前未显示则立即显示；正在显示且内容变化时先关闭再重新显示
        boolean showNow = !isShowing();

        Log.i("Tracer", "TypeToastManager :: isShowing-->" + isShowing() + " , contentChanged-->" + contentChanged);
        if (isShowing() && contentChanged) {
            dismiss();
            showNow = true;
        }

        mCurMsg = msg;
        mDuration = duration;

        // The new text and duration are stored before updateToast and setDuration, so a repeated
        // show uses them.
        updateToast();
        mToast.setDuration(mDuration);

        if (showNow) {
            showToast();
        }
    }
}
