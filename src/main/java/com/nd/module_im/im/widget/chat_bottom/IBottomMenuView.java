package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A menu view that the chat's bottom bar shows in place of the input row (a service account's
 * menu); it is told when the menu area is shown and hidden.
 */
public abstract class IBottomMenuView extends FrameLayout {
    public IBottomMenuView(Context context) {
        super(context);
    }

    public IBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void onMenuAreaShow();

    public abstract void onMenuAreaHide();
}
