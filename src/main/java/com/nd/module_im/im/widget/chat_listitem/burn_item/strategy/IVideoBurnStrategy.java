package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

/**
 * How a burn-after-reading video item shows on the sent or received side (unread cover, size and time, icons).
 */
public interface IVideoBurnStrategy {
    void setUnReadBackground(ImageView img, RelativeLayout imgLayout);

    void setSizeViewVisibility(TextView sizeView, TextView timeView);

    int getUnReadFailIcon();

    int getUnReadPlayIcon();

    LayoutParams getIconParams(Context context, int id);

    LayoutParams getTimeTextViewParams(Context context, int id);
}
