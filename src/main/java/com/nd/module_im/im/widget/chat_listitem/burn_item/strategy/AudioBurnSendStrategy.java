/*
 * Supplies positions for the burn icon and the countdown view on a sent audio bubble. Both methods
 * return identical params that have a left and a top margin and no alignment rule.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.widget.RelativeLayout.LayoutParams;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class AudioBurnSendStrategy implements IAudioBurnStrategy {
    public AudioBurnSendStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public LayoutParams getBurnIconParams(Context context, int id) {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The id is not read. With no rules, RelativeLayout places the view at the parent's
        // top-left corner, so it sits right by the icon dimension and down by the border
        // dimension, for example 6px and 4px.
        params.setMargins(leftMargin, margin, 0, 0);
        return params;
    }

    @Override
    public LayoutParams getCountDownViewParams(Context context, int id) {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(leftMargin, margin, 0, 0);
        return params;
    }
}
