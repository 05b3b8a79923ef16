/*
 * Supplies how a burn video item looks before it is played: the styling of its picture and layout,
 * which tip texts show, icon resources, and margin layout params.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.b;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The look of a burn video item before it is played.
 */
public interface VideoBurnViewProvider {
    void applyVideoStyle(ImageView pictureImageView, RelativeLayout pictureLayout);

    void setTipVisibility(TextView playTipView, TextView dowloadTipTextView);

    /**
     * Returns drawable resource ids, not drawables.
     */
    int getFailureDrawableRes();

    int getPlayDrawableRes();

    RelativeLayout.LayoutParams createVideoMarginParams(Context context, int id);

    RelativeLayout.LayoutParams createVideoMarginParamsAlt(Context context, int id);
}
