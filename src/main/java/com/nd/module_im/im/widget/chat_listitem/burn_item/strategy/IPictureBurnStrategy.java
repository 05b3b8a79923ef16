package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

/**
 * How a burn-after-reading picture item shows on the sent or received side (tip image, burn icon, timer).
 */
public interface IPictureBurnStrategy {
    void changImageView(ImageView mImageView);

    void addTipImageView(RelativeLayout relativeLayout);

    LayoutParams getIconParams(int id);

    LayoutParams getTimeTextViewParams(int id);
}
