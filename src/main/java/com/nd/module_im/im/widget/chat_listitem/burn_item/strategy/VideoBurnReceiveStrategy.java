/*
 * Styles a received burn-after-reading video bubble. The thumbnail is replaced by a fixed mask
 * drawable and its container is resized to fit that drawable. The size and duration labels are
 * hidden, and the receive-side play and failure icons are returned. The burn icon and the time
 * text are pinned to the right edge of a given view. The class holds no state, and every method
 * takes the Context or the views it works on.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class VideoBurnReceiveStrategy implements IVideoBurnStrategy {
    public VideoBurnReceiveStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setUnReadBackground(ImageView img, RelativeLayout imgLayout) {
        // The mask and shape are turned on only for a MaskShapImageView. The theme's receive
        // selector is resolved from the image's own context.
        if (img instanceof MaskShapImageView) {
            ((MaskShapImageView) img).setMaskImageResource(ThemeUtils.getAttrResourceId(img.getContext(), R.attr.im_chat_item_receive_pic_selector));
            ((MaskShapImageView) img).setShowMask(true);
            ((MaskShapImageView) img).setShowShap(true);
        }

        Drawable drawable = img.getResources().getDrawable(R.drawable.im_chat_dialog_pic_mask);
        img.setImageDrawable(drawable);
        // Here the container layout is resized, not the image. Plain ViewGroup.LayoutParams means
        // any parent type works, but the container must already have params.
        ViewGroup.LayoutParams layoutParams = imgLayout.getLayoutParams();
        layoutParams.width = drawable.getIntrinsicWidth();
        layoutParams.height = drawable.getIntrinsicHeight();
        imgLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void setSizeViewVisibility(TextView sizeView, TextView timeView) {
        // Both labels are removed from layout on the receive side; the send strategy shows them.
        sizeView.setVisibility(View.GONE);
        timeView.setVisibility(View.GONE);
    }

    @Override
    public int getUnReadFailIcon() {
        return R.drawable.chat_dialog_video_button_other_failure;
    }

    @Override
    public int getUnReadPlayIcon() {
        return R.drawable.chat_dialog_video_button_other_play;
    }

    @Override
    public LayoutParams getIconParams(Context context, int id) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Right edge on the anchor, inset by the picture margin; the time text gets equal params.
        params.addRule(RelativeLayout.ALIGN_RIGHT, id);
        params.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0);
        return params;
    }

    @Override
    public LayoutParams getTimeTextViewParams(Context context, int id) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_RIGHT, id);
        params.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0);
        return params;
    }

}
