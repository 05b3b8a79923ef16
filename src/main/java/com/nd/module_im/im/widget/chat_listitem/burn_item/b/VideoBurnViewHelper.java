/*
 * Hides a burn video's thumbnail behind the same pic-mask drawable that the picture helper uses.
 * When the view is a MaskShapImageView, it also applies the theme's receive-bubble mask. It
 * resizes the enclosing pictureLayout, rather than the image view, to the drawable's intrinsic
 * size. It hides both the play and download tips and returns the "other" variants of the failure
 * and play drawables. Both margin builders align a view's right edge to the given id with a right
 * inset.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.b;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class VideoBurnViewHelper implements VideoBurnViewProvider {
    public VideoBurnViewHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyVideoStyle(ImageView pictureImageView, RelativeLayout pictureLayout) {
        if (pictureImageView instanceof MaskShapImageView) {
            MaskShapImageView maskImageView = (MaskShapImageView) pictureImageView;
            // The context comes from the image view itself, because this provider holds no context
            // of its own.
            maskImageView.setMaskImageResource(ThemeUtils.getAttrResourceId(pictureImageView.getContext(), R.attr.im_chat_item_receive_pic_selector));
            maskImageView.setShowMask(true);
            maskImageView.setShowShap(true);
        }
        Drawable mPicmask_leftdrawable = pictureImageView.getResources().getDrawable(R.drawable.im_chat_dialog_pic_mask);
        pictureImageView.setImageDrawable(mPicmask_leftdrawable);
        // Read as plain ViewGroup.LayoutParams, so pictureLayout may sit in any parent type, but
        // its parameters must already be set.
        ViewGroup.LayoutParams paramImageLayout = pictureLayout.getLayoutParams();
        // A 200×150 px mask makes the whole picture layout 200×150 px, which sizes the container
        // that holds the thumbnail.
        paramImageLayout.width = mPicmask_leftdrawable.getIntrinsicWidth();
        paramImageLayout.height = mPicmask_leftdrawable.getIntrinsicHeight();
        pictureLayout.setLayoutParams(paramImageLayout);
    }

    @Override
    public void setTipVisibility(TextView playTipView, TextView downloadTextView) {
        // Both tips are GONE, so they take no space while the placeholder is shown.
        playTipView.setVisibility(View.GONE);
        downloadTextView.setVisibility(View.GONE);
    }

    @Override
    public int getFailureDrawableRes() {
        return R.drawable.chat_dialog_video_button_other_failure;
    }

    @Override
    public int getPlayDrawableRes() {
        return R.drawable.chat_dialog_video_button_other_play;
    }

    @Override
    public RelativeLayout.LayoutParams createVideoMarginParams(Context context, int id) {
        RelativeLayout.LayoutParams margin = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin);
        // ALIGN_RIGHT pins the view's right edge to view id, and the right margin then insets it
        // by the picture-margin dimension.
        margin.addRule(RelativeLayout.ALIGN_RIGHT, id);
        margin.setMargins(0, 0, leftMargin, 0);
        return margin;
    }

    @Override
    public RelativeLayout.LayoutParams createVideoMarginParamsAlt(Context context, int id) {
        RelativeLayout.LayoutParams margin = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin);
        // Same rule and inset as createVideoMarginParams.
        margin.addRule(RelativeLayout.ALIGN_RIGHT, id);
        margin.setMargins(0, 0, leftMargin, 0);//参数：left,top,right,bottom
        return margin;
    }
}
