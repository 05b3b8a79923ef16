/*
 * A FrameLayout with four constructors that each pass straight to the matching FrameLayout
 * constructor. It adds no layout, drawing or event handling of its own, so what it shows comes
 * entirely from the children and attributes given to it.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 *离线跳转讨论组TipView
 */
public class OfflineGotoAdhocTipView extends FrameLayout {
    public OfflineGotoAdhocTipView(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public OfflineGotoAdhocTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OfflineGotoAdhocTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API level 21 onward.
     */
    public OfflineGotoAdhocTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
