/*
 * Video provider that leaves the video thumbnail unstyled and keeps both the play tip and the
 * download tip visible. It returns the chat_video_button failure and play drawables as resource
 * ids for the caller to apply. Both margin builders give wrap-content parameters with only a left
 * margin taken from im_chat_burn_icon_picture_margin and no alignment rule.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.b;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class VideoBurnPlaceholderHelper implements VideoBurnViewProvider {
    public VideoBurnPlaceholderHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyVideoStyle(ImageView pictureImageView, RelativeLayout pictureLayout) {
        //ignore
    }

    @Override
    public void setTipVisibility(TextView playTipView, TextView dowloadTipTextView) {
        // Both tips are shown, in contrast with VideoBurnViewHelper, which hides them.
        playTipView.setVisibility(View.VISIBLE);
        dowloadTipTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getFailureDrawableRes() {
        return R.drawable.chat_video_button_failure;
    }

    @Override
    public int getPlayDrawableRes() {
        return R.drawable.chat_video_button_play;
    }

    @Override
    public RelativeLayout.LayoutParams createVideoMarginParams(Context context, int id) {
        RelativeLayout.LayoutParams margin = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin);
        // With no alignment rule, the view is placed from the parent's left edge, offset by this
        // margin.
        margin.setMargins(leftMargin, 0, 0, 0);
        return margin;
    }

    @Override
    public RelativeLayout.LayoutParams createVideoMarginParamsAlt(Context context, int id) {
        RelativeLayout.LayoutParams margin = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin);
        // Same parameters as createVideoMarginParams.
        margin.setMargins(leftMargin, 0, 0, 0);//参数：left,top,right,bottom
        return margin;
    }
}
