/*
 * Picture provider that darkens the burn picture with a gray multiply filter instead of replacing
 * it with a mask. It adds no video overlay. Both of its margin builders return wrap-content
 * parameters with only a left margin taken from im_chat_burn_icon_picture_margin and no alignment
 * rule, which places the view at the parent's left edge. The context passed to the constructor is
 * used only to read that dimension.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.b;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class GrayPictureBurnViewHelper implements PictureBurnViewProvider {

    private Context context;

    public GrayPictureBurnViewHelper(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyPictureStyle(ImageView pictureImageView) {
        // MULTIPLY scales each color channel by 123/255, about 0.48. A white pixel (255) becomes
        // 123, and a 200 channel becomes about 96, so the whole picture is dimmed to roughly half
        // brightness.
        pictureImageView.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void addVideoOverlay(RelativeLayout parentLayout) {
    }

    @Override
    public RelativeLayout.LayoutParams createPictureMarginParams(int id) {
        RelativeLayout.LayoutParams margin = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin);
        // Only the left margin is set; with no rule the view is placed from the parent's left
        // edge.
        margin.setMargins(leftMargin, 0, 0, 0);
        return margin;
    }

    @Override
    public RelativeLayout.LayoutParams createPictureOffsetParams(int id) {
        RelativeLayout.LayoutParams margin = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin);
        margin.setMargins(leftMargin, 0, 0, 0);//参数：left,top,right,bottom
        return margin;
    }
}
