/*
 * Positions the burn icon and the countdown view on a received text bubble, and shows the override
 * text view. Both params methods return equal params: top and right edges aligned with the anchor
 * view, then moved down by the border dimension and in from the right by the icon dimension.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class TextBurnReceiveStrategy implements ITextBurnStrategy {
    public TextBurnReceiveStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setOverrideViewStyle(Context context, TextView textView) {
        // The receive side shows the override view; the send strategy sets it to GONE instead.
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public LayoutParams getBurnIconParams(Context context, int id) {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The order of the rules does not matter. ALIGN_TOP plus a top margin of, for example, 4px
        // puts the icon 4px below the anchor's top edge.
        params.addRule(RelativeLayout.ALIGN_TOP, id);
        params.addRule(RelativeLayout.ALIGN_RIGHT, id);
        params.setMargins(0, margin, leftMargin, 0);
        return params;
    }

    @Override
    public LayoutParams getCountDownViewParams(Context context, int id) {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_RIGHT, id);
        params.addRule(RelativeLayout.ALIGN_TOP, id);
        params.setMargins(0, margin, leftMargin, 0);
        return params;
    }
}
