/*
 * Styles a sent burn-after-reading video bubble. The thumbnail is left as it is and the size and
 * duration labels stay visible. The sender's own play and failure icons are returned. The burn
 * icon and the time text get a left margin only.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class VideoBurnSendStrategy implements IVideoBurnStrategy{
    public VideoBurnSendStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setUnReadBackground(ImageView img, RelativeLayout imgLayout) {

    }

    @Override
    public void setSizeViewVisibility(TextView sizeView, TextView timeView) {
        sizeView.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getUnReadFailIcon() {
        // Returns drawable resource ids for the caller to set. They differ from the "other"
        // variants used on the receive side.
        return R.drawable.chat_video_button_failure;
    }

    @Override
    public int getUnReadPlayIcon() {
        return R.drawable.chat_video_button_play;
    }

    @Override
    public LayoutParams getIconParams(Context context, int id) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The anchor id is unused. With no rule, the view stays at the parent's top-left, moved
        // right by the picture margin.
        params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0, 0, 0);
        return params;
    }

    @Override
    public LayoutParams getTimeTextViewParams(Context context, int id) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0, 0, 0);
        return params;
    }

}
