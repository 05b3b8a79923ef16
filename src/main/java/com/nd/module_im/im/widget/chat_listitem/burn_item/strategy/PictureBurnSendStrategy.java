/*
 * Styles a sent burn-after-reading picture. The picture is only darkened and no tip overlay is
 * added. The burn icon and the time text both get the same left margin and no alignment rule.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class PictureBurnSendStrategy implements IPictureBurnStrategy {
    private Context mContext;

    public PictureBurnSendStrategy(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void changImageView(ImageView mImageView) {
        // MULTIPLY scales each colour channel by 123/255, about 0.48. A channel of 200 becomes
        // about 96, so the whole picture is dimmed evenly.
        mImageView.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void addTipImageView(RelativeLayout relativeLayout) {

    }

    @Override
    public LayoutParams getIconParams(int id) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The id is ignored. Without rules the view sits at the parent's top-left, moved right by
        // the picture margin.
        int leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin);
        params.setMargins(leftMargin, 0, 0, 0);
        return params;
    }

    @Override
    public LayoutParams getTimeTextViewParams(int id) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin);
        params.setMargins(leftMargin, 0, 0, 0);
        return params;
    }
}
