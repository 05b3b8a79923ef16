/*
 * Hides the content of a burn picture bubble behind a placeholder. applyPictureStyle replaces the
 * image with the im_chat_dialog_pic_mask drawable and sizes the ImageView to that drawable. When
 * the view is a MaskShapImageView, it also applies the theme's receive-bubble mask.
 * addVideoOverlay builds a centered vertical stack of a play icon and a "click to view" tip inside
 * the parent layout. Both margin builders align a view's right edge to the given id with a right
 * inset. The constructor's context serves for resources and for creating the overlay views.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.b;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class PictureBurnViewHelper implements PictureBurnViewProvider {

    private Context context;

    public PictureBurnViewHelper(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyPictureStyle(ImageView pictureImageView) {

        // Only a MaskShapImageView gets the theme mask and bubble shape; any other ImageView just
        // receives the placeholder drawable.
        if (pictureImageView instanceof MaskShapImageView) {
            MaskShapImageView maskImageView = (MaskShapImageView) pictureImageView;
            // The mask resource is resolved from the current theme's
            // im_chat_item_receive_pic_selector attribute.
            maskImageView.setMaskImageResource(ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_receive_pic_selector));
            maskImageView.setShowMask(true);
            maskImageView.setShowShap(true);
        }
        Drawable mPicmask_leftdrawable = pictureImageView.getResources().getDrawable(R.drawable.im_chat_dialog_pic_mask);
        // Replacing the drawable means the real picture is no longer shown in this view.
        pictureImageView.setImageDrawable(mPicmask_leftdrawable);
        // The cast requires the image view to already hold RelativeLayout.LayoutParams, that is,
        // to sit inside a RelativeLayout; any other parameters type throws ClassCastException.
        RelativeLayout.LayoutParams paramPictureImageView = (RelativeLayout.LayoutParams) pictureImageView.getLayoutParams();
        // The view takes the drawable's intrinsic size; a 200×150 px mask gives a 200×150 px view
        // whatever the picture's own size.
        paramPictureImageView.width = mPicmask_leftdrawable.getIntrinsicWidth();
        paramPictureImageView.height = mPicmask_leftdrawable.getIntrinsicHeight();
        pictureImageView.setLayoutParams(paramPictureImageView);
    }

    @Override
    public void addVideoOverlay(RelativeLayout parentLayout) {
        // One dimension serves both as the overlay's top margin and as the gap between the play
        // icon and the tip.
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_video_override_view_margin);
        // Vertical orientation stacks the play icon above the tip text.
        LinearLayout pictureOverlayLayout = new LinearLayout(context);
        pictureOverlayLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams paramOverlay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramOverlay.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramOverlay.topMargin = margin;
        pictureOverlayLayout.setLayoutParams(paramOverlay);
        // Each call adds a new overlay, so calling it twice on the same parent stacks two
        // overlays.
        parentLayout.addView(pictureOverlayLayout);

        ImageView pictureOverlay = new ImageView(context);
        pictureOverlay.setImageResource(R.drawable.chat_dialog_picture_button_other_play);
        pictureOverlayLayout.addView(pictureOverlay);

        TextView pictureTip = new TextView(context);
        pictureTip.setText(R.string.im_chat_burn_message_click_to_view);
        pictureTip.setTextColor(context.getResources().getColor(R.color.im_chat_video_tip_color_burn));
        LinearLayout.LayoutParams paramTipTextView = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramTipTextView.topMargin = margin;
        pictureTip.setLayoutParams(paramTipTextView);
        pictureOverlayLayout.addView(pictureTip);
    }

    @Override
    public RelativeLayout.LayoutParams createPictureMarginParams(int id) {
        RelativeLayout.LayoutParams margin = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin);
        // ALIGN_RIGHT pins the view's right edge to view id, and the right margin then insets it
        // by the picture-margin dimension.
        margin.addRule(RelativeLayout.ALIGN_RIGHT, id);
        margin.setMargins(0, 0, leftMargin, 0);
        return margin;
    }

    @Override
    public RelativeLayout.LayoutParams createPictureOffsetParams(int id) {
        RelativeLayout.LayoutParams margin = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin);
        // Same rule and inset as createPictureMarginParams.
        margin.addRule(RelativeLayout.ALIGN_RIGHT, id);
        margin.setMargins(0, 0, leftMargin, 0);//参数：left,top,right,bottom
        return margin;
    }

}
