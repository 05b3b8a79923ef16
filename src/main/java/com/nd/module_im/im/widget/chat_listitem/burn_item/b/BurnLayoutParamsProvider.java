package com.nd.module_im.im.widget.chat_listitem.burn_item.b;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Where the burn icon and tip of a burn item sit (left or right of the bubble).
 */
public interface BurnLayoutParamsProvider {
    RelativeLayout.LayoutParams createBurnIconParams(Context context, int id);

    RelativeLayout.LayoutParams createBurnTipParams(Context context, int id);
}
