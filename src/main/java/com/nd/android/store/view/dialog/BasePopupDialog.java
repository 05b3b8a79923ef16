/*
 * Base for bottom popups. The constructor inflates the subclass layout and sets up a focusable,
 * outside-dismissable PopupWindow. show dims the activity window to half alpha; dismissal restores
 * it, announces the close for accessibility and then calls the onDismissed hook.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BasePopupDialog {

    protected Activity activity;
    protected PopupWindow popupWindow;
    protected ViewGroup contentView;

    /**
     * getLayoutResId runs during this constructor, before subclass field initializers, so it must
     * not rely on subclass state.
     */
    public BasePopupDialog(Activity activity) {
        this.activity = activity;

        contentView = (ViewGroup) LayoutInflater.from(this.activity).inflate(
                getLayoutResId(), null);

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.store_popwindow_anim_style);  // 修改动画样式
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                BasePopupDialog.this.activity.getWindow().getDecorView().announceForAccessibility(BasePopupDialog.this.activity.getResources().getString(R.string.store_cd_close_dialog));
                onDismissed();
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);

    }

    protected abstract int getLayoutResId();

    /**
     * Subclasses call this after filling contentView.
     */
    protected void show() {
        setWindowAlpha(0.5f);
        // 显示窗口
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Empty hook; it runs after the alpha is restored.
     */
    protected void onDismissed() {
    }

}
