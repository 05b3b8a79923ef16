/*
 * Mirror of the left layout. Both the burn icon and the burn tip get wrap-content parameters that
 * align their right edge with the view given by id, then inset them by a right margin and push
 * them down by the picture border. The icon and the tip therefore share one position at the
 * top-right of that view.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.b;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class BurnRightIconLayout implements BurnLayoutParamsProvider {
    public BurnRightIconLayout() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RelativeLayout.LayoutParams createBurnIconParams(Context context, int id) {
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams burnIconParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // ALIGN_RIGHT puts the icon's right edge on the right edge of view id; the margin set
        // below then pulls it inward.
        burnIconParams.addRule(RelativeLayout.ALIGN_RIGHT, id);
        // The im_chat_burn_icon_left_margin value serves as the right margin here. With 8px for it
        // and 2px for the border, the icon ends 8px inside the anchor's right edge and sits 2px
        // down.
        burnIconParams.setMargins(0, padding, leftMargin, 0);
        return burnIconParams;
    }

    @Override
    public RelativeLayout.LayoutParams createBurnTipParams(Context context, int id) {
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams burnTipParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Same rule and margins as the icon, so the tip overlaps the icon's spot.
        burnTipParams.addRule(RelativeLayout.ALIGN_RIGHT, id);
        burnTipParams.setMargins(0, padding, leftMargin, 0);
        return burnTipParams;
    }
}
