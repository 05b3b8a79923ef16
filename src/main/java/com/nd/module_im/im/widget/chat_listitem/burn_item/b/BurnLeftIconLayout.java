/*
 * Supplies RelativeLayout parameters for the burn icon and the burn tip when they sit at the left.
 * Both are wrap-content, with no alignment rule and the same margins, so the two views sit at the
 * parent's top-left, shifted by the left-margin dimension and by the picture border.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.b;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class BurnLeftIconLayout implements BurnLayoutParamsProvider {
    public BurnLeftIconLayout() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RelativeLayout.LayoutParams createBurnIconParams(Context context, int id) {
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams burnIconParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The setMargins order is left, top, right, bottom. With an 8px left margin and a 2px
        // border, the icon lands 8px in from the left and 2px down.
        burnIconParams.setMargins(leftMargin, padding, 0, 0);
        return burnIconParams;
    }

    @Override
    public RelativeLayout.LayoutParams createBurnTipParams(Context context, int id) {
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams burnTipParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Identical to the icon parameters, so the tip and the icon share one position.
        burnTipParams.setMargins(leftMargin, padding, 0, 0);
        return burnTipParams;
    }
}
