/*
 * Styles a received burn-after-reading picture bubble before it is opened. changImageView swaps
 * the picture for a fixed mask drawable and, for a MaskShapImageView, turns on the themed mask and
 * shape. addTipImageView lays a centred play icon and a "click to view" text over the bubble. The
 * two params methods pin the burn icon and the time text to the right edge of a given view. The
 * Context given to the constructor is used for every resource lookup and as the context of the
 * created views.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class PictureBurnReceiveStrategy implements IPictureBurnStrategy {
    private Context mContext;

    public PictureBurnReceiveStrategy(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void changImageView(ImageView mImageView) {
        // Only the mask-capable subclass gets the theme's receive selector as its mask. A plain
        // ImageView goes straight to the drawable swap.
        if (mImageView instanceof MaskShapImageView) {
            ((MaskShapImageView) mImageView).setMaskImageResource(ThemeUtils.getAttrResourceId(mContext, R.attr.im_chat_item_receive_pic_selector));
            ((MaskShapImageView) mImageView).setShowMask(true);
            ((MaskShapImageView) mImageView).setShowShap(true);
        }

        Drawable drawable = mImageView.getResources().getDrawable(R.drawable.im_chat_dialog_pic_mask);
        mImageView.setImageDrawable(drawable);
        // This cast needs the ImageView's parent to be a RelativeLayout, and the view must already
        // have layout params. The view is then sized to the intrinsic width and height of the mask
        // drawable.
        LayoutParams layoutParams = (LayoutParams) mImageView.getLayoutParams();
        layoutParams.width = drawable.getIntrinsicWidth();
        layoutParams.height = drawable.getIntrinsicHeight();
        mImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void addTipImageView(RelativeLayout relativeLayout) {
        // The same margin is used twice: as the top margin of the whole tip block and as the gap
        // between the icon and the text.
        int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_video_override_view_margin);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.topMargin = margin;
        linearLayout.setLayoutParams(params);
        // Each call adds a new block. Calling it twice on the same layout stacks two tips.
        relativeLayout.addView(linearLayout);

        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.chat_dialog_picture_button_other_play);
        linearLayout.addView(imageView);

        TextView textView = new TextView(mContext);
        textView.setText(R.string.im_chat_burn_message_click_to_view);
        textView.setTextColor(mContext.getResources().getColor(R.color.im_chat_video_tip_color_burn));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.topMargin = margin;
        textView.setLayoutParams(params1);
        linearLayout.addView(textView);
    }

    @Override
    public LayoutParams getIconParams(int id) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The right edge matches the anchor view, inset by the picture margin.
        // getTimeTextViewParams builds equal params, so the icon and the time text share this
        // spot.
        params.addRule(RelativeLayout.ALIGN_RIGHT, id);
        params.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0);
        return params;
    }

    @Override
    public LayoutParams getTimeTextViewParams(int id) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_RIGHT, id);
        params.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0);
        return params;
    }
}
