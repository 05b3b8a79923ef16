/*
 * Supplies RelativeLayout positions for the burn icon and the countdown view on a received audio
 * bubble. Both views are pinned to the right edge of the view whose id is passed in, then moved in
 * from that edge and down from the top. The two methods build identical params, so the icon and
 * the countdown take the same spot.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class AudioBurnReceiveStrategy implements IAudioBurnStrategy {
    public AudioBurnReceiveStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public LayoutParams getBurnIconParams(Context context, int id) {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // ALIGN_RIGHT lines this view's right edge up with the anchor's right edge. The margins
        // then set the final spot: for example, with a border of 4px and an icon dimension of 6px,
        // the params are left 0, top 4, right 6, bottom 0.
        params.addRule(RelativeLayout.ALIGN_RIGHT, id);
        params.setMargins(0, margin, leftMargin, 0);
        return params;
    }

    @Override
    public LayoutParams getCountDownViewParams(Context context, int id) {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_RIGHT, id);
        params.setMargins(0, margin, leftMargin, 0);
        return params;
    }
}
