package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.widget.RelativeLayout.LayoutParams;

/**
 * Where the burn icon and count-down of a burn-after-reading voice item sit (sent or received side).
 */
public interface IAudioBurnStrategy {
    LayoutParams getBurnIconParams(Context context, int id);

    LayoutParams getCountDownViewParams(Context context, int id);
}
